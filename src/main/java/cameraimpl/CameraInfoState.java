/*
 * Holds the compatibility id of a camera's info.
 */
package cameraimpl;

public class CameraInfoState {

    public final CompatibilityId compatibilityId;

    public CameraInfoState(CompatibilityId compatibilityId) {
        this.compatibilityId = compatibilityId;
    }
}
