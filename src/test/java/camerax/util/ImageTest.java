/*
 * Checks CameraHelper's image conversions under Robolectric: toBitmap on packed RGBA, YUV and JPEG
 * frames, yuv420ToJpeg with cropping, orientation and EXIF defaults, and readHeifRotation on a
 * shadowed MediaExtractor. The helpers build one uniform-colour YUV frame and decode results back,
 * so each check comes down to an output size, the colour of one pixel or an EXIF attribute.
 */
package camerax.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.media.ExifInterface;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.os.Build;

import cameracore.ImageFrame;
import cameracore.ImageInfo;
import cameracore.ImagePlane;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;

import metadata.ImageMetadata;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.util.DataSource;

/**
 * NATIVE graphics mode runs real pixel code for Bitmap, BitmapFactory and JPEG compression, so
 * decoded sizes and pixels can be asserted.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageTest {

    // A 16x8 YUV_420_888 frame of one red colour: luma rows padded to 20 bytes with zeros, and the
    // U and V planes interleaved in one buffer, so each has pixel stride 2
    static ImageFrame yuvFrame(ImageInfo info) {
        // The last luma row needs no trailing padding, so seven 20-byte rows plus 16 bytes
        // suffice.
        byte[] y = new byte[20 * 7 + 16];
        byte[] uv = new byte[16 * 4];
        for (int i = 0; i < y.length; i++) {
            y[i] = (byte) (i % 20 < 16 ? 81 : 0);
            // The loop runs 156 times, but 64 is even, so each rewrite of uv keeps the pattern:
            // even bytes hold U 90, odd bytes hold V 240.
            uv[i % 64] = (byte) (i % 2 == 0 ? 90 : 240);
        }
        // V is a slice starting one byte in, so V at (x, y) is uv[16y + 2x + 1]; the last one
        // read, 62, fits the 63-byte slice.
        return new ImageFrame(35, 16, 8, new ImagePlane[]{new ImagePlane(ByteBuffer.wrap(y), 20, 1),
            new ImagePlane(ByteBuffer.wrap(uv), 16, 2), new ImagePlane(ByteBuffer.wrap(uv, 1, uv.length - 1).slice(), 16, 2)}, info);
    }

    /**
     * With Y 81, U 90 and V 240 in full-range BT.601, red is 81 + 1.402 × 112 ≈ 238, green 81 +
     * 0.344 × 38 − 0.714 × 112 ≈ 14 and blue 81 − 1.772 × 38 ≈ 14; the delta of 8 allows for
     * rounding and JPEG loss.
     */
    static void assertRed(int color) {
        assertEquals(238, Color.red(color), 8);
        assertEquals(14, Color.green(color), 8);
        assertEquals(14, Color.blue(color), 8);
    }

    @Test
    public void toBitmap() {
        // RGBA rows of 2 pixels padded to 12 bytes
        byte[] rgba = {1, 2, 3, (byte) 255, 4, 5, 6, (byte) 255, 9, 9, 9, 9, 7, 8, 9, (byte) 255, 10, 11, 12, (byte) 255};
        Bitmap bitmap = CameraHelper.toBitmap(new ImageFrame(1, 2, 2, new ImagePlane[]{new ImagePlane(ByteBuffer.wrap(rgba), 12, 4)}, null));
        // Pixel (1, 1) starts at 12 + 4 = 16, giving 10, 11, 12, 255; bytes 8 to 11 are row
        // padding to skip.
        assertEquals(Color.rgb(10, 11, 12), bitmap.getPixel(1, 1));

        bitmap = CameraHelper.toBitmap(yuvFrame(null));
        assertEquals(16, bitmap.getWidth());
        assertRed(bitmap.getPixel(15, 7));

        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        Bitmap.createBitmap(5, 3, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        // The whole JPEG file travels in one plane whose strides are 0.
        bitmap = CameraHelper.toBitmap(new ImageFrame(256, 5, 3, new ImagePlane[]{new ImagePlane(ByteBuffer.wrap(jpeg.toByteArray()), 0, 0)}, null));
        assertEquals(3, bitmap.getHeight());

        assertThrows(IllegalArgumentException.class, () -> CameraHelper.toBitmap(new ImageFrame(17, 2, 2, null, null)));
    }

    // Decodes the JPEG, checks its size and colour, and reads its EXIF data
    static ExifInterface exif(byte[] jpeg, int width, int height) throws IOException {
        Bitmap bitmap = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
        assertEquals(width, bitmap.getWidth());
        assertEquals(height, bitmap.getHeight());
        assertRed(bitmap.getPixel(width / 2, height / 2));
        return new ExifInterface(new ByteArrayInputStream(jpeg));
    }

    @Test
    public void yuv420ToJpeg() throws Exception {
        ExifInterface exif = exif(CameraHelper.yuv420ToJpeg(yuvFrame(null), null, 95, 90), 16, 8);
        // Rotation 90 is recorded as orientation 6, not applied to the pixels, so the decoded size
        // stays 16 × 8.
        assertEquals("6", exif.getAttribute("Orientation"));
        assertEquals("16", exif.getAttribute("ImageWidth"));
        assertEquals("8", exif.getAttribute("ImageLength"));
        assertEquals(Build.MANUFACTURER, exif.getAttribute("Make"));
        assertEquals("72/1", exif.getAttribute("XResolution"));
        assertNull(exif.getAttribute("ExifVersion"));

        // An image info that sets no tag adds no Exif defaults
        exif = exif(CameraHelper.yuv420ToJpeg(yuvFrame(builder -> { }), new Rect(2, 2, 10, 6), 95, 180), 8, 4);
        // The crop Rect(2, 2, 10, 6) gives 8 × 4, and 180 becomes orientation 3.
        assertEquals("3", exif.getAttribute("Orientation"));
        assertNull(exif.getAttribute("ExifVersion"));

        // An Exif-group tag brings the defaults, which keep its value, and a GPS tag the GPS ones
        exif = exif(CameraHelper.yuv420ToJpeg(yuvFrame(builder -> {
            builder.setAttribute("Contrast", "1", builder.attributes);
            builder.setAttribute("GPSTrackRef", "M", builder.attributes);
        }), null, 95, 0), 16, 8);
        assertEquals("1", exif.getAttribute("Contrast"));
        assertEquals("0230", exif.getAttribute("ExifVersion"));
        assertEquals("K", exif.getAttribute("GPSSpeedRef"));

        assertThrows(IllegalArgumentException.class, () -> CameraHelper.yuv420ToJpeg(new ImageFrame(1, 2, 2, null, null), null, 95, 0));
    }

    // "width height rotation" of a raw 4000x3000 image whose only track has this mime and rotation
    static String readHeifRotation(String mime, int rotation) throws IOException {
        MediaFormat format = new MediaFormat();
        format.setString("mime", mime);
        format.setInteger("rotation-degrees", rotation);
        // Naming the source by mime and rotation gives each call its own track.
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(mime + rotation), format, new byte[0]);
        ImageMetadata metadata = new ImageMetadata();
        metadata.rawWidth = 4000;
        metadata.rawHeight = 3000;
        MediaExtractor extractor = new MediaExtractor();
        extractor.setDataSource(mime + rotation);
        CameraHelper.readHeifRotation(metadata, extractor);
        return metadata.width + " " + metadata.height + " " + metadata.rotationDegrees;
    }

    @Test
    public void readHeifRotation() throws IOException {
        // Rotation 90 swaps the raw 4000 × 3000; a non-image track is expected to leave all three
        // at 0.
        assertEquals("3000 4000 90", readHeifRotation("image/heic", 90));
        assertEquals("4000 3000 0", readHeifRotation("image/heic", 0));
        assertEquals("0 0 0", readHeifRotation("audio/mp4a-latm", 90));
    }
}
