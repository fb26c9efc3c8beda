/*
 * Collects match statistics in one shared instance: callers bump counters and add energy and speed
 * figures as events happen, and description turns the totals into averages per shot, per speed
 * sample and per round for the debug dump.
 */
package pedersen.debug;

import pedersen.core.GameState;
import pedersen.physics.Firepower;
import pedersen.util.Constraints;
import pedersen.util.Conversions;

public class Metrics extends DebuggableBase {
    public void incrementTurnCount(){
        turnsProcessed++;
    }

    public void incrementExceptionCount(){
        exceptionsThrown++;
    }

    public void incrementFiringSolutionCount(){
        firingSolutionCount++;
    }

    public void place(int enemiesRemaining){
        // Finishing places are indexed by enemies remaining, so 0 left counts as 1st and 2 left as
        // 3rd; values outside 0 to 9 are ignored.
        if (Constraints.isInRange(0, enemiesRemaining, (place.length-1))){
            place[enemiesRemaining]++;
        }
    }

    public void shotFired(Firepower firepower){
        firedShotCount++;
        energyLossDueToShotFired += firepower.firepower();
    }

    public void bulletHitTarget(double firepower){
        // A hit both returns energy to the shooter and removes energy from the target, each
        // derived from the firepower by Conversions.
        energyGainDueToShotFired += Conversions.getEnergyRewardFromFirepower(firepower);
        energyLossCausedToTarget += Conversions.getBulletDamageFromFirepower(firepower);
    }

    public void bulletHitCombatant(double firepower){
        energyLossDueToDamageTaken += Conversions.getBulletDamageFromFirepower(firepower);
    }

    public long getFiredShotCount(){
        return firedShotCount;
    }

    @Override
    public String description(){
        StringBuffer buffer = new StringBuffer();

        buffer.append("\n").append(getClass().getSimpleName());

        buffer.append("\n").append(" - Match Statistics - ");
        buffer.append("\n").append("Turns processed: " + turnsProcessed);
        buffer.append("\n").append("Exceptions thrown: " + exceptionsThrown);
        // Totals are doubles divided by long counts, so with no shots or no speed samples the
        // averages print as NaN rather than throwing.
        buffer.append("\n").append("Average firepower: " + trim(energyLossDueToShotFired / firedShotCount));
        buffer.append("\n").append("Average speed: " + trim(getAverageSpeed()));

        buffer.append("\n").append("Finished 1st: " + place[0]);
        buffer.append("\n").append("Finished 2nd: " + place[1]);

        // The 3rd and lower lines appear only when some finish below 2nd was recorded; the loop
        // then labels index 3 as 4th up to index 9 as 10th.
        if (place[2]+place[3]+place[4]+place[5]+place[6]+place[7]+place[8]+place[9] > 0){
            buffer.append("\n").append("Finished 3rd: " + place[2]);

            for (int i=3;i<place.length;i++){
                buffer.append("\n").append("Finished " + (i+1) + "th: " + place[i]);
            }
        }

        long roundCount = GameState.getInstance().getRounds();

        buffer.append("\n").append(" - Energy Management Statistics - ");

        // These four energy figures are averaged per round of the match, using the round count
        // from GameState.
        buffer.append("\n").append("energyGainDueToShotFired: " + trim(energyGainDueToShotFired / roundCount));
        buffer.append("\n").append("energyLossDueToShotFired: " + trim(energyLossDueToShotFired / roundCount));
        buffer.append("\n").append("energyLossCausedToTarget: " + trim(energyLossCausedToTarget / roundCount));
        buffer.append("\n").append("energyLossDueToDamageTaken: " + trim(energyLossDueToDamageTaken / roundCount));

        // Energy advantage counts damage dealt plus energy won back, minus energy spent firing; 30
        // dealt, 12 regained and 10 spent give 32, which is then divided by shots fired.
        double energyAdvantage = energyLossCausedToTarget + energyGainDueToShotFired - energyLossDueToShotFired;

        buffer.append("\n").append("energyAdvantagePerShot: " + trim((energyAdvantage / firedShotCount)));

        return buffer.toString();
    }

    public void addSpeed(double newSpeed){
        // Absolute values keep reverse motion from cancelling forward motion: speeds of -8 and 6
        // average 7.
        speedTotal += Math.abs(newSpeed);
        speedCount++;
    }

    public double getAverageSpeed(){
        return speedTotal / speedCount;
    }
    
    public void incrementTargetCount(){
        targetCount++;
    }
    
    public long getTargetCount(){
        return targetCount;
    }
    
    public void incrementTeammateCount() {
        teammateCount++;
    }
    
    public long getTeammateCount() {
        return teammateCount;
    }
    
    public static Metrics getInstance(){
        return instance;
    }

    private static final Metrics instance = new Metrics();

    private long turnsProcessed = 0;
    private long exceptionsThrown = 0;

    private long firedShotCount = 0;
    private int[] place = new int[10];

    private double energyGainDueToShotFired = 0;
    private double energyLossDueToShotFired = 0;
    private double energyLossDueToDamageTaken = 0;
    private double energyLossCausedToTarget = 0;

    private double speedTotal = 0;
    private long speedCount = 0;

    private long targetCount = 0;

    private long teammateCount = 0;

    private long firingSolutionCount = 0;
}
