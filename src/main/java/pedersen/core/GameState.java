package pedersen.core;

import pedersen.physics.Direction;
import pedersen.physics.Distance;
import pedersen.physics.HasPosition;
import pedersen.physics.Position;
import pedersen.physics.Snapshot;
import pedersen.physics.Vehicle;
import pedersen.physics.constant.DirectionImpl;

/**
 * Singleton that contains the complete state of the game.  This holds a reference to a
 * {@link pedersen.physics.Snapshot} to give access to the physical state.  This class should
 * be the "entry point" to understanding game state.
 */
public class GameState implements HasPosition {

    /** 
     * Private constructor for Singleton pattern.
     */
    private GameState() {}

    /** 
     * Singleton instance.
     */
    private static GameState singleton = new GameState();
    
    /**
     * Created eagerly when the class loads, so every caller shares this one state object and no
     * null check is needed.
     */
    public static GameState getInstance(){
        return singleton;
    }

    /**
     * This is the Snapshot in time that drives the GameState object.
     */
    private Snapshot snapshot = null;

    /**
     * @see pedersen.core.GameState#getActiveEnemyCount()
     * @see pedersen.core.GameState#setActiveEnemyCount(int)
     */
    private int activeEnemyCount = 0;
    
    /** 
     * @see pedersen.core.GameState#getGunHeat()
     */
    private double gunHeat = 30.0;
    
    /**
     * @see pedersen.core.GameState#getScannerHeading()
     */
    private double scannerFacing = 0;
    
    /** 
     * @see pedersen.core.GameState#getTurretHeading()
     */
    private double turretFacing = 0;
    
    /**
     * Round [base 0] of the match, from 0 to {@link pedersen.core.GameState#getRounds()}.
     */
    private int round = Integer.MIN_VALUE;

    /**
     * @see pedersen.core.GameState#getTurn()
     */
    private long turn = Long.MIN_VALUE;
    
    /**
     * Turn before current.
     */
    private long turnBefore = Long.MIN_VALUE;
    
    /**
     * Turn after current.
     */
    private long turnAfter = Long.MIN_VALUE;
    
    /** 
     * @see pedersen.core.GameState#getPersistentRandom()
     */
    private double persistentRandom = 0.0;
    
    /**
     * @see pedersen.core.GameState#setName(java.lang.String)
     */
    private String name;
    
    /**
     * @see pedersen.core.GameState#setRounds(int)
     */
    private int rounds;
    
    /**
     * @see pedersen.core.GameState#setGunCoolingRate(double)
     */
    private double gunCoolingRate;
    
    /**
     * Tells if this is the first round, [index 0] of the match.
     * @see GameState#getRound()
     * @return True if round is 0.
     */
    public boolean isFirstRound(){
        // round holds Integer.MIN_VALUE until the first setSnapshot, so this is false before any
        // snapshot arrives.
        if (round == 0){
            return true;
        } else {
            return false;
        }
    }

    /**
     * Tells if this is the last round.
     * @return True if round is the last in the match.
     */
    public boolean isLastRound(){
        // Rounds are counted from 0, so with 10 rounds the last one is round 9. Before setRounds
        // is called, rounds is 0 and this compares against -1.
        if (round == rounds - 1){
            return true;
        } else {
            return false;
        }
    }

    /**
     * @return True if {@link pedersen.physics.Snapshot#getTime() turn} is 0. 
     */
    public boolean isFirstTurn(){
        // turn holds Long.MIN_VALUE until the first setSnapshot, so this is false before any
        // snapshot arrives.
        if (turn == 0){
            return true;
        } else {
            return false;
        }
    }

    /**
     * @return True if the snapshot's energy is 0.
     */
    public boolean isDisabled(){
        // Reads the snapshot directly, so setSnapshot must have been called first or this throws
        // NullPointerException. Only an energy of exactly 0.0 counts as disabled.
        if (snapshot.getEnergy().energy() == 0.0){
            return true;
        } else {
            return false;
        }
    }

    /**
     * @return True if all of the below conditions are true:
     * <ul>
     * <li>You are not disabled
     * <li>{@link pedersen.core.GameState#getGunHeat()} == 0 
     * </ul>
     */
    public boolean isGunCool(){
        if (!isDisabled()){
            // gunHeat starts at 30.0, so the gun only reads as cool once setGunHeat has reported
            // exactly 0.
            if (gunHeat == 0){
                return true;
            }
        }
        return false;
    }

    /**
     * @param turnFired The turn number the gun was fired.
     * @param firepower The amount of firepower used to fire the gun.
     * @return Whether the firepower and cooling rate mean that the gun will be at 0 heat by the
     * current turn.
     */
    public boolean isGunCool(long turnFired, double firepower){
        // Heat produced by the shot compared to cooling accumulated since it was fired.
        double heat = 1.0 + 0.2 * firepower;
        // The gun counts as cool once accumulated cooling reaches the shot's heat. Firepower 3
        // gives heat 1.6, and at a cooling rate of 0.1 that takes 16 turns. Because heat is at
        // least 1.0 for non-negative firepower, a shot fired this turn is never cool.
        double cool = gunCoolingRate * (snapshot.getTime() - turnFired);

        // Equality counts as cool.
        if (heat <= cool){
            return true;
        }
        return false;
    }

