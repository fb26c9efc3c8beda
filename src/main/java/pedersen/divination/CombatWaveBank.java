/*
 * Is the single store of live waves. Pedersen adds our outbound waves, and Target adds inbound
 * ones. Each turn, onTurn processes every wave and drops and tears down those no longer useful.
 * Combatant reads the inbound ones to refuse moves. A new round tears down every wave and empties
 * the list.
 */
package pedersen.divination;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import pedersen.debug.DebuggableBase;
import pedersen.systems.notifier.NotificationSubsystem;
import pedersen.systems.notifier.OnRound;
import pedersen.systems.notifier.OnTurn;

/**
 * Holds the live waves, ours and the enemies'. Each turn every wave is processed, and those no
 * longer useful are torn down and dropped; a new round tears them all down.
 */
public class CombatWaveBank extends DebuggableBase
							implements OnRound, OnTurn {
	private CombatWaveBank(){
		super();
		NotificationSubsystem.getInstance().subscribeOnRound(this);
		NotificationSubsystem.getInstance().subscribeOnTurn(this);
	}
	
	public static CombatWaveBank getInstance(){
		return singleton;
	}
	
	public void add(BaseCombatWave wave){
		waves.add(wave);
		// Painting is turned on as a wave enters, so only banked waves are drawn.
		wave.enablePainting();
	}
	
	public Iterable<CombatWave> getWaves(){
		return waves;
	}
	
	@Override
	public void onTurn(long turn){
		for (Iterator<CombatWave> iterator = waves.iterator(); iterator.hasNext(); ){
			CombatWave wave = iterator.next();
			wave.process();
			if (!wave.isWaveUseful()){
				// The wave is removed through the iterator, which avoids a concurrent-modification
				// failure, and is torn down after it leaves the list.
				iterator.remove();
				wave.teardown();
			}
		}
	}
	
	@Override
	public void onRound(int round){
		for (CombatWave wave : waves){
			// Every wave is torn down before the list is cleared, so none outlives its round.
			wave.teardown();
		}
		waves.clear();
	}
	
	private final List<CombatWave> waves = new LinkedList<CombatWave>();
	
	private static final CombatWaveBank singleton = new CombatWaveBank();
}
