/*
 * Sums the nanoseconds between each start and the stop after it, across many timings.
 */
package pedersen.debug;

/**
 * Adds up the time between each start and the stop that follows it.
 */
public class Stopwatch {
    private long startTime = 0;
    private long elapsedTime = 0;

    public void start(){
        // Each start replaces the previous start time, so a second start before a stop drops the
        // first interval.
        startTime = System.nanoTime();
    }

    public void stop(){
        elapsedTime += System.nanoTime() - startTime;
    }

    /**
     * @return Nanoseconds.
     */
    public long getElapsedTime(){
        return elapsedTime;
    }
}
