/*
 * Implements an immutable point with compass-style trigonometry: bearings and vectors use sin for
 * x and cos for y, so 0 points along +y and pi/2 along +x. Every operation returns a new instance
 * or a primitive. getDistance accepts any HasPosition, while getBearing needs a Position.
 */
package pedersen.physics.constant;

import java.awt.geom.Point2D;

import pedersen.debug.DebuggableBase;
import pedersen.physics.Direction;
import pedersen.physics.Distance;
import pedersen.physics.HasPosition;
import pedersen.physics.Position;
import pedersen.physics.Radius;
import pedersen.util.Constraints;

/**
 * x runs east and y north.
 */
public class PositionImpl implements Position {
    private final double x;
    private final double y;

    public PositionImpl(double x, double y){
        this.x = x;
        this.y = y;
    }

    @Override
    public Position getPosition(){
        return this;
    }

    @Override
    public double getX(){
        return x;
    }

    @Override
    public double getY(){
        return y;
    }

    @Override
    public Point2D.Double getPoint2D(){
        return new Point2D.Double(x, y);
    }

    @Override
    public Distance getDistance(HasPosition other){
        Position p = other.getPosition();
        // Math.hypot avoids overflow from squaring large differences.
        return new Distance(Math.hypot(p.getX() - x, p.getY() - y));
    }

    @Override
    public Direction getBearing(Position other){
        // Putting dx before dy in atan2 gives a clockwise bearing from +y; a point 100 along +x
        // gives atan2(100, 0) = pi/2.
        return new DirectionImpl(Math.atan2(other.getX() - x, other.getY() - y));
    }

    @Override
    public Position addVector(Direction direction, double magnitude){
        return addVector(direction.getAbsoluteRadians(), magnitude);
    }

    @Override
    public Position addVector(double radians, double magnitude){
        // From (100, 100), pi/2 with magnitude 50 gives (150, 100); a negative magnitude moves the
        // opposite way.
        return new PositionImpl(x + Math.sin(radians) * magnitude, y + Math.cos(radians) * magnitude);
    }

    @Override
    public Position addVector(Direction direction, Radius magnitude){
        return addVector(direction, magnitude.radius());
    }

    @Override
    public boolean equalsPosition(Position other){
        // Each coordinate must differ by less than the Constraints tolerance of 0.0001.
        return Constraints.areEqual(x, other.getX()) && Constraints.areEqual(y, other.getY());
    }

    @Override
    public String description(){
        // Shortens each coordinate with DebuggableBase.commonTrim, for example (3.1415, 2.5).
        return "(" + DebuggableBase.commonTrim(x) + ", " + DebuggableBase.commonTrim(y) + ")";
    }
}
