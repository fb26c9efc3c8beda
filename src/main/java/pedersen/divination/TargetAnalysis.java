/*
 * Records, for one wave and one competitor, the competitor's bearing when the wave was made and
 * the widening range of offsets from that bearing at which the wave met it.
 */
package pedersen.divination;

import pedersen.physics.BearingOffsetRange;
import pedersen.physics.Direction;

/**
 * What one wave learns of one competitor: the bearing offsets, from its bearing when the wave was
 * made, at which the wave met it.
 */
public class TargetAnalysis {
	public final Direction originalBearingToTarget;
	private BearingOffsetRange rangeOfInterception = null;
	
	public TargetAnalysis(Direction originalBearingToTarget){
		this.originalBearingToTarget = originalBearingToTarget;
	}
	
	/**
	 * Widens the range it holds to cover the given one.
	 */
	public void addRangeOfInterception(BearingOffsetRange range){
		// The first range is taken as it is, and later ranges only widen it: [-0.1, 0.2] then
		// [0.0, 0.3] gives [-0.1, 0.3].
		rangeOfInterception = (rangeOfInterception == null) ? range : rangeOfInterception.widen(range);
	}
	
	/**
	 * @return Null until a range is added.
	 */
	public BearingOffsetRange getRangeOfInterception(){
		return rangeOfInterception;
	}
	
	/**
	 * The wave is torn down: the analysis forgets its range.
	 */
	public void release(){
		rangeOfInterception = null;
	}
}
