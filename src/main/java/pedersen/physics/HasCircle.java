/*
 * Lets an object, including a Circle itself, expose its circle.
 */
package pedersen.physics;

public interface HasCircle {
    Circle getCircle();
}
