/*
 * Decides this robot's every turn. Pedersen feeds it snapshots and scans. Then operate picks the
 * closest active Target and, in order, sets a movement vector, a turret direction, a scanner
 * direction and maybe a shot in Instructions. operateTurret leaves aim, aimWave, aimDistance and
 * firepower in fields that operateGun reads later in the same turn, so the turret step must come
 * before the gun step. Moves are refused by the battlefield rectangle and by inbound waves in
 * CombatWaveBank, so setBattlefield must have run before the first operate.
 */
package pedersen.core;

import java.awt.Color;
import java.awt.geom.Rectangle2D;

import pedersen.debug.Stopwatches;
import pedersen.debug.renderable.GraphicalDebugger;
import pedersen.divination.CombatWave;
import pedersen.divination.CombatWaveBank;
import pedersen.divination.TargetingMethod;
import pedersen.divination.WaveInboundImpl;
import pedersen.divination.WaveOutboundImpl;
import pedersen.opponent.Target;
import pedersen.physics.Direction;
import pedersen.physics.Snapshot;
import pedersen.physics.Vehicle;
import pedersen.physics.VelocityVector;
import pedersen.physics.Wave;
import pedersen.physics.constant.WaveImpl;
import pedersen.systems.notifier.NotificationSubsystem;
import pedersen.systems.notifier.OnRound;
import pedersen.util.Constraints;
import pedersen.util.Conversions;

import robocode.Rules;

/**
 * Singleton for this robot: its snapshots, and each turn's operation of chassis, turret, scanner
 * and gun.
 */
public class Combatant extends Competitor.CompetitorBase implements OnRound {

    private Combatant(){
        // Subscribing to rounds lets CompetitorBase.onRound clear our snapshots at each new round.
        NotificationSubsystem.getInstance().subscribeOnRound(this);
    }

    private static final Combatant singleton = new Combatant();

    public static Combatant getCombatant(){
        return singleton;
    }

    /**
     * Robocode keeps a vehicle's centre a vehicle radius inside the walls.
     */
    public void setBattlefield(double width, double height){
        double margin = Constraints.vehicleRadius;
        // Each side shrinks by one margin from each end: on an 800 by 600 field with margin m, the
        // rectangle starts at (m, m) and is 800 - 2m by 600 - 2m.
        battlefield = new Rectangle2D.Double(margin, margin, width - margin - margin, height - margin - margin);
    }

    /**
     * A teammate's snapshot goes to its Teammate; any other robot is a Target.
     */
    public void onScannedRobot(String name, Snapshot snapshot){
        // Teammates are looked up first, so a teammate's name never becomes a Target.
        Teammate teammate = Teammate.findByName(name);
        if (teammate != null){
            teammate.addSnapshot(snapshot);
        } else {
            Target.add(name).addSnapshot(snapshot);
        }
    }

    /**
     * The robot of that name is inactive until the next round.
     */
    public void onRobotDeath(String name){
        Teammate teammate = Teammate.findByName(name);
        Target target = Target.findByName(name);
        // If a name were both a teammate and a target, only the teammate would be deactivated.
        if (teammate != null){
            teammate.deactivate();
        } else if (target != null){
            target.deactivate();
        }
    }

    /**
     * Instructions needs the chassis first, then the turret, then the scanner.
     */
    public void operate(){
        Stopwatches.combatantOperate.start();
        // The target is null when none is active; each later step handles that case.
        Target target = getClosestTarget();

        Stopwatches.combatantOperateChassis.start();
        operateChassis(target);
        Stopwatches.combatantOperateChassis.stop();

        Stopwatches.combatantOperateTurret.start();
        operateTurret(target);
        Stopwatches.combatantOperateTurret.stop();

        Stopwatches.combatantOperateScanner.start();
        operateScanner(target);
        Stopwatches.combatantOperateScanner.stop();

        Stopwatches.combatantOperateGun.start();
        operateGun();
        Stopwatches.combatantOperateGun.stop();
        Stopwatches.combatantOperate.stop();
    }

    private Target getClosestTarget(){
        GameState gs = GameState.getInstance();
        Target closest = null;
        for (Target target : Target.getActiveTargets()){
            // The result is null with no active targets. On equal distances the target met earlier
            // in the set's iteration order is kept.
            if (closest == null || gs.getDistance(target).distance() < gs.getDistance(closest).distance()){
                closest = target;
            }
        }
        return closest;
    }

    /**
     * Follows the first movement method, from the one that the persistent random number picks,
     * whose future is not refused. When all are refused, the chassis brakes while it turns toward
     * the picked one.
     */
    private void operateChassis(Target target){
        GameState gs = GameState.getInstance();
        // With no target the vector has speed 0, so the chassis stops.
        VelocityVector chosen = new VelocityVector(getSnapshot(), 0);
        if (target != null){
            MovementMethod[] methods = MovementMethod.values();
            // For a persistent random number of 0.7 and two methods, picked is 1, so
            // ORBIT_ANTICLOCKWISE is tried first and then ORBIT_CLOCKWISE.
            int picked = (int) (gs.getPersistentRandom() * methods.length);
            VelocityVector accepted = null;
            for (int i = 0; i < methods.length; i++){
                MovementMethod method = methods[(picked + i) % methods.length];
                // Each candidate heads for its method's point at full speed.
                VelocityVector vector = new VelocityVector(getPosition().getBearing(method.getRelativePositionTarget(this, target)), Constraints.maxAbsVehicleVelocity.velocity());
                Vehicle future = gs.getChassis().getQualifiedFuturePosition(vector);
                if (GraphicalDebugger.paintMovementMethods){
                    GraphicalDebugger.drawMarker(future.getPosition(), Color.green);
                }
                if (i == 0){
                    // The first method tried, at speed 0, is the fallback: it turns the chassis
                    // toward that heading while braking.
                    chosen = new VelocityVector(vector, 0);
                }
                // Only the first acceptable vector is kept, but the loop runs on so that every
                // method's future is painted.
                if (accepted == null && !isRefused(future)){
                    accepted = vector;
                }
            }
            if (accepted != null){
                chosen = accepted;
            }
        }
        Instructions.getInstance().setMovementVector(chosen);
    }

