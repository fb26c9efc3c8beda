/*
 * Models our own shot as a wave. It records each target's bearing offset and stays in the bank
 * until it has passed every target it analyses.
 */
package pedersen.divination;

import java.util.Map;

import pedersen.opponent.Target;
import pedersen.physics.HasWave;

/**
 * A wave of our own shot.
 */
public class WaveOutboundImpl extends BaseCombatWave {
	
	public WaveOutboundImpl(HasWave wave){
		super(wave);
	}
	
	/**
	 * Useful until it has passed every target that it still analyses.
	 */
	@Override
	public boolean isWaveUseful(){
		// With no targets added, the wave is never useful and goes at the next onTurn.
		for (Target target : targetAnalyses.keySet()){
			if (!isWavePastTarget(target)){
				return true;
			}
		}
		return false;
	}
	
	@Override
	protected void recordWave(){
		// Each target is recorded against its own analysis.
		for (Map.Entry<Target,TargetAnalysis> entry : targetAnalyses.entrySet()){
			recordBearingOffset(entry.getKey(), entry.getValue());
		}
	}
}
