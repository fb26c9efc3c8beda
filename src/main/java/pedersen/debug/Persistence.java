package pedersen.debug;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.CharBuffer;
import java.util.LinkedList;
import java.util.Queue;

import pedersen.util.ExceptionHandler;

import robocode.RobocodeFileOutputStream;

/**
 * Class that handles persisting data to and from Robocode sandbox files.
 */
public class Persistence {

    public static void setDataDirectory(File newDataDirectory) {
        dataDirectory = newDataDirectory;
    }

    /**
     * Get a stream to write data to a Robocode file.
     *
     * @param filename Name of the data file.
     * @return Data stream to be closed by the caller, or null if unavailable.
     */
    public static PrintStream getPrintStream(String filename){
        PrintStream outputStream = null;

        File dataFile = getDataFile(filename);
        if (dataFile!=null){
            try {
                // Writes through Robocode's sandboxed output stream. Any failure leaves the result
                // null.
                outputStream = new PrintStream(new RobocodeFileOutputStream(dataFile));
            } catch (Exception ex) {
                ExceptionHandler.handleException(ex);
            }
        }

        return outputStream;
    }

    /**
     * Reads the whole contents of the given persistence file.
     *
     * @param filename Name of the file.
     * @return NULL if the file is unavailable or could not be read completely.
     */
    public static CharBuffer getFileContents(String filename){
        CharBuffer fileContents = null;
        FileReader inputStream = null;
        File dataFile = getDataFile(filename);
        if (dataFile!=null){
            try {
                inputStream = new FileReader(dataFile);
                // The buffer is sized from the file's byte length.
                CharBuffer buffer = CharBuffer.allocate((int)dataFile.length());
                
                // A single read has to fill the buffer. Any shortfall in characters, such as from
                // multi-byte content, makes the method return null.
                int charactersRead = inputStream.read(buffer);
                if (charactersRead == (int)dataFile.length()){
                    buffer.flip();
                    fileContents = buffer;
                }
            } catch (Exception ex) {
                ExceptionHandler.handleException(ex);
            } finally {
                try {
                    if (inputStream!=null){
                        inputStream.close();
                    }
                } catch (IOException ex) {
                    ExceptionHandler.handleException(ex);
                }
            }
        }
        return fileContents;
    }
    
    public static void writeListToFile(String filename, Queue<String> queue){
        PrintStream outputStream = getPrintStream(filename);
        
        // The count is printed even when no stream could be opened.
        System.out.println("Writing "+queue.size()+" lines to "+filename+"...");
        
        if (outputStream != null){

            try {
                for (String e : queue){
                    // Each entry passes through encrypt, and readListFromFile reverses it with
                    // decrypt. The two must stay inverses.
                    outputStream.println(encrypt(e));
                }
            } catch (Exception ex){
                ExceptionHandler.handleException(ex);
            } finally {
                if (outputStream != null){
                    outputStream.close();
                }
            }
        }
    }
    
    public static Queue<String> readListFromFile(String filename){
        Queue<String> queue = new LinkedList<String>();
        CharBuffer fileContents = getFileContents(filename);
        if (fileContents!=null){
            String buffer = fileContents.toString();
            int indexStart = 0;
            int indexEnd = buffer.indexOf("\n",indexStart);
            // Only text ended by "\n" becomes an entry. Anything after the last newline is
            // dropped.
            while (indexEnd != -1){
                queue.add(decrypt(buffer.substring(indexStart,indexEnd)));
                
                indexStart = indexEnd + 1;
                indexEnd = buffer.indexOf("\n",indexStart);
            }
        }
        return queue;
    }

    /**
     * Get a file in the robot sandbox.
     *
     * @param filename Name of the file desired.
     * @return The file (may not exist), or null if no data directory is set.
     */
    private static File getDataFile(String filename){
        File dataFile = null;

        if (dataDirectory != null){
            // The name is mangled, so callers can pass any string but different names may map to
            // the same file.
            dataFile = new File(dataDirectory, mangle(filename));
        }

        if (dataFile == null){
            // This is reported when no data directory has been set.
            Console.getInstance().log("Access to file [" + filename + "] is denied.");
        }

        return dataFile;
    }

    /**
     * Encode given string.  Currently returns the string unchanged.
     *
     * @param readable String to be encoded.
     * @return Encoded string.
     */
    private static String encrypt(String readable){
        return readable;
    }

    /**
     * Decode given string.  Currently returns the string unchanged.
     *
     * @param unreadable String to be decoded.
     * @return Decoded string.
     */
    private static String decrypt(String unreadable){
        return unreadable;
    }

    /**
     * Keeps only ASCII letters and digits of the given name and appends ".txt".
     *
     * @param original Possibly strange file name.
     */
    private static String mangle(String original){
        StringBuffer buffer = new StringBuffer();

        for (int i=0;i<original.length();i++){
            char character = original.charAt(i);

            // Character codes 48 to 57, 65 to 90 and 97 to 122 are the ASCII digits, upper-case
            // letters and lower-case letters. For example, "my-data file" becomes
            // "mydatafile.txt", and an empty name becomes ".txt".
            if (character > 47 && character < 58){
                buffer.append(character);

            } else if (character > 64 && character < 91){
                buffer.append(character);

            } else if (character > 96 && character < 123){
                buffer.append(character);
            }
        }

        buffer.append(".txt");

        return buffer.toString();
    }

    /**
     * Sandbox data directory.  If null, no data file is available.
     */
    private static File dataDirectory = null;
}
