/*
 * Gathers fixed Robocode limits with static helpers that clamp turret and scanner turns, check
 * integer ranges and compare doubles within a tolerance.
 */
package pedersen.util;

import pedersen.physics.Velocity;

/**
 * Limits of Robocode's physics.
 */
public class Constraints extends BaseConstraints {
   public static final Velocity maxAbsVehicleVelocity = new Velocity(8.0);
   public static final Velocity maxBulletVelocity = new Velocity(19.7);

   private static final double maxTurretRotation = Math.toRadians(20);
   private static final double maxScannerRotation = Math.toRadians(45);
   /**
    * Two doubles count as equal when they differ by less than this; Position.equalsPosition relies
    * on it.
    */
   private static final double tolerance = 0.0001;

   /**
    * Clamps to plus or minus 20 degrees, so 0.5 radians becomes about 0.349.
    */
   public static double limitTurretRotation(double radians) {
      return Math.max(-maxTurretRotation, Math.min(maxTurretRotation, radians));
   }

   public static double limitScannerRotation(double radians) {
      return Math.max(-maxScannerRotation, Math.min(maxScannerRotation, radians));
   }

   /**
    * Both bounds are inclusive.
    */
   public static boolean isInRange(int min, int value, int max) {
      return min <= value && value <= max;
   }

   public static boolean areEqual(double a, double b) {
      return Math.abs(a - b) < tolerance;
   }
}
