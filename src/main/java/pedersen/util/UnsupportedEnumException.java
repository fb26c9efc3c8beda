/*
 * Unchecked exception whose message is the text of the given enum constant.
 */
package pedersen.util;

public class UnsupportedEnumException extends RuntimeException {
   public UnsupportedEnumException(Enum e) { super(e.toString()); }
   private static final long serialVersionUID = 1L;
}
