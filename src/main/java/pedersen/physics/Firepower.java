/*
 * Immutable wrapper that gives a double firepower value its own type.
 */
package pedersen.physics;

public class Firepower {
    private final double firepower;

    public Firepower(double firepower){
        this.firepower = firepower;
    }

    public double firepower(){
        return firepower;
    }
}
