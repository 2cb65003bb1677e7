/*
 * A checked exception that can only wrap a CameraAccessError as its cause.
 */
package cameracore;

import characteristics.CameraAccessError;

public class CameraQueryException extends Exception {

    public CameraQueryException(CameraAccessError cause) {
        super(cause);
    }
}
