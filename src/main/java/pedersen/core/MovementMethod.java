/*
 * Gives the two orbit directions around a target. Each method takes the target's bearing to the
 * combatant, turns it a fixed step one way or the other, and returns the point at orbitDistance
 * along it. Combatant.operateChassis steers toward that point.
 */
package pedersen.core;

import pedersen.debug.Stopwatch;
import pedersen.debug.Stopwatches;
import pedersen.physics.HasPosition;
import pedersen.physics.Position;

/**
 * Ways to move about a target, each giving a position to head for.
 */
public enum MovementMethod {
    ORBIT_CLOCKWISE(1),
    ORBIT_ANTICLOCKWISE(-1);

    private MovementMethod(double sign){
        this.sign = sign;
    }

    /**
     * @return A point a step along the orbit at orbitDistance round the target, so that the
     * chassis also closes in from afar and backs off when near.
     */
    public Position getRelativePositionTarget(HasPosition combatant, HasPosition target){
        // ordinal indexes the per-method stopwatch array, so that array needs an entry for every
        // constant.
        Stopwatch stopwatch = Stopwatches.movementMethodGetRelativePositionTarget[ordinal()];
        stopwatch.start();
        Position centre = target.getPosition();
        // If we are 600 from the target, the point lies 300 from it and 0.3 rad round, so the
        // chassis closes in. At 100 away it backs off to 300.
        Position destination = centre.addVector(centre.getBearing(combatant.getPosition()).addRadians(sign * orbitStep), orbitDistance);
        stopwatch.stop();
        return destination;
    }

    private final double sign;

    private static final double orbitDistance = 300;
    private static final double orbitStep = 0.3;
}
