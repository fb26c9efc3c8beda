/*
 * Reports a caught exception on standard output and in a shared counter instead of rethrowing it.
 */
package pedersen.util;

import pedersen.debug.Metrics;

public class ExceptionHandler {
   /**
    * Prints the exception to the robot's console and counts it.
    */
   public static void handleException(Exception ex) {
      ex.printStackTrace(System.out);
      Metrics.getInstance().incrementExceptionCount();
   }
}
