/*
 * Pairs a camera id with its lens facing, which is an Integer and is null when no facing was read.
 */
package cameraimpl;

public class CameraDescriptor {

    private final String cameraId;
    private final Integer lensFacing;

    public CameraDescriptor(String cameraId, Integer lensFacing) {
        this.cameraId = cameraId;
        this.lensFacing = lensFacing;
    }

    public String getCameraId() {
        return cameraId;
    }

    public Integer getLensFacing() {
        return lensFacing;
    }
}
