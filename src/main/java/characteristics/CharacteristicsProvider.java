/*
 * Reads a camera's characteristics by camera id from the CameraManager it was built with.
 */
package characteristics;

import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;

public class CharacteristicsProvider {

    private final CameraManager cameraManager;

    public CharacteristicsProvider(CameraManager cameraManager) {
        this.cameraManager = cameraManager;
    }

    public CameraCharacteristics getCharacteristics(String cameraId) throws CameraAccessError {
        try {
            return cameraManager.getCameraCharacteristics(cameraId);
        } catch (CameraAccessException e) {
            // The platform's CameraAccessException is rewrapped as a CameraAccessError, which
            // CameraRepository in turn wraps as a CameraQueryException.
            throw new CameraAccessError(e);
        }
    }
}
