/*
 * Bridges Robocode and the rest of the robot. Each loop of run reads the robot's own state into a
 * Snapshot and GameState, lets Combatant decide, then turns Instructions into Robocode's set
 * commands, which execute carries out. Robocode's event callbacks feed scans, deaths and bullet
 * results to Combatant, Target, BulletBank and Metrics. Whichever comes first in a turn, a
 * callback or the turn itself, reads the snapshot, so all of that turn's work sees the same one.
 * isAlive is set false only in onDeath, and that ends the loop.
 */
package pedersen;

import java.awt.Graphics2D;

import pedersen.core.Combatant;
import pedersen.core.GameState;
import pedersen.core.Instructions;
import pedersen.core.Teammate;
import pedersen.debug.DebuggableBase;
import pedersen.debug.Metrics;
import pedersen.debug.Persistence;
import pedersen.debug.Stopwatches;
import pedersen.debug.renderable.GraphicalDebugger;
import pedersen.divination.BulletBank;
import pedersen.divination.CombatWaveBank;
import pedersen.divination.TargetingMethod;
import pedersen.divination.WaveOutboundImpl;
import pedersen.opponent.Target;
import pedersen.physics.Firepower;
import pedersen.physics.Snapshot;
import pedersen.physics.constant.DirectionImpl;
import pedersen.physics.constant.PositionImpl;
import pedersen.systems.notifier.NotificationSubsystem;
import pedersen.util.Conversions;
import pedersen.util.ExceptionHandler;

import robocode.BattleEndedEvent;
import robocode.Bullet;
import robocode.BulletHitBulletEvent;
import robocode.BulletHitEvent;
import robocode.BulletMissedEvent;
import robocode.DeathEvent;
import robocode.HitByBulletEvent;
import robocode.RobotDeathEvent;
import robocode.ScannedRobotEvent;
import robocode.TeamRobot;
import robocode.WinEvent;

/**
 * The robot that Robocode loads: it reads Robocode's state into the game state, forwards events,
 * and turns the Instructions into Robocode's commands.
 */
public class Pedersen extends TeamRobot {

    @Override
    public void run(){
        // The round goes out before any turn, so subscribers such as the wave bank and the targets
        // reset before this round's first decision.
        NotificationSubsystem.getInstance().notifyRound(getRoundNum());
        // Robocode no longer updates our bullets once we are dead.
        while (isAlive){
            try {
                // A failing turn goes to ExceptionHandler and execute still runs, so the round
                // goes on.
                turn();
            } catch (Exception ex){
                ExceptionHandler.handleException(ex);
            }
            execute();
        }
    }

    private void turn(){
        // Last turn's orders are refreshed before anything else writes to Instructions.
        Instructions instructions = Instructions.getInstance();
        instructions.refresh();
        GraphicalDebugger.turnTeardown();
        readSnapshot();

        GameState gs = GameState.getInstance();
        // Battle-wide values are set only on the first turn of the first round, before operate can
        // need the battlefield or the teammates.
        if (gs.isFirstRound() && gs.isFirstTurn()){
            gs.setName(getName());
            gs.setRounds(getNumRounds());
            gs.setGunCoolingRate(getGunCoolingRate());
            Combatant.getCombatant().setBattlefield(getBattleFieldWidth(), getBattleFieldHeight());
            Persistence.setDataDirectory(getDataDirectory());
            Teammate.add(getTeammates());
        }
        gs.setGunHeat(getGunHeat());
        gs.setTurretFacing(getGunHeadingRadians());
        gs.setScannerFacing(getRadarHeadingRadians());
        gs.setActiveEnemyCount(getEnemyCount());
        Metrics.getInstance().incrementTurnCount();
        Metrics.getInstance().addSpeed(getVelocity());

        // Subscribers act before operate. The wave bank processes waves and targets turn energy
        // drops into inbound waves, so isRefused sees this turn's threats.
        NotificationSubsystem.getInstance().notifyTurn(getTime());
        Combatant.getCombatant().operate();

        double velocity = instructions.getDesiredVelocity();
        setTurnRightRadians(instructions.getChassisHeadingChange());
        // Speed is the magnitude and direction is the sign of an endless move: -8 gives max
        // velocity 8 and ahead -infinity, so the chassis drives backward at up to 8. A velocity of
        // 0 asks for no move at all.
        setMaxVelocity(Math.abs(velocity));
        setAhead(velocity == 0 ? 0 : Math.copySign(Double.POSITIVE_INFINITY, velocity));
        setTurnGunRightRadians(instructions.getTurretHeadingChange());
        setTurnRadarRightRadians(instructions.getScannerHeadingChange());
        if (instructions.isShotFired()){
            // A shot is made only when Combatant's gun step asked for one this turn.
            fire(instructions.getOutboundWave());
        }
    }

