/*
 * Shared singleton that prints lines to standard output; tick prefixes each line with the current
 * turn from GameState, so turn 42 and "fired" print as "[42] fired".
 */
package pedersen.debug;

import pedersen.core.GameState;

/**
 * Shared output console that writes to standard output.
 */
public class Console{
    private Console(){
    }

    public static Console getInstance() {
        return instance;
    }

    public void log(String line){
        System.out.println(line);
    }
    
    public void tick(String line){
        StringBuffer buffer = new StringBuffer();
        
        buffer.append("["+GameState.getInstance().getTurn()+"] ");
        buffer.append(line);
        
        System.out.println(buffer);
    }

    private static final Console instance = new Console();
}
