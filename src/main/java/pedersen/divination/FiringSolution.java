/*
 * Holds one targeting method's aimed direction for one wave and forwards hit and miss results to
 * that method's shared statistics until the wave releases it.
 */
package pedersen.divination;

import pedersen.physics.Direction;
import pedersen.physics.HasDirection;
import pedersen.physics.HasWave;
import pedersen.util.TargetingStatistics;

/**
 * One targeting method's aim for one wave and target. Hits and misses go to that method's
 * statistics.
 */
public class FiringSolution implements HasDirection {
	private final Direction direction;
	/**
	 * The field is not final because release drops it; a hit or miss after release has no
	 * statistics to reach.
	 */
	private TargetingStatistics statistics;
	
	public FiringSolution(Direction direction, TargetingStatistics statistics){
		this.direction = direction;
		this.statistics = statistics;
	}
	
	@Override
	public Direction getDirection(){
		return direction;
	}
	
	public void registerHit(HasWave wave){
		// The statistics object is the targeting method's own, so every solution it made feeds one
		// success rate.
		statistics.registerHit(wave);
	}
	
	public void registerMiss(HasWave wave){
		statistics.registerMiss(wave);
	}
	
	/**
	 * The wave is torn down: the solution lets go of the statistics.
	 */
	public void release(){
		statistics = null;
	}
}
