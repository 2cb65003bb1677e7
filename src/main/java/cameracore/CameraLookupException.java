/*
 * A checked exception carrying the cause of a failed camera lookup.
 */
package cameracore;

public class CameraLookupException extends Exception {

    public CameraLookupException(Throwable cause) {
        super(cause);
    }
}
