/*
 * Declares the debugging hooks: a report, console and checkpoint output, painting, number trimming
 * and a description.
 */
package pedersen.debug;

public interface Debuggable {
    public void debug();

    public void console(String line);

    public void checkpoint(String checkpoint);

    public void paint();

    public String trim(double value);

    public String description();
}
