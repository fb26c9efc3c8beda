package pedersen.debug;

import java.util.LinkedList;
import java.util.Queue;

import pedersen.core.GameState;
import pedersen.util.ExceptionHandler;

/** 
 * Abstract class that implements Debuggable.  When creating a class that doesn't
 * make sense to extend this, simply call these methods.
 */
public abstract class DebuggableBase implements Debuggable {
    /**
     * Add the description to a queue that is written to a file by {@link #globalTeardown()}.
     * 
     * @see pedersen.debug.Console
     */
    @Override
    public void debug() {
        // Output only lands in the queue. Nothing is written until globalTeardown.
        commonDebug(description());
    }
    
    /** 
     * Write a line to the console.
     * 
     * @param line
     */
    @Override
    public void console(String line){
        commonConsole(line);
    }
    
    /** 
     * Write a line to the console, prefixed with the current turn.
     * 
     * @param line
     */
    protected void consoleTick(String line){
        commonConsole("["+GameState.getInstance().getTurn()+"] " + line);
    }
    
    /**
     * Output to the debugging console a string explaining that a checkpoint was reached.
     *
     * @param checkpoint Name of checkpoint to go to the console.
     */
    @Override
    public void checkpoint(String checkpoint){
        commonCheckpoint(this, checkpoint);
    }

    @Override
    public void paint(){
        console("paint() not implement for "+getClass().getSimpleName());
    }

    @Override
    public String trim(double value){
        return commonTrim(value);
    }
    
    /**
     * This string gives information about the implementation class.  The base class gives
     * its fully qualified name.
     */
    @Override
    public String description(){
        return getClass().getName();
    }
    
    public static void commonDebug(String description){
        try {
            // Failures go to ExceptionHandler instead of propagating, so debug output never
            // interrupts the caller.
            fileDump.add(description);
        } catch (Exception ex) {
            ExceptionHandler.handleException(ex);
        }
    }
    
    public static void commonConsole(String line){
        try {
            Console.getInstance().log(line);
        } catch (Exception ex){
            ExceptionHandler.handleException(ex);
        }
    }

    public static void commonCheckpoint(Object o, String checkpoint){
        commonCheckpoint(o.getClass().getSimpleName(), checkpoint);
    }

    public static void commonCheckpoint(String o, String checkpoint){
        commonConsole(o + " Checkpoint: " + checkpoint);
    }

    /**
     * Keeps at most four digits after the decimal point, so 3.14159265 becomes "3.1415". Strings
     * without a '.', such as "NaN" or "Infinity", come back unchanged.
     */
    public static String commonTrim(double value){
        String untrimmed = String.valueOf(value);
        // The exponent is set aside, so that the cut below shortens only the digits before it.
        String exponent = "";
        int indexOfExponent = untrimmed.toUpperCase().indexOf('E');
        if (indexOfExponent > 0){
            exponent = untrimmed.substring(indexOfExponent);
            untrimmed = untrimmed.substring(0, indexOfExponent);
        }
        String trimmed = untrimmed;
        
        int indexOfDecimal = untrimmed.indexOf('.');
        // The cut happens only when more than three digits follow the point. Four digits are kept
        // as they are.
        if ((indexOfDecimal > 0) && (untrimmed.length() > (indexOfDecimal + 1) + 3)){
            trimmed = untrimmed.substring(0, indexOfDecimal + 5);
        }
        
        return trimmed + exponent;
    }
    
    /**
     * Writes the whole queue to the "debug" data file. The queue is not cleared afterwards.
     */
    public static void globalTeardown(){
        try {
            Persistence.writeListToFile("debug", fileDump);
        } catch (Exception ex) {
            ExceptionHandler.handleException(ex);
        }
    }
    
    /**
     * Shared log queue list for debugging.
     */
    public final static Queue<String> fileDump = new LinkedList<String>();
}
