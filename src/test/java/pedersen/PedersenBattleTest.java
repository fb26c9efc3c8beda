/*
 * Runs a three-round duel on an 800 by 600 field through the Robocode control API and judges the
 * robot from outside. A battle listener collects the robot's console output every turn and its
 * final results. After the battle the test checks that bullet damage was dealt and that the
 * console holds no mismatch message. It then reads the debug file for zero exceptions, four
 * targeting methods' success rates and an average speed above 1.
 */
package pedersen;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;

import robocode.BattleResults;
import robocode.control.BattleSpecification;
import robocode.control.BattlefieldSpecification;
import robocode.control.RobocodeEngine;
import robocode.control.events.BattleAdaptor;
import robocode.control.events.BattleCompletedEvent;
import robocode.control.events.TurnEndedEvent;
import robocode.control.snapshot.IRobotSnapshot;

/**
 * A short real duel in Robocode against sample.Walls.
 */
public class PedersenBattleTest {

    @Test
    public void duelHitsMovesTracksBulletsAndWritesDebugFile() throws Exception {
        File debugFile = new File("target/classes/pedersen/Pedersen.data/debug.txt");
        // Deleted first so the assertions read only what this battle writes; if the battle writes
        // no file, readAllBytes throws.
        debugFile.delete();
        final StringBuilder output = new StringBuilder();
        // A one-element array lets the anonymous listener store the result.
        final BattleResults[] results = new BattleResults[1];

        RobocodeEngine engine = new RobocodeEngine(new File("target/robocode"));
        engine.addBattleListener(new BattleAdaptor() {
            @Override
            public void onTurnEnded(TurnEndedEvent event) {
                for (IRobotSnapshot robot : event.getTurnSnapshot().getRobots()) {
                    // startsWith rather than equals, so a suffix on the robot's name still
                    // matches.
                    if (robot.getName().startsWith("pedersen.Pedersen")) {
                        output.append(robot.getOutputStreamSnapshot());
                    }
                }
            }

            @Override
            public void onBattleCompleted(BattleCompletedEvent event) {
                for (BattleResults result : event.getIndexedResults()) {
                    if (result.getTeamLeaderName().startsWith("pedersen.Pedersen")) {
                        results[0] = result;
                    }
                }
            }
        });
        BattleSpecification battle = new BattleSpecification(3, new BattlefieldSpecification(800, 600),
                engine.getLocalRepository("pedersen.Pedersen*,sample.Walls"));
        // Passing true waits for the battle to end, so the output and results are complete before
        // the asserts run.
        engine.runBattle(battle, true);
        engine.close();

        assertTrue("our bullets hit", results[0].getBulletDamage() > 0);
        assertFalse("BulletBank found a bullet off its wave", output.toString().contains("does not match"));
        String debug = new String(Files.readAllBytes(debugFile.toPath()), StandardCharsets.UTF_8);
        assertTrue(debug.contains("Exceptions thrown: 0"));
        for (String method : new String[] { "Head-on", "Average offset", "Opponent head-on", "Opponent average offset" }) {
            assertTrue(method, debug.contains("\n" + method + ": Success rate: "));
        }
        // The greedy leading .* keeps the last Average speed figure; if none is found the whole
        // text remains and parseDouble throws.
        String speed = debug.replaceAll("(?s).*Average speed: ([0-9.]+).*", "$1");
        assertTrue("our robot moves", Double.parseDouble(speed) > 1);
    }
}
