/*
 * Pairs a camera's descriptor with a state object, both held as given.
 */
package cameraimpl;

public class CameraEntry {

    public final CameraDescriptor cameraInfo;
    public final Object cameraState;

    public CameraEntry(CameraDescriptor cameraInfo, Object cameraState) {
        this.cameraInfo = cameraInfo;
        this.cameraState = cameraState;
    }
}
