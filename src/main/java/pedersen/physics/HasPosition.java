/*
 * Lets an object, including a Position itself, expose its position.
 */
package pedersen.physics;

public interface HasPosition {
    Position getPosition();
}
