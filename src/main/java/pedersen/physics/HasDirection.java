/*
 * Lets an object, including a Direction itself, expose its heading.
 */
package pedersen.physics;

public interface HasDirection {
    Direction getDirection();
}
