/*
 * Keeps a static map of teammates by name, filled by add. Each teammate subscribes to round
 * notifications and is marked active at construction and at the start of every round, until
 * deactivate clears the flag. The two static queries differ in their filter: active teammates also
 * need a valid snapshot, while living ones need only the flag.
 */
package pedersen.core;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import pedersen.opponent.Target;
import pedersen.systems.notifier.NotificationSubsystem;
import pedersen.systems.notifier.OnRound;

public class Teammate extends Competitor.CompetitorBase implements OnRound {

    private final String name;

    Teammate(String name){
        this.name = name;

        NotificationSubsystem.getInstance().subscribeOnRound(this);
        // Calling onRound directly gives a new teammate the same starting state that a round
        // notification would.
        onRound(GameState.getInstance().getRound());
    }
    
    @Override
    public void onRound(int round){
        super.onRound(round);
        isActive = true;
    }

    public String getName() {
        return name;
    }
    
    void deactivate() {
        isActive = false;
    }
    
    public boolean isActive(){
        if (isActive && isSnapshotValid()){
            return true;
        }
        return false;
    }

    public Target getScannerTarget() {
        return scannerTarget;
    }

    public void setScannerTarget(Target scannerTarget) {
        this.scannerTarget = scannerTarget;
    }

    public Target getTurretTarget() {
        return turretTarget;
    }

    public void setTurretTarget(Target turretTarget) {
        this.turretTarget = turretTarget;
    }

    private boolean isActive = true;
    private Target scannerTarget = null;
    private Target turretTarget = null;
    
    // Teammates by name.
    private final static Map<String, Teammate> vault = new HashMap<String, Teammate>();
    
    public static Teammate findByName(String name){
        return vault.get(name);
    }

    public static void add(String[] teammates) {
        if (teammates != null){
            for (String name : teammates){
                // A repeated name replaces the earlier entry in the map; a null array adds
                // nothing.
                vault.put(name, new Teammate(name));
            }
        }
    }
    
    public static Set<Teammate> getActiveTeammates(){
        Set<Teammate> teammates = new HashSet<Teammate>();

        for (Teammate e : vault.values()){
            if (e.isActive()){
                teammates.add(e);
            }
        }
        return teammates;
    }
    
    public static Iterable<Teammate> getLivingTeammates() {
        Set<Teammate> teammates = new HashSet<Teammate>();

        for (Teammate e : vault.values()){
            // Reads the field, not isActive(), so a teammate without a valid snapshot is still
            // counted here.
            if (e.isActive){
                teammates.add(e);
            }
        }
        return teammates;
    }
}
