/*
 * Holds the robot body's fixed radius, inherited by Constraints.
 */
package pedersen.util;

public class BaseConstraints {
   /**
    * Half the width of a robot's 36 by 36 body.
    */
   public static final double vehicleRadius = 18.0;
}
