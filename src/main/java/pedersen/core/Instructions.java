/*
 * Holds the orders for the current turn in one shared instance. refresh clears the per-turn flag
 * and heading changes, setMovementVector fixes the chassis turn and speed, and the turret and
 * scanner setters then measure their turns from headings that already include the earlier turns,
 * so the calls belong in that order. fireGun records the shot and its wave, and the getters expose
 * the results for the caller to apply.
 */
package pedersen.core;

import pedersen.divination.WaveOutboundImpl;
import pedersen.physics.Direction;
import pedersen.physics.HasDirection;
import pedersen.physics.Vehicle;
import pedersen.physics.VelocityVector;
import pedersen.util.Constraints;

/**
 * Singleton that contains the instructions for the chassis, turret, scanner and gun during the
 * current turn.
 */
public class Instructions {
    
    /** 
     * Private constructor for Singleton pattern.
     */
    private Instructions() {}
    /** 
     * Singleton instance.
     */
    private static Instructions singleton = new Instructions();
    
    /**
     * @return The only instance of this class.
     */
    public static Instructions getInstance(){
        return singleton;
    }
    
    /**
     * For cleaning out instructions on a turn-to-turn basis.
     */
    public void refresh(){
        // Only the shot flag and the three heading changes are cleared; the outbound wave, desired
        // velocity and chassis future position keep their last values until they are set again.
        shotFired = false;
        
        chassisHeadingChange = 0;
        turretHeadingChange = 0;
        scannerHeadingChange = 0;
    }

    public WaveOutboundImpl getOutboundWave() {
        return outboundWave;
    }

    public void setOutboundWave(WaveOutboundImpl outboundWave) {
        this.outboundWave = outboundWave;
    }

    public boolean isShotFired() {
        return shotFired;
    }

    public void setTurretDirectionChange(HasDirection targetHeading){
        // The turret is carried by the chassis, so its heading is first advanced by this turn's
        // chassis change; with the turret at 1.0 rad and the chassis turning 0.1, the needed
        // change is measured from 1.1.
        Direction turretHeading = GameState.getInstance().getTurretHeading().addRadians(chassisHeadingChange);
        double turretHeadingChange = turretHeading.getRelativeDirection(targetHeading).getRelativeRadians();
        
        this.turretHeadingChange = Constraints.limitTurretRotation(turretHeadingChange);
    }
    
    public void setScannerDirectionChange(HasDirection targetHeading){
        // The scanner sits on the turret, so both the chassis change and the turret change are
        // added before its turn is measured.
        Direction scannerHeading = GameState.getInstance().getScannerHeading().addRadians(chassisHeadingChange + turretHeadingChange);
        double scannerHeadingChange = scannerHeading.getRelativeDirection(targetHeading).getRelativeRadians();
        
        this.scannerHeadingChange =  Constraints.limitScannerRotation(scannerHeadingChange);
    }
    
    public void setMovementVector(VelocityVector movementVector){
        GameState gs = GameState.getInstance();
        if (!gs.isDisabled()){
            chassisFuturePosition = gs.getChassis().getQualifiedFuturePosition(movementVector);
            chassisHeadingChange = gs.getChassis().getDirection().getRelativeDirection(chassisFuturePosition).getRelativeRadians();
            desiredVelocity = chassisFuturePosition.getVelocity().velocity();
        } else {
            // With zero energy the chassis stays where it is: no turn and zero velocity.
            chassisFuturePosition = gs.getChassis().getVehicle();
            chassisHeadingChange = 0;
            desiredVelocity = 0;
        }
    }

    public double getChassisHeadingChange() {
        return chassisHeadingChange;
    }

    public double getTurretHeadingChange() {
        return turretHeadingChange;
    }

    public double getScannerHeadingChange() {
        return scannerHeadingChange;
    }
    
    public double getDesiredVelocity(){
        return desiredVelocity;
    }
    
    public void fireGun(WaveOutboundImpl wave){
        shotFired = true;
        outboundWave = wave;
    }

    public Vehicle getChassisFuturePosition(){
        return chassisFuturePosition;
    }
    
    private boolean shotFired = false;
    
    private double chassisHeadingChange = 0; 
    private double turretHeadingChange = 0;
    private double scannerHeadingChange = 0;

    private WaveOutboundImpl outboundWave = null;
    private double desiredVelocity = 0;
    
    private Vehicle chassisFuturePosition = null;
}
