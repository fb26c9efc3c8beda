/*
 * Checks the geometry and motion rules against known numbers: heading arithmetic and compass
 * bearings, the circle-edge intersection range, and one-turn vehicle predictions for turning,
 * reversing, braking and braking through zero.
 */
package pedersen.physics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

import pedersen.physics.constant.CircleImpl;
import pedersen.physics.constant.DirectionImpl;
import pedersen.physics.constant.PositionImpl;

public class PhysicsTest {
    /**
     * Tolerance for floating-point comparisons.
     */
    private static final double delta = 1e-9;

    @Test
    public void anglesTurnTheShortWayAndBearingsRunClockwiseFromNorth() {
        Direction nearlyNorth = new DirectionImpl(Math.toRadians(350));
        // From 350 to 10 degrees the short turn is +20, not -340, and the reverse is -20.
        assertEquals(Math.toRadians(20), nearlyNorth.getRelativeDirection(new DirectionImpl(Math.toRadians(10))).getRelativeRadians(), delta);
        assertEquals(Math.toRadians(-20), new DirectionImpl(Math.toRadians(10)).getRelativeDirection(nearlyNorth).getRelativeRadians(), delta);
        // -pi/2 normalises to 1.5 pi.
        assertEquals(1.5 * Math.PI, new DirectionImpl(-Math.PI / 2).getAbsoluteRadians(), delta);

        Position origin = new PositionImpl(100, 100);
        // A point along +y has bearing 0 and a point along +x has pi/2.
        assertEquals(0, origin.getBearing(new PositionImpl(100, 200)).getAbsoluteRadians(), delta);
        assertEquals(Math.PI / 2, origin.getBearing(new PositionImpl(200, 100)).getAbsoluteRadians(), delta);
        Position east = origin.addVector(Math.PI / 2, 50);
        assertEquals(150, east.getX(), delta);
        assertEquals(100, east.getY(), delta);
    }

    @Test
    public void circleEdgeIntersectsAnotherCircleOverASymmetricRange() {
        Circle wave = new CircleImpl(0, 0, 100);
        // Distance 200 minus radius 100 leaves 100, beyond 18, so the edge misses.
        assertNull(wave.getRangeOfIntersection(new CircleImpl(0, 200, 18)));
        // At distance 10 the edge is 90 away from the other centre, beyond 18.
        assertNull("edge wholly outside", wave.getRangeOfIntersection(new CircleImpl(0, 10, 18)));

        BearingOffsetRange range = wave.getRangeOfIntersection(new CircleImpl(100, 0, 18));
        // Law-of-cosines half-angle for radius 100, distance 100 and other radius 18, about 0.18
        // radians.
        double half = Math.acos((100.0 * 100 + 100 * 100 - 18 * 18) / (2.0 * 100 * 100));
        assertEquals(-half, range.min(), delta);
        assertEquals(half, range.max(), delta);

        // A small circle lying wholly inside the other gets the full range.
        BearingOffsetRange whole = new CircleImpl(0, 0, 5).getRangeOfIntersection(new CircleImpl(0, 2, 18));
        assertEquals(Math.PI, whole.max(), delta);
    }

    @Test
    public void futurePositionFollowsRobocodeTurnAndSpeedLimits() {
        Vehicle atRest = new Vehicle(new PositionImpl(100, 100), new DirectionImpl(0), 0);
        // From rest, a target 45 degrees away is clamped to the 10-degree limit and speed rises by
        // 1.
        Vehicle turning = atRest.getQualifiedFuturePosition(new VelocityVector(new DirectionImpl(Math.PI / 4), 8));
        assertEquals(Math.toRadians(10), turning.getDirection().getAbsoluteRadians(), delta);
        assertEquals(1, turning.getVelocity().velocity(), delta);
        // Moving 1 along 10 degrees raises x by sin 10 degrees.
        assertEquals(100 + Math.sin(Math.toRadians(10)), turning.getPosition().getX(), delta);

        // A target half a turn away is driven in reverse, keeping the heading at velocity -1.
        Vehicle reversing = atRest.getQualifiedFuturePosition(new VelocityVector(new DirectionImpl(Math.PI), 8));
        assertEquals("drives backwards rather than turning about", 0, reversing.getDirection().getAbsoluteRadians(), delta);
        assertEquals(-1, reversing.getVelocity().velocity(), delta);
        assertEquals(99, reversing.getPosition().getY(), delta);

        Vehicle fast = new Vehicle(new PositionImpl(100, 100), new DirectionImpl(0), 8);
        Vehicle braking = fast.getQualifiedFuturePosition(new VelocityVector(new DirectionImpl(Math.PI / 2), 0));
        // At speed 8 the turn limit is 10 - 6 = 4 degrees and braking takes 2, leaving 6.
        assertEquals(Math.toRadians(4), braking.getDirection().getAbsoluteRadians(), delta);
        assertEquals(6, braking.getVelocity().velocity(), delta);

        Vehicle slow = new Vehicle(new PositionImpl(100, 100), new DirectionImpl(0), 1);
        // Speed 1 with a reverse goal spends half the turn braking, leaving -(1 - 1/2) = -0.5.
        assertEquals("brakes through 0", -0.5, slow.getQualifiedFuturePosition(new VelocityVector(new DirectionImpl(Math.PI), 8)).getVelocity().velocity(), delta);
    }
}
