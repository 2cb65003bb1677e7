/*
 * Stand-in for androidx.camera.core.ImageProcessingUtil of CameraX's camera-core, which is not
 * served here: the two conversions toBitmap uses, done in Java instead of native code.
 */
package androidx.camera.core;

import android.graphics.Bitmap;
import android.graphics.Color;

import cameracore.ImageFrame;
import cameracore.ImagePlane;

import java.nio.ByteBuffer;

public class ImageProcessingUtil {

    // Converts a YUV_420_888 frame into an ARGB_8888 bitmap
    public static Bitmap convertYUVToBitmap(ImageFrame image) {
        // No format check here, unlike CameraX, which throws IllegalArgumentException for a frame
        // that is not YUV_420_888.
        int width = image.getWidth();
        int height = image.getHeight();
        ImagePlane[] planes = image.getPlanes();
        int[] colors = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                colors[y * width + x] = yuvToRgb(sample(planes[0], x, y), sample(planes[1], x / 2, y / 2), sample(planes[2], x / 2, y / 2));
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(colors, 0, width, 0, 0, width, height);
        return bitmap;
    }

    // Copies rows of RGBA_8888 pixels, rowStride bytes apart, into the bitmap
    public static void copyByteBufferToBitmap(Bitmap bitmap, ByteBuffer buffer, int rowStride) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] colors = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int at = y * rowStride + x * 4;
                colors[y * width + x] = Color.argb(buffer.get(at + 3) & 0xFF, buffer.get(at) & 0xFF, buffer.get(at + 1) & 0xFF, buffer.get(at + 2) & 0xFF);
            }
        }
        bitmap.setPixels(colors, 0, width, 0, 0, width, height);
    }

    static int sample(ImagePlane plane, int x, int y) {
        return plane.getBuffer().get(y * plane.getRowStride() + x * plane.getPixelStride()) & 0xFF;
    }

    // Full-range BT.601 (JFIF) samples, U and V centred on 128, to an opaque colour
    public static int yuvToRgb(int y, int u, int v) {
        return 0xFF000000 | clamp(y + 1.402 * (v - 128)) << 16 | clamp(y - 0.344136 * (u - 128) - 0.714136 * (v - 128)) << 8 | clamp(y + 1.772 * (u - 128));
    }

    static int clamp(double value) {
        return (int) Math.max(0, Math.min(255, Math.round(value)));
    }
}