    private void fire(WaveOutboundImpl wave){
        // The firepower is derived from the wave's velocity, so the real bullet flies at the speed
        // the wave models.
        double firepower = Conversions.getFirepowerFromBulletVelocity(wave.velocity());
        Bullet bullet = setFireBullet(firepower);
        // setFireBullet gives null when Robocode will not fire. Only a real bullet is banked,
        // added as a wave and counted.
        if (bullet != null){
            BulletBank.getInstance().add(bullet, wave);
            CombatWaveBank.getInstance().add(wave);
            Metrics.getInstance().shotFired(new Firepower(firepower));
        }
    }

    /**
     * Our snapshot of this turn, read once: events of a turn arrive before the turn's own work.
     */
    private void readSnapshot(){
        // The guard keeps the first reading of a turn, whether a scan event or turn made it, and
        // later calls in the same turn reuse it.
        if (snapshotTurn != getTime()){
            snapshotTurn = getTime();
            Snapshot snapshot = new Snapshot(new PositionImpl(getX(), getY()), new DirectionImpl(getHeadingRadians()), getVelocity(), getEnergy(), getTime(), getRoundNum());
            GameState.getInstance().setSnapshot(snapshot);
            Combatant.getCombatant().addSnapshot(snapshot);
        }
    }

    /**
     * -1 is never a turn number, so the first call always reads.
     */
    private long snapshotTurn = -1;
    private boolean isAlive = true;

    private int getEnemyCount(){
        // getOthers counts teammates too, so one is taken off for each living teammate: 5 others
        // with 2 living teammates leave 3 enemies.
        int enemies = getOthers();
        for (Teammate teammate : Teammate.getLivingTeammates()){
            enemies--;
        }
        return enemies;
    }

    @Override
    public void onScannedRobot(ScannedRobotEvent e){
        readSnapshot();
        // The scanned robot's position is placed from this turn's own snapshot by the event's
        // bearing and distance, which is why readSnapshot runs first.
        Snapshot snapshot = new Snapshot(GameState.getInstance().getRelativePosition(e.getBearingRadians(), e.getDistance()),
                new DirectionImpl(e.getHeadingRadians()), e.getVelocity(), e.getEnergy(), e.getTime(), getRoundNum());
        Combatant.getCombatant().onScannedRobot(e.getName(), snapshot);
    }

    @Override
    public void onRobotDeath(RobotDeathEvent e){
        Combatant.getCombatant().onRobotDeath(e.getName());
    }

    @Override
    public void onBulletHit(BulletHitEvent e){
        Metrics.getInstance().bulletHitTarget(e.getBullet().getPower());
        BulletBank.getInstance().remove(e.getBullet());
        Target target = Target.findByName(e.getName());
        if (target != null){
            // The hit turn tells Target.onTurn that this turn's energy drop came from our bullet,
            // not from a shot.
            target.setHitTurn(e.getTime());
        }
    }

    @Override
    public void onBulletMissed(BulletMissedEvent e){
        // A missed bullet is no longer in flight, so BulletBank lets it go.
        BulletBank.getInstance().remove(e.getBullet());
    }

    @Override
    public void onBulletHitBullet(BulletHitBulletEvent e){
        // A bullet that hit another bullet is gone too, so it leaves BulletBank as well.
        BulletBank.getInstance().remove(e.getBullet());
    }

    @Override
    public void onHitByBullet(HitByBulletEvent e){
        Metrics.getInstance().bulletHitCombatant(e.getPower());
    }

    @Override
    public void onWin(WinEvent e){
        // Our place is taken from the enemies still counted when we win.
        Metrics.getInstance().place(getEnemyCount());
    }

    /**
     * A bullet still in flight can kill us after we won; that round is already placed.
     */
    @Override
    public void onDeath(DeathEvent e){
        isAlive = false;
        int enemies = getEnemyCount();
        if (enemies > 0){
            Metrics.getInstance().place(enemies);
        }
    }

    @Override
    public void onBattleEnded(BattleEndedEvent e){
        // At the battle's end the metrics, timings and each targeting method's statistics are
        // printed before the global teardown.
        Metrics.getInstance().debug();
        Stopwatches.singleton.debug();
        for (TargetingMethod method : TargetingMethod.combatantMethods){
            method.debug();
        }
        for (TargetingMethod method : TargetingMethod.opponentMethods){
            method.debug();
        }
        DebuggableBase.globalTeardown();
    }

    @Override
    public void onPaint(Graphics2D g){
        // Subscribers are told first, so any shapes they add this frame are drawn by
        // GraphicalDebugger.
        NotificationSubsystem.getInstance().notifyPaint();
        GraphicalDebugger.onPaint(g);
    }
}
