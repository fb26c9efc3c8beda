/*
 * Abstracts a battlefield point that measures distances and bearings to other points, moves along
 * a heading by a magnitude, and compares coordinates within a tolerance. The three addVector
 * overloads differ only in how the heading and the magnitude are given.
 */
package pedersen.physics;

import java.awt.geom.Point2D;

public interface Position extends HasPosition {
    double getX();

    double getY();

    Point2D.Double getPoint2D();

    Distance getDistance(HasPosition other);

    Direction getBearing(Position other);

    Position addVector(Direction direction, double magnitude);

    Position addVector(double radians, double magnitude);

    Position addVector(Direction direction, Radius magnitude);

    /**
     * @return True when both coordinates are equal within {@link pedersen.util.Constraints#areEqual(double, double)}.
     */
    boolean equalsPosition(Position other);

    String description();
}
