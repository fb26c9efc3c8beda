/*
 * Callback told the number of each new round, in subscription order.
 */
package pedersen.systems.notifier;

public interface OnRound {
    public void onRound(int round);
}
