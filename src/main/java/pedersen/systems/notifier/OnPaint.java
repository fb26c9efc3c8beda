/*
 * Callback run for each paint notification, in subscription order.
 */
package pedersen.systems.notifier;

public interface OnPaint {
    public void paint();
}
