/*
 * Weighted running average whose window grows with the weight added until it reaches its fixed
 * size.
 */
package pedersen.util;

public class RollingAverage implements CalculatedValue {
   public RollingAverage(double window, double weight) {
      averageWindow = window;
      valueWeight = weight;
   }
   
   @Override
   public void add(double value) {
      weightSum += valueWeight;
      // Capping the window at weightSum makes early averages exact: with weight 1, the first add
      // gives (avg*0 + v)/1 = v, and from the 25th add on a window of 25 gives each value a 1/25
      // share.
      runningAverage = crunch(value, valueWeight, runningAverage, Math.min(averageWindow, weightSum));
   }
   
   private static double crunch(double value, double valueWeight, double average, double averageWindow) {
      return (average*(averageWindow-valueWeight) + value*valueWeight) / averageWindow;
   }
   
   @Override
   public double value() {
      return runningAverage;
   }
   
   private double weightSum = 0;
   private final double averageWindow;
   private final double valueWeight;
   private double runningAverage;
}
