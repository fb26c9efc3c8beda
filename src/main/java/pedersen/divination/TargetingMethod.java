/*
 * Defines the aiming methods and their statistics. Each method aims from a wave's origin at a
 * competitor. The offset methods add that competitor's average bearing offset. Our two methods
 * score our own shots, and the two opponent methods model enemy aim at us. Every FiringSolution
 * shares its method's statistics, so getSuccessRate reflects all past waves and lets Combatant
 * pick the best method.
 */
package pedersen.divination;

import pedersen.core.Competitor;
import pedersen.debug.DebuggableBase;
import pedersen.debug.Stopwatch;
import pedersen.debug.Stopwatches;
import pedersen.physics.Direction;
import pedersen.physics.Wave;
import pedersen.util.TargetingStatistics;

/**
 * A way to aim a wave at a competitor, with the statistics of how its aims would have done.
 */
public class TargetingMethod extends DebuggableBase {
	
	/**
	 * Our own aim.
	 */
	public static final TargetingMethod[] combatantMethods = {
		new TargetingMethod("Head-on", 0, false),
		new TargetingMethod("Average offset", 1, true)
	};
	
	/**
	 * A model of the enemies' aim at us.
	 */
	public static final TargetingMethod[] opponentMethods = {
		new TargetingMethod("Opponent head-on", 2, false),
		new TargetingMethod("Opponent average offset", 3, true)
	};
	
	/**
	 * index picks this method's stopwatch, so the four methods use indexes 0 to 3.
	 */
	private TargetingMethod(String name, int index, boolean offset){
		this.name = name;
		this.index = index;
		this.offset = offset;
	}
	
	/**
	 * Head-on aims at the competitor's bearing from the wave's origin; average offset adds the
	 * competitor's average bearing offset at past waves.
	 */
	public FiringSolution getFiringSolution(Wave wave, Competitor.CompetitorBase competitor){
		Stopwatch stopwatch = Stopwatches.targetingMethodGetFiringSolution[index];
		stopwatch.start();
		// Example: a bearing of 1.0 rad and an average offset of 0.1 give an offset aim of 1.1
		// rad, while head-on stays at 1.0.
		Direction direction = wave.getPosition().getBearing(competitor.getPosition());
		if (offset){
			direction = direction.addRadians(competitor.getBearingOffset().value());
		}
		stopwatch.stop();
		// Every solution gets this method's single statistics object, not a copy.
		return new FiringSolution(direction, statistics);
	}
	
	public double getSuccessRate(){
		return statistics.getSuccessRate();
	}
	
	@Override
	public String description(){
		return name + ": " + statistics.description();
	}
	
	private final String name;
	private final int index;
	private final boolean offset;
	private final TargetingStatistics statistics = new TargetingStatistics();
}
