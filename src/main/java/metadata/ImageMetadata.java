/*
 * Holds an image's raw size, its size after rotation and the rotation in degrees, as public fields
 * that start at 0.
 */
package metadata;

/**
 * The raw size of an image, and its size and rotation once the rotation is applied.
 */
public class ImageMetadata {

    public int rawWidth;
    public int rawHeight;
    public int width;
    public int height;
    public int rotationDegrees;
}
