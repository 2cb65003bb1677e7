/*
 * Holds one plane's buffer and its row and pixel strides as given. getBuffer returns the same
 * buffer object, so relative reads through it move the position the plane holds. For example, a
 * tightly packed plane 32 samples wide has a row stride of 32 and a pixel stride of 1.
 */
package cameracore;

import java.nio.ByteBuffer;

/**
 * One plane of an image: its bytes, the distance between rows and between samples in a row.
 */
public class ImagePlane {

    final ByteBuffer buffer;
    final int rowStride;
    final int pixelStride;

    public ImagePlane(ByteBuffer buffer, int rowStride, int pixelStride) {
        this.buffer = buffer;
        this.rowStride = rowStride;
        this.pixelStride = pixelStride;
    }

    public ByteBuffer getBuffer() {
        return buffer;
    }

    public int getRowStride() {
        return rowStride;
    }

    public int getPixelStride() {
        return pixelStride;
    }
}
