/*
 * Converts between firepower, bullet speed, damage and energy reward, all as plain doubles.
 */
package pedersen.util;

public class Conversions {
   public static double radiansToDegrees(double radians) {
      return Math.toDegrees(radians);
   }

   public static double getBulletDamageFromFirepower(double firepower) {
      double damage = 4 * firepower;
      // Above firepower 1, each extra unit adds 2 more damage, so firepower 3 gives 12 + 4 = 16.
      if (firepower > 1) {
         damage += 2 * (firepower - 1);
      }
      return damage;
   }

   public static double getEnergyRewardFromFirepower(double firepower) {
      return 3 * firepower;
   }

   public static double getFirepowerFromBulletVelocity(double velocity) {
      // Inverts the velocity formula below, so velocity 14 gives firepower 2.
      return (20 - velocity) / 3;
   }

   public static double getBulletVelocityFromFirepower(double firepower) {
      return 20 - 3 * firepower;
   }
}
