/*
 * Implements a wave as an origin, a constant velocity and a start turn. The circle at any turn is
 * rebuilt from these values, so nothing changes as turns pass. The copy constructor reads another
 * wave's origin, velocity and turn into a new instance.
 */
package pedersen.physics.constant;

import pedersen.physics.Circle;
import pedersen.physics.HasPosition;
import pedersen.physics.HasWave;
import pedersen.physics.Position;
import pedersen.physics.Velocity;
import pedersen.physics.Wave;

public class WaveImpl implements Wave {
    private final Position origin;
    private final Velocity velocity;
    private final long time;

    /**
     * @param time The turn of the snapshot whose position the wave starts from.
     */
    public WaveImpl(HasPosition origin, double velocity, long time){
        this.origin = origin.getPosition();
        this.velocity = new Velocity(velocity);
        this.time = time;
    }

    public WaveImpl(HasWave wave){
        // wave.getWave() is itself a HasPosition, so it supplies the origin.
        this(wave.getWave(), wave.getWave().getVelocity().velocity(), wave.getWave().getTime());
    }

    @Override
    public Wave getWave(){
        return this;
    }

    @Override
    public Position getPosition(){
        return origin;
    }

    @Override
    public Velocity getVelocity(){
        return velocity;
    }

    @Override
    public long getTime(){
        return time;
    }

    @Override
    public double radius(long turn){
        // The radius is negative before the start turn; a wave at velocity 14 started at turn 49
        // has radius 28 at turn 51.
        return velocity.velocity() * (turn - time);
    }

    @Override
    public Circle getCircle(long turn){
        return new CircleImpl(origin, radius(turn));
    }

    @Override
    public String description(){
        return "Wave from " + origin.description() + " at turn " + time + ", velocity " + velocity.velocity();
    }
}
