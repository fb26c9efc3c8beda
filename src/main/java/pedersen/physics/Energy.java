/*
 * Immutable wrapper that gives a double energy value its own type.
 */
package pedersen.physics;

public class Energy {
    private final double energy;

    public Energy(double energy){
        this.energy = energy;
    }

    public double energy(){
        return energy;
    }
}
