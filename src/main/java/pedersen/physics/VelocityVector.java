/*
 * Pairs a heading, taken from any HasDirection at construction, with a signed velocity, and serves
 * as the goal for Vehicle.getQualifiedFuturePosition.
 */
package pedersen.physics;

/**
 * A desired direction and velocity for the chassis.
 */
public class VelocityVector implements HasDirection {
    private final Direction direction;
    private final Velocity velocity;

    public VelocityVector(HasDirection direction, double velocity){
        this.direction = direction.getDirection();
        this.velocity = new Velocity(velocity);
    }

    @Override
    public Direction getDirection(){
        return direction;
    }

    public Velocity getVelocity(){
        return velocity;
    }
}
