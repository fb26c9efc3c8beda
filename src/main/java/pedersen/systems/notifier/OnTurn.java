/*
 * Callback told the number of each new turn, in subscription order.
 */
package pedersen.systems.notifier;

public interface OnTurn {
    public void onTurn(long turn);
}
