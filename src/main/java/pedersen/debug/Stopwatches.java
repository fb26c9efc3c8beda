package pedersen.debug;

/**
 * {@link pedersen.debug} class that is used to track time spent in any experience or method.
 *
 * This output console class describes and logs the Stopwatch instances in this class.
 */
public class Stopwatches extends DebuggableBase {

    /**
     * Time spent handling the combatant operation.
     */
    public final static Stopwatch combatantOperate = new Stopwatch();

    /**
     * Time spent operating the gun.
     */
    public final static Stopwatch combatantOperateGun = new Stopwatch();

    /**
     * Time spent operating the chassis.
     */
    public final static Stopwatch combatantOperateChassis = new Stopwatch();

    /**
     * Time spent operating the turret.
     */
    public final static Stopwatch combatantOperateTurret = new Stopwatch();

    /**
     * Time spent operating the scanner.
     */
    public final static Stopwatch combatantOperateScanner = new Stopwatch();

    // A stopwatch for each possible bullet method.
    public final static Stopwatch[] targetingMethodGetFiringSolution = initStopwatchArray(20);

    // A stopwatch for each possible movement method.
    public final static Stopwatch[] movementMethodGetRelativePositionTarget = initStopwatchArray(40);

    // Number of nanoseconds in a second.
    private final static long nanosecondsPerSecond = 1000000000;

    private static Stopwatch[] initStopwatchArray(int count){
        Stopwatch[] temp = new Stopwatch[count];
        // Each slot gets its own Stopwatch so timings are never shared.
        for (int i=0;i<count;i++){
            temp[i] = new Stopwatch();
        }
        return temp;
    }

    /**
     * Describe the combatant operation stopwatches.
     */
    @Override
    public String description(){
        StringBuffer buffer = new StringBuffer();

        buffer.append(getClass().getSimpleName());

        // Only the five named stopwatches are reported. The per-method arrays are not included.
        buffer.append("\n" + "Stopwatch combatantOperate:        " + formatElapsedTime(combatantOperate.getElapsedTime()));
        buffer.append("\n" + "Stopwatch combatantOperateGun:     " + formatElapsedTime(combatantOperateGun.getElapsedTime()));
        buffer.append("\n" + "Stopwatch combatantOperateChassis: " + formatElapsedTime(combatantOperateChassis.getElapsedTime()));
        buffer.append("\n" + "Stopwatch combatantOperateTurret:  " + formatElapsedTime(combatantOperateTurret.getElapsedTime()));
        buffer.append("\n" + "Stopwatch combatantOperateScanner: " + formatElapsedTime(combatantOperateScanner.getElapsedTime()));

        return buffer.toString();
    }

    /**
     * Format elapsed time values as seconds with nine decimal places.
     * 
     * @param nanoSeconds Elapsed time from Stopwatch instances.
     * @return Pretty value.
     */
    protected static String formatElapsedTime(long nanoSeconds){
        // The remainder has at most nine digits, so prefixing eight zeros and keeping the last
        // nine pads it to exactly nine. For example, 1,500,000,000 ns gives "1.500000000 seconds",
        // and 42 ns gives "0.000000042 seconds".
        String fraction = "00000000" + (nanoSeconds % nanosecondsPerSecond);
        return (nanoSeconds / nanosecondsPerSecond)+"."+fraction.substring(fraction.length()-9)+" seconds";
    }

    public final static Stopwatches singleton = new Stopwatches();
}
