/*
 * Tracks shots at a target as hits and misses, keeping a rolling hit rate, an all-time hit rate
 * and a running net energy balance. Each registered hit or miss updates all three, and description
 * summarises them as text.
 */
package pedersen.util;

import pedersen.debug.DebuggableBase;
import pedersen.physics.HasWave;

public class TargetingStatistics extends DebuggableBase {
   public TargetingStatistics() {
      // Rolling hit rate over about the last 25 shots, each weighted equally.
      average = new RollingAverage(25, 1);
   }
   public TargetingStatistics(double window, double weight) {
      average = new RollingAverage(window, weight);
   }
   
   public void registerHit(HasWave wave) {
      ++fired;
      ++hit;
      average.add(1);
      // Firepower is worked back from the wave's bullet velocity, so the gain matches the bullet
      // actually fired.
      energy += calcEnergyAdvantage(
            Conversions.getFirepowerFromBulletVelocity(
               wave.getWave().getVelocity().velocity()));
   }
   
   public void registerMiss(HasWave wave) {
      ++fired;
      average.add(0);
      // A miss costs the full firepower spent, with nothing gained back.
      energy -= Conversions.getFirepowerFromBulletVelocity(
            wave.getWave().getVelocity().velocity());
   }
   
   /**
    * Net energy gained by a hit: damage dealt plus energy reward, minus the firepower spent.
    */
   public double calcEnergyAdvantage(double firepower) {
      return -firepower + Conversions.getBulletDamageFromFirepower(firepower)
            + Conversions.getEnergyRewardFromFirepower(firepower);
   }
   
   public double getSuccessRate() {
      return average.value();
   }
   
   /**
    * Counts every shot ever fired rather than the rolling window, and returns 0 before any shot.
    */
   public double getTrueSuccessRate() {
      double successRate = 0;
      if (fired > 0) {
         successRate = (double) hit / fired;
      }
      return successRate;
   }

   @Override
   public String description() {
      StringBuffer buffer = new StringBuffer();
      if (fired > 0) {
         buffer.append("Success rate: " + trim(100*getTrueSuccessRate()) + "%" + " of " + fired + " shots.");
         // Average net energy per shot; the fired > 0 check above keeps this from dividing by
         // zero.
         buffer.append(" (" + trim(energy / fired) + " advantage per shot)");
      } else {
         buffer.append("No bullets fired.");
      }
      return buffer.toString();
   }

   private long fired = 0;
   private long hit = 0;
   private final CalculatedValue average;
   private double energy = 0;
   long getFired() { return fired;   }
   long getHit()   { return hit;     }
   double getEnergy()  { return energy;  }
}
