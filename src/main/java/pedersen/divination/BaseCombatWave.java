/*
 * Tracks one wave's targets. For each target it keeps the firing solutions of several targeting
 * methods and an analysis of the bearings at which the wave would reach the target. addTarget
 * fills both maps, and process runs each turn, intersecting this turn's and next turn's wave
 * circles with the target's circle to widen its range of interception. teardown records the wave,
 * scores each solution as a hit or a miss against that range, then releases everything. Subclasses
 * supply recordWave, and being outbound or inbound decides whose position is followed.
 */
package pedersen.divination;

import java.awt.Color;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import pedersen.core.Combatant;
import pedersen.core.Competitor;
import pedersen.core.GameState;
import pedersen.debug.Metrics;
import pedersen.debug.renderable.GraphicalDebugger;
import pedersen.opponent.Target;
import pedersen.physics.BearingOffsetRange;
import pedersen.physics.Circle;
import pedersen.physics.Direction;
import pedersen.physics.HasPosition;
import pedersen.physics.HasVehicle;
import pedersen.physics.HasWave;
import pedersen.physics.Position;
import pedersen.physics.constant.CircleImpl;
import pedersen.physics.constant.WaveImpl;
import pedersen.systems.notifier.NotificationSubsystem;
import pedersen.systems.notifier.OnPaint;
import pedersen.util.BaseConstraints;
import pedersen.util.Constraints;

