/*
 * Lets an object, including a Wave itself, expose its wave.
 */
package pedersen.physics;

public interface HasWave {
    Wave getWave();
}
