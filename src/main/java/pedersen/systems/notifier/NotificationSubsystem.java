/*
 * Broadcasts round, turn and paint events from one shared instance to subscribers kept in
 * insertion-ordered sets. Because the sets are ordered, subscribers are told in the order they
 * subscribed, and each is told once per event however often it subscribes. Only paint subscribers
 * can be removed; no method here removes round or turn subscribers.
 */
package pedersen.systems.notifier;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Singleton that tells its subscribers of each new round, each new turn and each paint, in the
 * order they subscribed.
 */
public class NotificationSubsystem {

    private NotificationSubsystem() {}

    /**
     * Created eagerly when the class loads; the private constructor makes this the only instance.
     */
    private static final NotificationSubsystem singleton = new NotificationSubsystem();

    public static NotificationSubsystem getInstance(){
        return singleton;
    }

    public void subscribeOnRound(OnRound subscriber){
        onRound.add(subscriber);
    }

    public void subscribeOnTurn(OnTurn subscriber){
        onTurn.add(subscriber);
    }

    public void subscribeOnPaint(OnPaint subscriber){
        onPaint.add(subscriber);
    }

    public void unsubscribeOnPaint(OnPaint subscriber){
        onPaint.remove(subscriber);
    }

    // Each loop runs over a copy, so a subscriber may (un)subscribe while it is being told.

    public void notifyRound(int round){
        for (OnRound subscriber : new ArrayList<OnRound>(onRound)){
            subscriber.onRound(round);
        }
    }

    public void notifyTurn(long turn){
        for (OnTurn subscriber : new ArrayList<OnTurn>(onTurn)){
            subscriber.onTurn(turn);
        }
    }

    public void notifyPaint(){
        for (OnPaint subscriber : new ArrayList<OnPaint>(onPaint)){
            subscriber.paint();
        }
    }

    /**
     * These sets are instance fields, so they are initialised during construction even though the
     * static singleton is declared above them.
     */
    private final Set<OnRound> onRound = new LinkedHashSet<OnRound>();
    private final Set<OnTurn> onTurn = new LinkedHashSet<OnTurn>();
    private final Set<OnPaint> onPaint = new LinkedHashSet<OnPaint>();
}
