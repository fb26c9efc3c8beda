/*
 * Adds an energy level, the turn it was seen and the round number to a vehicle's position, heading
 * and velocity, all fixed at construction. The raw energy double is wrapped once in an Energy.
 */
package pedersen.physics;

/**
 * A vehicle as seen at one turn of one round, with its energy.
 */
public class Snapshot extends Vehicle {
    private final Energy energy;
    private final long time;
    private final int round;

    public Snapshot(Position position, Direction direction, double velocity, double energy, long time, int round){
        super(position, direction, velocity);
        this.energy = new Energy(energy);
        this.time = time;
        this.round = round;
    }

    public Energy getEnergy(){
        return energy;
    }

    public long getTime(){
        return time;
    }

    public int getRound(){
        return round;
    }
}
