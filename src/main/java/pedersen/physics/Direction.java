/*
 * Abstracts a compass heading that can be shifted by radians and compared with another heading,
 * giving a new Direction each time.
 */
package pedersen.physics;

/**
 * A heading in radians: 0 is north and positive turns clockwise.
 */
public interface Direction extends HasDirection {
    Direction addRadians(double radians);

    /**
     * @return The turn from this direction to the other one.
     */
    Direction getRelativeDirection(HasDirection other);

    /**
     * @return The heading from 0 to 2 pi.
     */
    double getAbsoluteRadians();

    /**
     * @return The heading from -pi to pi.
     */
    double getRelativeRadians();
}
