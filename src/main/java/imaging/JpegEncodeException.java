/*
 * A checked exception carrying a message about a failed JPEG encode.
 */
package imaging;

public class JpegEncodeException extends Exception {

    public JpegEncodeException(String message) {
        super(message);
    }
}
