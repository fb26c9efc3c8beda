/*
 * Holds an immutable range of bearing offsets in radians. Changes always build a new range:
 * translate moves both ends and widen takes the union's span.
 */
package pedersen.physics;

/**
 * A range of bearing offsets in radians, from min to max.
 */
public class BearingOffsetRange {
    private final double min;
    private final double max;

    public BearingOffsetRange(double min, double max){
        this.min = min;
        this.max = max;
    }

    public double min(){
        return min;
    }

    public double max(){
        return max;
    }

    /**
     * Both ends move by the offset: [-0.1, 0.2] translated by 0.5 gives [0.4, 0.7].
     */
    public BearingOffsetRange translate(double offset){
        return new BearingOffsetRange(min + offset, max + offset);
    }

    /**
     * @return The smallest range that covers this range and the other one.
     */
    public BearingOffsetRange widen(BearingOffsetRange other){
        // [-0.2, 0.1] widened by [0.0, 0.3] gives [-0.2, 0.3], covering any gap between them.
        return new BearingOffsetRange(Math.min(min, other.min), Math.max(max, other.max));
    }

    public boolean isInRange(double offset){
        // Both ends count as in range.
        return min <= offset && offset <= max;
    }
}
