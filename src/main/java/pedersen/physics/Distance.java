/*
 * Immutable wrapper that gives a double distance its own type.
 */
package pedersen.physics;

public class Distance {
    private final double distance;

    public Distance(double distance){
        this.distance = distance;
    }

    public double distance(){
        return distance;
    }
}
