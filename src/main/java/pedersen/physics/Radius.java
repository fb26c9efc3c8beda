/*
 * Immutable wrapper that gives a double radius its own type.
 */
package pedersen.physics;

public class Radius {
    private final double radius;

    public Radius(double radius){
        this.radius = radius;
    }

    public double radius(){
        return radius;
    }
}
