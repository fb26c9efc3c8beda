/*
 * Lets an object expose its position, heading and velocity as a Vehicle.
 */
package pedersen.physics;

public interface HasVehicle {
    Vehicle getVehicle();
}
