/*
 * Accumulates double samples and reports a value derived from them.
 */
package pedersen.util;

public interface CalculatedValue {
   public void add(double value);

   public double value();
}