    /**
     * @return True if {@link pedersen.core.GameState#getActiveEnemyCount()} is 0.
     */
    public boolean isEveryoneDead(){
        if (activeEnemyCount == 0){
            return true;
        } else {
            return false;
        }
    }
    
   /**
    * @return True if {@link pedersen.core.GameState#getActiveEnemyCount()} is 1.
    */
    public boolean isInDuelMode(){
        if (activeEnemyCount == 1){
            return true;
        } else {
            return false;
        }
    }

    /**
     * @param bearing Bearing of the vector, relative to bot heading.
     * @param distance Magnitude of the vector.
     * @return The position found by adding distance and angle to current location
     * of the computer.
     */
    public Position getRelativePosition(double bearing, double distance){
        // The bearing is relative to the bot, so it is added to the chassis direction before
        // stepping out the distance.
        return snapshot.getPosition().addVector(snapshot.getDirection().addRadians(bearing), distance);
    }

    /**
     * @return Distance from the current position to the given one.
     */
    public Distance getDistance(HasPosition other){
        return snapshot.getPosition().getDistance(other);
    }
    /**
     * @return Your vehicle's state during this snapshot
     */
    Vehicle getChassis(){
        return snapshot.getVehicle();
    }
    
    /**
     * @return reference to snapshot
     */
    public Snapshot getSnapshot(){
        return snapshot;
    }
    
    /**
     * @see pedersen.core.GameState#setGunCoolingRate(double)
     * @return current gun cooling rate
     */
    public double getGunCoolingRate() {
        return gunCoolingRate;
    }
    
    /**
     * @see pedersen.core.GameState#getGunCoolingRate()
     * @param gunCoolingRate New value for gunCoolingRate.
     */
    public void setGunCoolingRate(double gunCoolingRate) {
        this.gunCoolingRate = gunCoolingRate;
    }
    /**
     * @return The amount of heat currently in the gun.  Above 0 means that the gun cannot be fired.
     */
    public double getGunHeat(){
        return gunHeat;
    }
    
    /**
     * @see pedersen.core.GameState#getGunHeat()
     * @param gunHeat
     */
    public void setGunHeat(double gunHeat){
        this.gunHeat = gunHeat;
    }
    
    /**
     * @see pedersen.core.GameState#getScannerHeading()
     * @return The angle that the scanner is facing.
     */
    public double getScannerFacing() {
        return scannerFacing;
    }
    
    /**
     * @see pedersen.core.GameState#getScannerFacing()
     * @param facing Angle that the scanner is facing.
     */
    public void setScannerFacing(double facing){
        scannerFacing = facing;
    }
    
    /**
     * @see pedersen.core.GameState#getTurretHeading()
     * @return The angle that the turret is facing.
     */
    public double getTurretFacing() {
        return turretFacing;
    }
    
    /**
     * @see pedersen.core.GameState#getTurretFacing()
     * @param facing Angle that the turret is facing.
     */
    public void setTurretFacing(double facing){
        this.turretFacing = facing;
    }

    public void setName(String name){
        this.name = name;
    }
    
    public void setRounds(int rounds){
        this.rounds = rounds;
    }
    
    /**
     * @see pedersen.core.GameState#getActiveEnemyCount()
     */
    public void setActiveEnemyCount(int newActiveEnemyCount){
        activeEnemyCount = newActiveEnemyCount;
    }
    
    /**
     * @return The name of this game (bot).
     */
    public final String getName(){
        return name;
    }

    /**
     * @return The total number of rounds for this match.
     */
    public final long getRounds(){
        // The stored int is widened to long.
        return rounds;
    }
    
    /**
     * @see pedersen.core.GameState#setActiveEnemyCount(int)
     * @return The currently active number of enemy robots.
     */
    public final int getActiveEnemyCount(){
        return activeEnemyCount;
    }
    
    /**
     * @see pedersen.physics.HasDirection
     * @return The scanner facing as a direction.
     */
    public Direction getScannerHeading(){
        // Builds a new Direction on each call from the stored angle. Later calls to
        // setScannerFacing do not change a Direction that was already returned.
        return new DirectionImpl(scannerFacing);
    }
    
    public Direction getTurretHeading(){
        return new DirectionImpl(turretFacing);
    }    
    
    /**
     * Executes {@link Math#random()} and stores the new random number.
     */
    public void nextPersistentRandom(){
        // Gives a value in [0, 1). It stays 0.0 until this is first called.
        persistentRandom = Math.random();
    }

    /**
     * Get a random number that only changes when {@link #nextPersistentRandom()} is called.
     * @return this robot's persistently random number.
     */
    public double getPersistentRandom(){
        return persistentRandom;
    }
    
    /**
     * Stores the snapshot and derives the round and turn values from it.
     * @param snapshot
     */
    public void setSnapshot(Snapshot snapshot){
        this.snapshot = snapshot;
        
        // Round and turn are copied from the snapshot so the predicates above read them without
        // touching it. For example, time 42 gives turnBefore 41 and turnAfter 43.
        round = snapshot.getRound();
        
        turn = snapshot.getTime();
        turnBefore = turn-1;
        turnAfter = turn+1;
    }
    
    @Override
    public Position getPosition() {
        return snapshot.getPosition();
    }

    /**
     * @return The round taken from the last snapshot.
     */
    public int getRound() {
        return round;
    }
    
    public long getTurn() {
        return turn;
    }

    public long getTurnBefore() {
        return turnBefore;
    }

    public long getTurnAfter() {
        return turnAfter;
    }
}
