/*
 * Abstracts an expanding circle whose radius and circle at any turn follow from its origin,
 * velocity and start turn.
 */
package pedersen.physics;

/**
 * A circle that grows from its origin at a constant velocity, starting at the wave's time.
 */
public interface Wave extends HasWave, HasPosition {
    Velocity getVelocity();

    long getTime();

    /**
     * @return velocity x (turn - time)
     */
    double radius(long turn);

    Circle getCircle(long turn);

    String description();
}
