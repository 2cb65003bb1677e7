/*
 * Builds a camera descriptor from a camera id by reading the camera's characteristics and taking
 * the lens facing from them.
 */
package repository;

import android.hardware.camera2.CameraCharacteristics;

import cameracore.CameraQueryException;
import cameraimpl.CameraDescriptor;
import characteristics.CameraAccessError;
import characteristics.CharacteristicsProvider;

public class CameraRepository {

    public final CharacteristicsProvider characteristicsProvider;

    public CameraRepository(CharacteristicsProvider characteristicsProvider) {
        this.characteristicsProvider = characteristicsProvider;
    }

    public CameraDescriptor getCameraInfo(String cameraId) throws CameraQueryException {
        try {
            CameraCharacteristics characteristics = characteristicsProvider.getCharacteristics(cameraId);
            // LENS_FACING can be absent, which gives a descriptor with a null facing; only a
            // CameraSelection with no facing keeps such a descriptor.
            return new CameraDescriptor(cameraId, characteristics.get(CameraCharacteristics.LENS_FACING));
        } catch (CameraAccessError e) {
            // The provider's CameraAccessError becomes the cause of a CameraQueryException.
            throw new CameraQueryException(e);
        }
    }
}