    /**
     * @return True when the future leaves the field or an inbound wave's firing solution crosses it.
     */
    boolean isRefused(Vehicle future){
        // battlefield is the shrunken rectangle from setBattlefield, so a future too close to a
        // wall is refused.
        if (!battlefield.contains(future.getPosition().getPoint2D())){
            return true;
        }
        for (CombatWave wave : CombatWaveBank.getInstance().getWaves()){
            // Only enemy waves matter here, checked at the turn after this one when the future
            // position would be reached.
            if (wave instanceof WaveInboundImpl && wave.doesAnyFiringSolutionInterceptVehicleChassis(future, GameState.getInstance().getTurnAfter())){
                return true;
            }
        }
        return false;
    }

    /**
     * Follows the firing solution of our targeting method with the best success rate, for a wave
     * that would leave our position now.
     */
    private void operateTurret(Target target){
        // aim is cleared first so that operateGun, which tests aim for null, never fires on last
        // turn's aim.
        aim = null;
        if (target == null){
            return;
        }
        GameState gs = GameState.getInstance();
        // With 100 energy the firepower is min(2, 25) = 2; with 4 energy it is 1; with 0.3 it is
        // 0.075.
        firepower = Math.min(2.0, getSnapshot().getEnergy().energy() / 4);
        // The wave starts at our present snapshot and this turn, as a bullet fired now would.
        aimWave = new WaveImpl(getSnapshot(), Conversions.getBulletVelocityFromFirepower(firepower), gs.getTurn());
        TargetingMethod best = TargetingMethod.combatantMethods[0];
        for (TargetingMethod method : TargetingMethod.combatantMethods){
            // A method must beat the best rate strictly, so ties go to the earlier method,
            // Head-on.
            if (method.getSuccessRate() > best.getSuccessRate()){
                best = method;
            }
        }
        aim = best.getFiringSolution(aimWave, target).getDirection();
        // The distance is kept for operateGun's tolerance and for the debug line's length.
        aimDistance = gs.getDistance(target).distance();
        Instructions.getInstance().setTurretDirectionChange(aim);
        if (GraphicalDebugger.paintTurretSubsystem){
            GraphicalDebugger.addLineTurnScope(getPosition(), getPosition().addVector(aim, aimDistance), Color.red);
        }
    }

    /**
     * In duel mode the scanner overshoots the target's bearing by the turn still to go, so that
     * its arc sweeps across the target every turn; otherwise it sweeps round.
     */
    private void operateScanner(Target target){
        GameState gs = GameState.getInstance();
        Instructions instructions = Instructions.getInstance();
        // This is the heading the scanner will have once this turn's chassis and turret changes
        // carry it.
        Direction scannerHeading = gs.getScannerHeading().addRadians(instructions.getChassisHeadingChange() + instructions.getTurretHeadingChange());
        // With no duel, the scanner sweeps PI/4 a turn, so one full sweep takes 8 turns.
        Direction targetHeading = scannerHeading.addRadians(Math.PI / 4);
        if (gs.isInDuelMode() && target != null){
            Direction bearing = getPosition().getBearing(target.getPosition());
            // Example: if the scanner still has 0.2 rad to turn to reach the bearing, it is asked
            // to go 0.2 rad past it.
            targetHeading = bearing.addRadians(scannerHeading.getRelativeDirection(bearing).getRelativeRadians());
        }
        instructions.setScannerDirectionChange(targetHeading);
        if (GraphicalDebugger.paintScannerSubsystem){
            GraphicalDebugger.addLineTurnScope(getPosition(), getPosition().addVector(gs.getScannerHeading(), 1200), Color.blue);
        }
    }

    /**
     * Robocode fires along the turret's heading before this turn's turn, so the gun waits until
     * that heading is within the target's half-width of the aim. Below Robocode's least firepower
     * a shot would take the energy that is left and disable us.
     */
    private void operateGun(){
        GameState gs = GameState.getInstance();
        // The tolerance narrows with distance: the target's half-width is atan(vehicleRadius /
        // aimDistance), so a farther target needs a truer turret. With 0.3 energy, firepower 0.075
        // is under the minimum and no shot is made.
        if (aim != null && gs.isGunCool() && firepower >= Rules.MIN_BULLET_POWER
                && Math.abs(gs.getTurretHeading().getRelativeDirection(aim).getRelativeRadians()) < Math.atan(Constraints.vehicleRadius / aimDistance)){
            WaveOutboundImpl wave = new WaveOutboundImpl(aimWave);
            // Every active target is added, not just the one aimed at, so the wave records offsets
            // for all of them and for both of our methods.
            for (Target target : Target.getActiveTargets()){
                wave.addTarget(target, target, TargetingMethod.combatantMethods);
            }
            Instructions.getInstance().fireGun(wave);
        }
    }

    private Rectangle2D.Double battlefield;
    /**
     * aimWave, aim, aimDistance and firepower are written by operateTurret and read by operateGun
     * within the same turn.
     */
    private Wave aimWave;
    private Direction aim;
    private double aimDistance;
    private double firepower;
}
