/*
 * Models an enemy shot as a wave aimed at us. It stays useful until it has passed our own robot,
 * and it records our bearing offset for each analysis it holds.
 */
package pedersen.divination;

import pedersen.core.Combatant;
import pedersen.physics.HasWave;

/**
 * A wave of an enemy's shot at us. It is keyed by the enemy that fired, and analyses us.
 */
public class WaveInboundImpl extends BaseCombatWave {
	
	public WaveInboundImpl(HasWave wave){
		super(wave);
	}
	
	@Override
	public boolean isWaveUseful(){
		// Only our own robot matters, so the wave is dropped once it has passed us.
		return !isWavePastTarget(Combatant.getCombatant());
	}
	
	@Override
	protected void recordWave(){
		// Each analysis records against our own robot.
		for (TargetAnalysis targetAnalysis : targetAnalyses.values()){
			recordBearingOffset(Combatant.getCombatant(), targetAnalysis);
		}
	}
}
