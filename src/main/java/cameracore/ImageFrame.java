/*
 * Holds an image's format, size, planes and optional info exactly as given, for code such as
 * CameraHelper.yuv420ToJpeg to read. Every field is final and each getter returns it unchanged.
 * getPlanes returns the same array, so writes through it show in the frame. A null imageInfo stays
 * null.
 */
package cameracore;

/**
 * An image a caller hands in: its format, size, planes and optional image info.
 */
public class ImageFrame {

    final int format;
    final int width;
    final int height;
    final ImagePlane[] planes;
    final ImageInfo imageInfo;

    public ImageFrame(int format, int width, int height, ImagePlane[] planes, ImageInfo imageInfo) {
        this.format = format;
        this.width = width;
        this.height = height;
        this.planes = planes;
        this.imageInfo = imageInfo;
    }

    public int getFormat() {
        return format;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public ImagePlane[] getPlanes() {
        return planes;
    }

    public ImageInfo getImageInfo() {
        return imageInfo;
    }
}
