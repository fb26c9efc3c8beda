/*
 * Links each fired bullet to the outbound wave built for it, so events about a bullet can find
 * that wave. Each turn it checks that every bullet's speed and position agree with its wave and
 * logs any mismatch. Each paint marks the bullets, and a new round empties the map. A single
 * instance, built when the class loads, subscribes itself to all three notifications.
 */
package pedersen.divination;

import java.awt.Color;
import java.util.HashMap;
import java.util.Map;

import pedersen.debug.DebuggableBase;
import pedersen.debug.renderable.GraphicalDebugger;
import pedersen.physics.Circle;
import pedersen.physics.Position;
import pedersen.physics.Radius;
import pedersen.physics.constant.CircleImpl;
import pedersen.physics.constant.PositionImpl;
import pedersen.systems.notifier.NotificationSubsystem;
import pedersen.systems.notifier.OnPaint;
import pedersen.systems.notifier.OnRound;
import pedersen.systems.notifier.OnTurn;
import pedersen.util.Constraints;

import robocode.Bullet;

public class BulletBank extends DebuggableBase
						implements OnRound, OnTurn, OnPaint {
	private BulletBank(){
		super();
		NotificationSubsystem.getInstance().subscribeOnRound(this);
		NotificationSubsystem.getInstance().subscribeOnTurn(this);
		NotificationSubsystem.getInstance().subscribeOnPaint(this);
	}
	
	public static BulletBank getInstance(){
		return singleton;
	}
	
	public void add(Bullet bullet, WaveOutboundImpl wave){
		outbound.put(bullet, wave);
	}
	
	public void remove(Bullet bullet){
		outbound.remove(bullet);
	}
	
	/**
	 * Null for a bullet never added or already removed.
	 */
	public CombatWave find(Bullet bullet){
		return outbound.get(bullet);
	}
	
	/**
	 * Scans all values, so the cost grows with the number of tracked bullets.
	 */
	public boolean contains(WaveOutboundImpl wave){
		return outbound.containsValue(wave);
	}
	
	@Override
	public void onRound(int round){
		outbound.clear();
	}
	
	@Override
	public void onTurn(long turn){
		for (Map.Entry<Bullet,WaveOutboundImpl> entry : outbound.entrySet()){
			Bullet b = entry.getKey();
			WaveOutboundImpl w = entry.getValue();
			
			boolean velocityMatches = Constraints.areEqual(b.getVelocity(), w.velocity());
			
			if (!velocityMatches) consoleTick("Velocity of bullet ( " + b.getVelocity() + " ) does not match velocity of wave ( " + w.velocity() + " ).");
			
			Radius radius = w.getCircle(turn).getRadius();
			Position projectedWavePosition = w.getPosition().addVector(b.getHeadingRadians(), radius.radius());
			Position bulletPosition = new PositionImpl(b.getX(), b.getY());
			
			boolean positionMatches = bulletPosition.equalsPosition(projectedWavePosition);
			
			if (!positionMatches){
				consoleTick("Bullet x/y " + bulletPosition.description() + " does not match projected x/y " + projectedWavePosition.description() + " from wave origin " + w.getPosition().description() + " with heading " + b.getHeadingRadians() + ".");
				Position derivedWaveOrigin = bulletPosition.addVector(b.getHeadingRadians(), -radius.radius());
				consoleTick("Calculated bullet origin: " + derivedWaveOrigin.getPosition().description());
			}
			
		}
	}
	
	@Override
	public void paint(){
		for (Bullet bullet : outbound.keySet()){
			// A radius-3 outline at each bullet, turn-scoped so it is queued again on every paint.
			Circle circle = new CircleImpl(bullet.getX(), bullet.getY(), 3.0);
			GraphicalDebugger.addCircleTurnScope(circle, Color.orange);
		}
	}
	
	private final Map<Bullet, WaveOutboundImpl> outbound = new HashMap<Bullet, WaveOutboundImpl>();
	
	private static final BulletBank singleton = new BulletBank();
	private static final boolean debug = false;
}