public abstract class BaseCombatWave extends WaveImpl
									 implements CombatWave,
									 			OnPaint {
	
	/**
	 * Per target, the original bearing and the growing range of interception; process drops
	 * inactive targets from this map only.
	 */
	protected final Map<Target,TargetAnalysis> targetAnalyses = new HashMap<Target,TargetAnalysis>();
	/**
	 * Per target, its solution set. Entries stay until teardown even after the analysis is
	 * dropped, but recordAccuracy only visits targets still in targetAnalyses.
	 */
	protected final Map<Target,Set<FiringSolution>> targetFiringSolutions = new HashMap<Target,Set<FiringSolution>>();
	/**
	 * Union of all targets' solutions, returned by getFiringSolutions and cleared first in
	 * teardown.
	 */
	protected final Set<FiringSolution> allFiringSolutions = new HashSet<FiringSolution>();
	
	public BaseCombatWave(HasWave wave){
		super(wave);
		// Counts each wave built; subtracting release gives the waves not yet torn down.
		BaseCombatWave.counter++;
	}
	
	protected abstract void recordWave();
	
	/**
	 * Adds the target with its analysis and firing solutions together. The analysis is of the
	 * competitor that the methods aim at: the target itself, or us for an inbound wave.
	 */
	public void addTarget(Target target, Competitor.CompetitorBase competitor, TargetingMethod[] targetingMethods){
		// A HashSet, so solutions equal to one another are kept once.
		Set<FiringSolution> firingSolutions = new HashSet<FiringSolution>();
		for (TargetingMethod targetingMethod : targetingMethods){
			firingSolutions.add(targetingMethod.getFiringSolution(this, competitor));
		}
		// The bearing from the wave origin to the competitor now becomes the zero that every later
		// offset is measured from.
		targetAnalyses.put(target, new TargetAnalysis(getPosition().getBearing(competitor.getPosition())));
		addFiringSolutions(target, firingSolutions);
	}
	
	/**
	 * The middle of the interception range goes to the competitor's record of bearing offsets.
	 */
	protected void recordBearingOffset(Competitor.CompetitorBase competitor, TargetAnalysis targetAnalysis){
		BearingOffsetRange range = targetAnalysis.getRangeOfInterception();
		// With no range yet nothing is recorded; a range from -0.1 to 0.3 records 0.1.
		if (range != null){
			competitor.getBearingOffset().add((range.min() + range.max()) / 2);
		}
	}
	
	/**
	 * Adding again for the same target replaces its set in targetFiringSolutions, while
	 * allFiringSolutions keeps the earlier solutions too.
	 */
	@Override
	public void addFiringSolutions(Target target, Set<FiringSolution> firingSolutions){
		// add to target specific collection
		targetFiringSolutions.put(target, firingSolutions);
		
		// add to general collection for convenience
		allFiringSolutions.addAll(firingSolutions);
		
		// One metric increment per solution in the set.
		for(FiringSolution firingSolution : firingSolutions){
			Metrics.getInstance().incrementFiringSolutionCount();
		}
	}
	
	/**
	 * BaseCombatWave.process(..)
	 * 
	 * Process this Wave for the upcoming turn.
	 * 
	 */
	@Override
	public void process(){
		// An explicit iterator lets inactive targets be removed during the loop.
		for (Iterator<Map.Entry<Target,TargetAnalysis>> iterator = targetAnalyses.entrySet().iterator(); iterator.hasNext(); ){
			Map.Entry<Target,TargetAnalysis> entry = iterator.next();
			Target target = entry.getKey();
			
			if (target.isActive()){
				// A wave that is neither subclass does nothing for active targets.
				if (this instanceof WaveOutboundImpl){
					// perform calculations for the opponent
					this.process(target, entry.getValue());
				} else if (this instanceof WaveInboundImpl){
					// perform calculations for myself
					this.process(Combatant.getCombatant().getSnapshot(), entry.getValue());
				}
			} else {
				// garbage collect the Target
				iterator.remove();
				// Released after removal, so the wave no longer reaches the released analysis.
				entry.getValue().release();
			}
		}
	}
	
	/**
	 * Checks the wave circles for this turn and the next against the target's current position.
	 */
	public void process(HasPosition target, TargetAnalysis targetAnalysis){
		Position targetPosition = target.getPosition();
		
		double relativeBearingOffset = getRelativeBearingOffset(targetPosition, targetAnalysis);
		
		// The target is modelled as a circle of the vehicle radius around its position.
		Circle targetCircle = new CircleImpl(targetPosition, Constraints.vehicleRadius);
		recordBearingOffsetRange(GameState.getInstance().getTurn(), targetCircle, relativeBearingOffset, targetAnalysis);
		recordBearingOffsetRange(GameState.getInstance().getTurnAfter(), targetCircle, relativeBearingOffset, targetAnalysis);
	}
	
	/**
	 * Signed radians from the original bearing to the bearing to the target now.
	 */
	private double getRelativeBearingOffset(Position targetPosition, TargetAnalysis targetAnalysis){
		return targetAnalysis.originalBearingToTarget.getRelativeDirection(getPosition().getBearing(targetPosition)).getRelativeRadians();
	}
	
	/**
	 * recordBearingOffsetRange( long, Circle, double, TargetAnalysis)
	 * 
	 * @param turn
	 * @param targetCircle				The circle that represents the target.
	 * @param relativeBearingOffset		The relative offset of the target since the wave was fired.
	 * @param targetAnalysis
	 */
	private void recordBearingOffsetRange(long turn, Circle targetCircle, double relativeBearingOffset, TargetAnalysis targetAnalysis){
		BearingOffsetRange intersection = getCircle(turn).getRangeOfIntersection(targetCircle);
		
		if (intersection != null){		
			intersection = intersection.translate(relativeBearingOffset);
			targetAnalysis.addRangeOfInterception(intersection);
		}		
	}
	
	@Override
	public String description(){
		return getClass().getSimpleName() + "\n" + super.description();
	}
	
	/**
	 * Queues turn-scoped shapes on each paint: both wave circles, each target's interception band
	 * and, when paintFiringSolutions is set, its solutions.
	 */
	@Override
	public void paint() {
		Circle currentCircle = getCircle(GameState.getInstance().getTurn());
		Circle nextCircle = getCircle(GameState.getInstance().getTurnAfter());
		
		GraphicalDebugger.addCircleTurnScope(currentCircle, Color.darkGray);
		GraphicalDebugger.addCircleTurnScope(nextCircle, Color.darkGray);

		for (Target target : targetAnalyses.keySet()){
			TargetAnalysis targetAnalysis = targetAnalyses.get(target);
			
			paintRangeOfInterception(targetAnalysis, currentCircle, nextCircle);
			
			if (GraphicalDebugger.paintFiringSolutions){
				Circle previousCircle = getCircle(GameState.getInstance().getTurnBefore());
				paintFiringSolutions(targetFiringSolutions.get(target), previousCircle, currentCircle, nextCircle);
			}
		}
	}

	/**
	 * Draws the band as orange arcs at the current and next radius, joined at both ends by radial
	 * lines.
	 */
	private void paintRangeOfInterception(TargetAnalysis targetAnalysis, Circle currentCircle, Circle nextCircle){
		BearingOffsetRange bearingOffsetRange = targetAnalysis.getRangeOfInterception();
		
		if (bearingOffsetRange == null) return;
		
		Direction originalBearingToTarget = targetAnalysis.originalBearingToTarget;
		Direction min = originalBearingToTarget.addRadians(bearingOffsetRange.min());
		Direction max = originalBearingToTarget.addRadians(bearingOffsetRange.max());
		
		GraphicalDebugger.addArcTurnScope(currentCircle, min, max, Color.orange);
		
		GraphicalDebugger.addLineTurnScope(getPosition().addVector(min, currentCircle.getRadius()), getPosition().addVector(min, nextCircle.getRadius()), Color.orange);
		GraphicalDebugger.addLineTurnScope(getPosition().addVector(max, currentCircle.getRadius()), getPosition().addVector(max, nextCircle.getRadius()), Color.orange);
		
		GraphicalDebugger.addArcTurnScope(nextCircle, min, max, Color.orange);
	}
	
	/**
	 * Each solution is a red segment from the current to the next radius, plus a yellow segment
	 * from the previous radius once the current radius is above zero.
	 */
	private void paintFiringSolutions(Iterable<FiringSolution> firingSolutions, Circle previousCircle, Circle currentCircle, Circle nextCircle){
		for (FiringSolution firingSolution : firingSolutions){
			Position p2 = getPosition().addVector(firingSolution.getDirection(), currentCircle.getRadius());
			Position p3 = getPosition().addVector(firingSolution.getDirection(), nextCircle.getRadius());
			
			if (currentCircle.getRadius().radius() > 0){
				Position p1 = getPosition().addVector(firingSolution.getDirection(), previousCircle.getRadius());
				GraphicalDebugger.addLineTurnScope(p1, p2, Color.yellow);
			}
			
			GraphicalDebugger.addLineTurnScope(p2, p3, Color.red);
		}
	}
	
	/**
	 * True once the radius passes the far edge of the vehicle; at a distance of 300 it needs a
	 * radius above 300 plus the vehicle radius.
	 */
	protected boolean isWavePastTarget(HasPosition p){
		if (radius(GameState.getInstance().getTurn()) > getPosition().getDistance(p).distance() + BaseConstraints.vehicleRadius){
			return true;
		} else {
			return false;
		}
	}
	
	@Override
	public boolean doesAnyFiringSolutionInterceptVehicleChassis(HasVehicle vehicleChassis, long turn){
		for(Map.Entry<Target, Set<FiringSolution>> entry : targetFiringSolutions.entrySet()){
			Set<FiringSolution> firingSolutions = entry.getValue();
			for(FiringSolution firingSolution : firingSolutions){
				if (doesFiringSolutionInterceptVehicleChassis(vehicleChassis, turn, firingSolution)){
					return true;
				}
			}
		}
		
		return false;
	}
	
	/**
	 * The path runs along the solution's direction, from the radius at turn to the radius at
	 * turn+1. The box is a 36-by-36 square whose corner is the vehicle position less the vehicle
	 * radius on each axis.
	 */
	private boolean doesFiringSolutionInterceptVehicleChassis(HasVehicle vehicleChassis, long turn, FiringSolution firingSolution){
		double targetAbsoluteBearingRadians = firingSolution.getDirection().getAbsoluteRadians();
		Line2D.Double bulletLineSegment = getNextTurnsLineSegment(turn, targetAbsoluteBearingRadians);
		Rectangle2D.Double vehicleHitbox = new Rectangle2D.Double(
				vehicleChassis.getVehicle().getPosition().getX() - Constraints.vehicleRadius, 
				vehicleChassis.getVehicle().getPosition().getY() - Constraints.vehicleRadius, 
				36.0, 
				36.0);
		return bulletLineSegment.intersects(vehicleHitbox);
	}
	
	private Line2D.Double getNextTurnsLineSegment(long turn, double targetAbsoluteBearingRadians){	
		Point2D.Double previousPoint = getPosition().addVector(targetAbsoluteBearingRadians, radius(turn)).getPoint2D();
		Point2D.Double currentPoint = getPosition().addVector(targetAbsoluteBearingRadians, radius(turn + 1)).getPoint2D();
		
		return new Line2D.Double(previousPoint, currentPoint);
	}
	
	@Override
	public Iterable<FiringSolution> getFiringSolutions(){
		return allFiringSolutions;
	}
	
	/**
	 * Subscribes only if the flag is set at call time; teardown unsubscribes either way.
	 */
	public void enablePainting(){
		if (GraphicalDebugger.paintCombatWaveBank){
			NotificationSubsystem.getInstance().subscribeOnPaint(this);
		}
	}
	
	@Override
	public void teardown(){
		allFiringSolutions.clear();
		// Recording needs both maps still filled, so it must run before the cleanup loops below.
		recordWave();
		recordAccuracy();
		
		NotificationSubsystem.getInstance().unsubscribeOnPaint(this);		
		
		// clean out the targets
		for(Iterator<TargetAnalysis> analysisIterator = targetAnalyses.values().iterator(); analysisIterator.hasNext(); ){
			TargetAnalysis targetAnalysis = analysisIterator.next();
			analysisIterator.remove();
			targetAnalysis.release();
		}
		
		for(Iterator<Set<FiringSolution>> setIterator = targetFiringSolutions.values().iterator(); setIterator.hasNext(); ){
			Set<FiringSolution> firingSolutions = setIterator.next();
			setIterator.remove();
			
			for(Iterator<FiringSolution> iterator = firingSolutions.iterator(); iterator.hasNext(); ){
				FiringSolution firingSolution = iterator.next();
				firingSolution.release();
				iterator.remove();
			}
		}
		
		// Counts teardown calls; see counter.
		release++;
	}
	
	/**
	 * BaseCombatWave.recordAccuracy()
	 * 
	 * Iterates each current target and registers, for each firing solution,
	 * whether or not it results in an intercept.
	 */
	protected void recordAccuracy(){
		for (Target target : targetAnalyses.keySet()){
			recordAccuracy(target);
		}
	}

	/**
	 * A solution is a hit when its angle from the original bearing lies inside the range of
	 * interception; a target with no range scores neither hits nor misses. With a range of -0.05
	 * to 0.05, a solution 0.02 radians off is a hit.
	 */
	protected void recordAccuracy(Target target){
		TargetAnalysis targetAnalysis = targetAnalyses.get(target);
		BearingOffsetRange intercept = targetAnalysis.getRangeOfInterception();
		
		if (intercept != null){
			Direction bearing = targetAnalysis.originalBearingToTarget;
			
			boolean intercepted;
			for (FiringSolution firingSolution : targetFiringSolutions.get(target)){
				double angleError = bearing.getRelativeDirection(firingSolution.getDirection()).getRelativeRadians();

				intercepted = intercept.isInRange(angleError);
				
				if (intercepted){
					firingSolution.registerHit(this);
				} else {
					firingSolution.registerMiss(this);
				}
			}
		}
	}
	
	/**
	 * Wave speed as a plain double, which BulletBank compares with a bullet's velocity.
	 */
	public double velocity(){
		return super.getVelocity().velocity();
	}
	
	/**
	 * Totals shared by all waves: constructions and teardown calls.
	 */
	public static long counter = 0;
	public static long release = 0;
}
