/*
 * Drives Combatant through shared singletons to check three behaviours. An opponent's energy drop
 * becomes an inbound wave. Movement options crossing that wave's head-on shot or near the field
 * edge are refused. Teammates are kept apart from targets. Before each test a new round is
 * announced, gun cooling and an 800 by 600 field are set, and our robot is placed at (400, 300) at
 * turn 50.
 */
package pedersen.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

import pedersen.divination.CombatWave;
import pedersen.divination.CombatWaveBank;
import pedersen.divination.WaveInboundImpl;
import pedersen.opponent.Target;
import pedersen.physics.Snapshot;
import pedersen.physics.Vehicle;
import pedersen.physics.constant.DirectionImpl;
import pedersen.physics.constant.PositionImpl;
import pedersen.systems.notifier.NotificationSubsystem;

public class CombatantTest {
    /**
     * Static, so it keeps counting across tests; every setup, and the teammate test's extra
     * notification, uses a round number not seen before.
     */
    private static int round = 0;

    @Before
    public void newRound() {
        round++;
        NotificationSubsystem.getInstance().notifyRound(round);
        GameState.getInstance().setGunCoolingRate(0.1);
        Combatant.getCombatant().setBattlefield(800, 600);
        at(400, 300, 50);
    }

    private static Snapshot snapshot(double x, double y, double energy, long turn) {
        // Every snapshot faces north at velocity 0; only position, energy and turn vary.
        return new Snapshot(new PositionImpl(x, y), new DirectionImpl(0), 0, energy, turn, round);
    }

    private static void at(double x, double y, long turn) {
        Snapshot us = snapshot(x, y, 100, turn);
        GameState.getInstance().setSnapshot(us);
        Combatant.getCombatant().addSnapshot(us);
    }

    private static WaveInboundImpl inboundWave() {
        WaveInboundImpl found = null;
        for (CombatWave wave : CombatWaveBank.getInstance().getWaves()) {
            // Keeps the last wave in the bank and casts it, so the bank must hold only inbound
            // waves here.
            found = (WaveInboundImpl) wave;
        }
        return found;
    }

    /**
     * The shooter drives east 4 a turn and drops 2 energy, firepower 2, at turn 50.
     */
    private static Target shooterFiresFrom(double x, double y) {
        Target shooter = Target.add("shooter");
        shooter.addSnapshot(snapshot(x, y, 100, 49));
        shooter.addSnapshot(snapshot(x + 4, y, 98, 50));
        // Processing turn 50 detects the drop, and the wave starts from the turn-49 snapshot.
        shooter.onTurn(50);
        return shooter;
    }

    @Test
    public void anEnergyDropWhileTheGunCanBeCoolIsAShotAtUs() {
        Target shooter = shooterFiresFrom(100, 300);

        WaveInboundImpl wave = inboundWave();
        assertEquals("from the previous position", 100, wave.getPosition().getX(), 0);
        assertEquals(49, wave.getTime());
        // Firepower 2 gives a bullet speed of 20 - 3 x 2 = 14.
        assertEquals("firepower 2", 14, wave.velocity(), 1e-9);

        at(400, 300, 51);
        // A further drop of 1 one turn after firing, at cooling rate 0.1, adds no wave, so the
        // same wave is still the last.
        shooter.addSnapshot(snapshot(108, 300, 97, 51));
        shooter.onTurn(51);
        assertSame("the gun is still hot", wave, inboundWave());

        at(400, 300, 80);
        shooter.addSnapshot(snapshot(108, 300, 97, 79));
        shooter.addSnapshot(snapshot(108, 300, 96, 80));
        // Marking turn 80 as a turn our bullet hit explains that drop, so again no wave is added.
        shooter.setHitTurn(80);
        shooter.onTurn(80);
        assertSame("our bullet's hit is no shot", wave, inboundWave());
    }

    @Test
    public void aFutureThatAnInboundSolutionCrossesIsRefused() {
        shooterFiresFrom(400, 100);
        // From turn 51 to 52 the head-on shot, due north, runs from 28 to 42 turns of 14 past its origin.
        Vehicle onTheLine = new Vehicle(new PositionImpl(400, 100 + 14 * 2.5), new DirectionImpl(0), 0);
        // At the same height but 100 to the side of the head-on line.
        Vehicle aside = new Vehicle(new PositionImpl(500, 100 + 14 * 2.5), new DirectionImpl(0), 0);
        // Near the left edge of the field and far from any wave line, yet still refused.
        Vehicle outside = new Vehicle(new PositionImpl(10, 300), new DirectionImpl(0), 0);

        assertTrue(Combatant.getCombatant().isRefused(onTheLine));
        assertFalse(Combatant.getCombatant().isRefused(aside));
        assertTrue(Combatant.getCombatant().isRefused(outside));
    }

    @Test
    public void aScannedTeammateIsNeverATargetAndIsDeactivatedUntilTheNextRound() {
        Teammate.add(new String[] { "mate" });
        Snapshot seen = snapshot(200, 200, 100, 50);
        // Scanning a registered teammate updates its Teammate record and creates no Target.
        Combatant.getCombatant().onScannedRobot("mate", seen);

        Teammate mate = Teammate.findByName("mate");
        assertSame(seen, mate.getSnapshot());
        assertTrue(mate.isActive());
        assertNull(Target.findByName("mate"));

        Combatant.getCombatant().onRobotDeath("mate");
        assertFalse(mate.isActive());
        assertFalse(Teammate.getLivingTeammates().iterator().hasNext());

        // A new round reactivates the dead teammate.
        NotificationSubsystem.getInstance().notifyRound(++round);
        assertTrue(Teammate.getLivingTeammates().iterator().hasNext());
    }
}
