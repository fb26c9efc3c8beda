/*
 * Tracks each enemy robot by name in a static vault that spans rounds. Each round revives every
 * target and resets its gun model. Each turn, a target whose energy fell between snapshots of
 * consecutive turns is taken to have fired: an inbound wave goes into CombatWaveBank with us as
 * its target, and the persistent random number advances. Our bullet hits are marked by turn so
 * that they are not taken as shots.
 */
package pedersen.opponent;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import pedersen.core.Combatant;
import pedersen.core.Competitor;
import pedersen.core.GameState;
import pedersen.debug.Metrics;
import pedersen.debug.renderable.GraphicalDebugger;
import pedersen.divination.CombatWaveBank;
import pedersen.divination.TargetingMethod;
import pedersen.divination.WaveInboundImpl;
import pedersen.physics.Snapshot;
import pedersen.physics.constant.WaveImpl;
import pedersen.systems.notifier.NotificationSubsystem;
import pedersen.systems.notifier.OnRound;
import pedersen.systems.notifier.OnTurn;
import pedersen.util.Conversions;

/**
 * An enemy robot. It is alive until Robocode reports its death, and active while alive with a
 * valid snapshot.
 */
public class Target extends Competitor.CompetitorBase implements OnRound, OnTurn {

    private final String name;

    private Target(String name){
        this.name = name;

        NotificationSubsystem.getInstance().subscribeOnRound(this);
        NotificationSubsystem.getInstance().subscribeOnTurn(this);
        // A target first seen mid-round is set up as if the round had just begun, and is alive.
        onRound(GameState.getInstance().getRound());
    }

    @Override
    public void onRound(int round){
        super.onRound(round);
        isAlive = true;
        // Robocode starts each round with a gun heat of 3, the heat that a shot of firepower 10 leaves.
        firedTurn = 0;
        firedPower = 10;
    }

    public String getName() {
        return name;
    }

    public void deactivate() {
        isAlive = false;
    }

    public boolean isActive(){
        // A target stays alive after a long gap, but it is inactive until a fresh snapshot
        // arrives.
        return isAlive && isSnapshotValid();
    }

    /**
     * Our bullet hit this target in the given turn, so its energy drop then is no shot.
     */
    public void setHitTurn(long hitTurn) {
        this.hitTurn = hitTurn;
    }

    /**
     * An energy drop of 0.1 to 3 between snapshots of consecutive turns, while the target's gun can
     * be cool, is a shot fired at us from its previous position.
     */
    @Override
    public void onTurn(long turn){
        if (GraphicalDebugger.paintOpponents && isActive()){
            GraphicalDebugger.traceVehicleMovement(this);
        }
        // past is only non-null when there are two snapshots, so present cannot be null once past
        // passes the check.
        Snapshot present = getHistoricalSnapshot(0);
        Snapshot past = getHistoricalSnapshot(1);
        // Both snapshots must be from this turn and the turn before, so a gap of missed scans
        // never counts as one drop.
        if (!isAlive || past == null || present.getTime() != turn || past.getTime() != turn - 1 || hitTurn == turn){
            return;
        }
        // A drop from 100 to 98 gives 2, taken as a shot of firepower 2.
        double drop = past.getEnergy().energy() - present.getEnergy().energy();
        // The margins allow for rounding in the energy values.
        if (drop > 0.099 && drop < 3.001 && GameState.getInstance().isGunCool(firedTurn, firedPower)){
            firedTurn = turn;
            firedPower = drop;
            // The wave starts at the past snapshot and its turn, where the target stood when it
            // fired.
            WaveInboundImpl wave = new WaveInboundImpl(new WaveImpl(past, Conversions.getBulletVelocityFromFirepower(drop), past.getTime()));
            // The opponent methods are used so their statistics model how the enemy aims at us.
            wave.addTarget(this, Combatant.getCombatant(), TargetingMethod.opponentMethods);
            CombatWaveBank.getInstance().add(wave);
            // Each detected shot advances the persistent random number, which can change which
            // movement method Combatant tries first.
            GameState.getInstance().nextPersistentRandom();
        }
    }

    private boolean isAlive = true;
    /**
     * Long.MIN_VALUE matches no turn, so no drop is skipped until our bullet hits.
     */
    private long hitTurn = Long.MIN_VALUE;
    private long firedTurn;
    private double firedPower;

    // Targets by name.
    private final static Map<String, Target> vault = new HashMap<String, Target>();

    public static Target findByName(String name){
        return vault.get(name);
    }

    /**
     * @return The target of that name, made and counted on first sight.
     */
    public static Target add(String name){
        // A name is made and counted only once per battle; later calls give back the same target.
        Target target = vault.get(name);
        if (target == null){
            target = new Target(name);
            vault.put(name, target);
            Metrics.getInstance().incrementTargetCount();
        }
        return target;
    }

    public static Set<Target> getActiveTargets(){
        // A fresh set is built each call, holding only targets that are alive with a valid
        // snapshot.
        Set<Target> targets = new HashSet<Target>();
        for (Target target : vault.values()){
            if (target.isActive()){
                targets.add(target);
            }
        }
        return targets;
    }
}
