/*
 * Holds an immutable vehicle state and predicts the state one turn later from a desired velocity
 * vector. getQualifiedFuturePosition chooses between driving forwards and backwards and clamps the
 * turn by the current speed. It then asks getNextVelocity for a speed within the acceleration and
 * deceleration limits, and moves the position along the new heading by that velocity. Each
 * prediction returns a new Vehicle, so calls can be chained turn by turn.
 */
package pedersen.physics;

import pedersen.physics.constant.DirectionImpl;
import pedersen.util.Constraints;

/**
 * Position, heading and velocity of a vehicle.
 */
public class Vehicle implements HasPosition, HasDirection, HasVehicle {
    private final Position position;
    private final Direction direction;
    private final Velocity velocity;

    public Vehicle(Position position, Direction direction, double velocity){
        this.position = position;
        this.direction = direction;
        this.velocity = new Velocity(velocity);
    }

    @Override
    public Position getPosition(){
        return position;
    }

    @Override
    public Direction getDirection(){
        return direction;
    }

    public Velocity getVelocity(){
        return velocity;
    }

    @Override
    public Vehicle getVehicle(){
        return this;
    }

    /**
     * @return This vehicle one turn later, when it tries to follow the vector under Robocode's
     * rules: it turns at most 10 - 0.75 x |velocity| degrees, accelerates by 1 and decelerates by 2.
     * A direction more than a quarter turn away is followed by driving backwards.
     */
    public Vehicle getQualifiedFuturePosition(VelocityVector vector){
        // Signed shortest turn in -pi to pi; for example, a heading of 350 degrees toward 10
        // degrees gives +20 degrees.
        double turn = direction.getRelativeDirection(vector).getRelativeRadians();
        double goal = vector.getVelocity().velocity();
        // Beyond a quarter turn the target is flipped by half a turn and the goal is negated, so a
        // goal due south while facing north becomes no turn at velocity -8.
        if (Math.abs(turn) > Math.PI / 2){
            turn = new DirectionImpl(turn + Math.PI).getRelativeRadians();
            goal = -goal;
        }
        // The turn limit shrinks with speed: 10 degrees at rest, and 10 - 6 = 4 degrees at speed
        // 8.
        double maxTurn = Math.toRadians(10 - 0.75 * Math.abs(velocity.velocity()));
        Direction futureDirection = direction.addRadians(Math.max(-maxTurn, Math.min(maxTurn, turn)));
        double futureVelocity = getNextVelocity(velocity.velocity(), goal);
        // A negative velocity moves the position backwards along the new heading.
        return new Vehicle(position.addVector(futureDirection, futureVelocity), futureDirection, futureVelocity);
    }

    private static double getNextVelocity(double velocity, double goal){
        double max = Constraints.maxAbsVehicleVelocity.velocity();
        // Caps the goal at plus or minus 8 before the speed is compared.
        goal = Math.max(-max, Math.min(max, goal));
        // Work in the direction of travel, so that speed is never negative.
        double sign = (velocity != 0) ? Math.signum(velocity) : 1;
        // Here speed is never negative, and goalSpeed is negative when the goal opposes travel; at
        // rest the sign is taken as 1.
        double speed = velocity * sign;
        double goalSpeed = goal * sign;
        // Speeding up or holding speed gains at most 1 per turn, so a vehicle at rest aiming for 8
        // reaches 1.
        if (goalSpeed >= speed){
            return sign * Math.min(goalSpeed, speed + 1);
        } else if (speed >= 2){
            return sign * Math.max(goalSpeed, speed - 2);
        }
        // Braking through 0 takes speed / 2 of the turn; the rest accelerates the other way.
        return sign * Math.max(goalSpeed, -(1 - speed / 2));
    }
}
