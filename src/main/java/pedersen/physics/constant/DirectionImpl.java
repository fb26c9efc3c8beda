/*
 * Implements a heading normalised at construction to [0, 2 pi), so every sum or difference wraps
 * through a new instance.
 */
package pedersen.physics.constant;

import pedersen.physics.Direction;
import pedersen.physics.HasDirection;

public class DirectionImpl implements Direction {
    private final double radians;

    public DirectionImpl(double radians){
        double turn = 2 * Math.PI;
        // Java's % keeps the dividend's sign, so adding a full turn and taking % again maps -pi/2
        // to 1.5 pi.
        this.radians = ((radians % turn) + turn) % turn;
    }

    @Override
    public Direction getDirection(){
        return this;
    }

    @Override
    public Direction addRadians(double radians){
        return new DirectionImpl(this.radians + radians);
    }

    @Override
    public Direction getRelativeDirection(HasDirection other){
        // Returns the other heading minus this one, wrapped; read it with getRelativeRadians to
        // get the signed shortest turn.
        return new DirectionImpl(other.getDirection().getAbsoluteRadians() - radians);
    }

    @Override
    public double getAbsoluteRadians(){
        return radians;
    }

    @Override
    public double getRelativeRadians(){
        // Exactly pi stays pi, so the relative range is (-pi, pi].
        return (radians > Math.PI) ? radians - 2 * Math.PI : radians;
    }
}
