/*
 * Defines a robot known by a short history of snapshots. CompetitorBase keeps the newest snapshots
 * first, capped at ten, and clears them when a round starts. Position and validity are read from
 * the newest snapshot. A rolling average of bearing offsets lets the average-offset targeting
 * methods aim at this competitor.
 */
package pedersen.core;

import java.util.LinkedList;

import pedersen.physics.HasPosition;
import pedersen.physics.Position;
import pedersen.physics.Snapshot;
import pedersen.util.CalculatedValue;
import pedersen.util.RollingAverage;

/**
 * A robot in the battle, known by its snapshots.
 */
public interface Competitor extends HasPosition {

    /**
     * @param turnsAgo 0 for the latest snapshot, 1 for the one before it, and so on.
     * @return Null when there is no such snapshot.
     */
    public Snapshot getHistoricalSnapshot(int turnsAgo);

    /**
     * Keeps the latest snapshots of this round, and the bearing offsets at which past waves met
     * the competitor.
     */
    public abstract static class CompetitorBase implements Competitor {

        /**
         * A new round forgets the snapshots.
         */
        public void onRound(int round){
            // Subclasses that override onRound must call this, as Target does, or last round's
            // snapshots linger.
            snapshots.clear();
        }

        public void addSnapshot(Snapshot snapshot){
            // The newest snapshot goes in front, so index 0 is the latest. Once an eleventh
            // arrives, the oldest is dropped.
            snapshots.addFirst(snapshot);
            if (snapshots.size() > historyLength){
                snapshots.removeLast();
            }
        }

        public Snapshot getSnapshot(){
            return snapshots.peekFirst();
        }

        @Override
        public Snapshot getHistoricalSnapshot(int turnsAgo){
            // Any index past the history, such as 10 or more, gives null.
            return (turnsAgo < snapshots.size()) ? snapshots.get(turnsAgo) : null;
        }

        /**
         * @return True for a snapshot of this round that is no more than a few turns old.
         */
        public boolean isSnapshotValid(){
            Snapshot snapshot = getSnapshot();
            GameState gs = GameState.getInstance();
            // At turn 50, a snapshot taken at turn 40 is valid (50 - 40 = 10) and one taken at
            // turn 39 is not.
            return snapshot != null && snapshot.getRound() == gs.getRound() && gs.getTurn() - snapshot.getTime() <= snapshotLifetime;
        }

        @Override
        public Position getPosition(){
            return getSnapshot().getPosition();
        }

        /**
         * @return Average of the middles of the interception ranges that waves recorded for this
         * competitor, relative to its bearing when each wave was made.
         */
        public CalculatedValue getBearingOffset(){
            return bearingOffset;
        }

        private final LinkedList<Snapshot> snapshots = new LinkedList<Snapshot>();
        /**
         * The same average object lives for the whole battle; onRound does not reset it.
         */
        private final CalculatedValue bearingOffset = new RollingAverage(25, 1);

        /**
         * Only the last ten snapshots are kept.
         */
        private static final int historyLength = 10;
        // A scanner sweep round the field takes 8 turns.
        private static final long snapshotLifetime = 10;
    }
}
