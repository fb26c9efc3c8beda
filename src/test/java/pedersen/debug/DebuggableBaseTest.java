/*
 * Checks three things. Debug numbers are trimmed to four decimals. Tracing a movement step
 * slightly over the top speed does not throw. A saved list file reads back line by line. The
 * persistence test points the data directory at a temporary one and resets it to null in finally,
 * so later tests are unaffected.
 */
package pedersen.debug;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Test;

import pedersen.core.Competitor;
import pedersen.debug.renderable.GraphicalDebugger;
import pedersen.physics.Snapshot;
import pedersen.physics.constant.DirectionImpl;
import pedersen.physics.constant.PositionImpl;

public class DebuggableBaseTest {

    @Test
    public void trimKeepsFourDecimalsAndTheExponentOnce() {
        // Digits past the fourth decimal are cut rather than rounded, so 3.14159265 becomes
        // 3.1415.
        assertEquals("3.1415", DebuggableBase.commonTrim(3.14159265));
        assertEquals("2.5", DebuggableBase.commonTrim(2.5));
        assertEquals("1.0E-5", DebuggableBase.commonTrim(1.0E-5));
        // The mantissa is trimmed while the exponent is kept once.
        assertEquals("1.2345E-7", DebuggableBase.commonTrim(1.23456789E-7));
        assertEquals("NaN", DebuggableBase.commonTrim(Double.NaN));
    }

    @Test
    public void tracingAStepAHairOverTheMaximumVelocityDoesNotThrow() {
        Competitor.CompetitorBase competitor = new Competitor.CompetitorBase() {};
        competitor.addSnapshot(new Snapshot(new PositionImpl(100, 100), new DirectionImpl(0), 8, 100, 1, 0));
        // A step of 8.0001 in one turn, just over the top speed of 8.
        competitor.addSnapshot(new Snapshot(new PositionImpl(100, 108.0001), new DirectionImpl(0), 8, 100, 2, 0));
        GraphicalDebugger.traceVehicleMovement(competitor);
    }

    @Test
    public void aSavedListReadsBackWithItsEntries() throws Exception {
        File directory = Files.createTempDirectory("pedersen").toFile();
        PrintStream file = new PrintStream(new File(directory, "debug.txt"));
        file.println("first");
        file.println("second");
        file.close();
        Persistence.setDataDirectory(directory);
        try {
            // The name is given without the .txt extension the file was written with.
            assertEquals(Arrays.asList("first", "second"), Persistence.readListFromFile("debug"));
        } finally {
            Persistence.setDataDirectory(null);
        }
    }
}
