/*
 * Operations the combat code uses on a wave: per-turn processing, teardown, storing and listing
 * firing solutions, and testing whether any solution would hit a vehicle on a given turn.
 */
package pedersen.divination;

import java.util.Set;

import pedersen.opponent.Target;
import pedersen.physics.HasVehicle;
import pedersen.physics.Wave;

public interface CombatWave extends Wave {

	/**
	 * process the wave
	 */
	public void process();

	/**
	 * teardown the wave
	 */
	public void teardown();
	
	public void addFiringSolutions(Target target, Set<FiringSolution> firingSolutions);
	
	public Iterable<FiringSolution> getFiringSolutions();
	
	public boolean isWaveUseful();
	
	public boolean doesAnyFiringSolutionInterceptVehicleChassis(HasVehicle vehicleChassis, long time);
	
}
