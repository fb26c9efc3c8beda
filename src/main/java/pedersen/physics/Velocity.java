/*
 * Immutable wrapper that gives a signed double velocity its own type.
 */
package pedersen.physics;

public class Velocity {
    private final double velocity;

    public Velocity(double velocity){
        this.velocity = velocity;
    }

    public double velocity(){
        return velocity;
    }
}
