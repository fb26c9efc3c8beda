/*
 * Runs an outbound wave turn by turn until it stops being useful, then checks which targeting
 * methods it credits and the bearing offset it records. Our robot stays at (400, 100). The target
 * starts 200 further along +y and moves along +x at 8 per turn. The target's offset store is
 * seeded with 0.6 before the wave is aimed.
 */
package pedersen.divination;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import pedersen.core.Combatant;
import pedersen.core.GameState;
import pedersen.opponent.Target;
import pedersen.physics.Snapshot;
import pedersen.physics.constant.DirectionImpl;
import pedersen.physics.constant.PositionImpl;
import pedersen.physics.constant.WaveImpl;
import pedersen.systems.notifier.NotificationSubsystem;

public class CombatWaveTest {

    /**
     * The target starts 200 north of the wave's origin and drives east at 8 a turn; a wave at 14 a
     * turn meets it about 0.6 radians east of its first bearing.
     */
    @Test
    public void outboundWaveRegistersHitAndMissAndRecordsTheOffset() {
        NotificationSubsystem.getInstance().notifyRound(0);
        Snapshot us = new Snapshot(new PositionImpl(400, 100), new DirectionImpl(0), 0, 100, 0, 0);
        GameState.getInstance().setSnapshot(us);
        Combatant.getCombatant().addSnapshot(us);
        Target target = Target.add("moving");
        target.addSnapshot(new Snapshot(new PositionImpl(400, 300), new DirectionImpl(Math.PI / 2), 8, 100, 0, 0));
        target.getBearingOffset().add(0.6);

        WaveOutboundImpl wave = new WaveOutboundImpl(new WaveImpl(us, 14, 0));
        wave.addTarget(target, target, TargetingMethod.combatantMethods);
        CombatWaveBank.getInstance().add(wave);
        long turn = 0;
        // Each turn refreshes both snapshots before the bank processes that turn, so the wave is
        // checked against current positions.
        while (wave.isWaveUseful()) {
            turn++;
            GameState.getInstance().setSnapshot(new Snapshot(new PositionImpl(400, 100), new DirectionImpl(0), 0, 100, turn, 0));
            target.addSnapshot(new Snapshot(new PositionImpl(400 + 8 * turn, 300), new DirectionImpl(Math.PI / 2), 8, 100, turn, 0));
            CombatWaveBank.getInstance().onTurn(turn);
        }

        // Going by the messages, combatantMethods[0] is head-on and [1] is average offset.
        assertEquals("head-on missed", 0.0, TargetingMethod.combatantMethods[0].getSuccessRate(), 0);
        assertEquals("average offset hit", 1.0, TargetingMethod.combatantMethods[1].getSuccessRate(), 0);
        // 0.6 averaged with the middle of the range the wave recorded.
        double offset = target.getBearingOffset().value();
        assertTrue("recorded: " + offset, offset > 0.55 && offset < 0.6);
        // The wave reaches the target when 196t^2 = 64t^2 + 40000, at t of about 17.4, where the
        // bearing is atan(139 / 200), about 0.61.
        assertTrue(turn > 15 && turn < 22);
    }
}
