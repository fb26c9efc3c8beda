package pedersen.debug;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import pedersen.core.Competitor;
import pedersen.debug.renderable.GraphicalDebugger;
import pedersen.physics.Snapshot;
import pedersen.physics.constant.DirectionImpl;
import pedersen.physics.constant.PositionImpl;

public class DebuggableBaseTest {

    @Test
    public void trimKeepsFourDecimalsAndTheExponentOnce() {
        assertEquals("3.1415", DebuggableBase.commonTrim(3.14159265));
        assertEquals("2.5", DebuggableBase.commonTrim(2.5));
        assertEquals("1.0E-5", DebuggableBase.commonTrim(1.0E-5));
        assertEquals("1.2345E-7", DebuggableBase.commonTrim(1.23456789E-7));
        assertEquals("NaN", DebuggableBase.commonTrim(Double.NaN));
    }

    @Test
    public void tracingAStepAHairOverTheMaximumVelocityDoesNotThrow() {
        Competitor.CompetitorBase competitor = new Competitor.CompetitorBase() {};
        competitor.addSnapshot(new Snapshot(new PositionImpl(100, 100), new DirectionImpl(0), 8, 100, 1, 0));
        competitor.addSnapshot(new Snapshot(new PositionImpl(100, 108.0001), new DirectionImpl(0), 8, 100, 2, 0));
        GraphicalDebugger.traceVehicleMovement(competitor);
    }
}
