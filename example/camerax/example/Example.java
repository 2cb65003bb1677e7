/*
 * Runs three CameraHelper jobs under Robolectric with native graphics and prints what each gives:
 * parsing a version string, reading a hand-built Parcel object, and encoding a YUV frame to JPEG,
 * which is checked by decoding the bitmap and reading its EXIF back. The last part plays the host
 * messenger by storing each registered handler in a map by channel name. It then sends one encoded
 * call through the stored removeStrongReference handler and prints the decoded reply and what the
 * instance map still holds. The parts don't depend on each other, but the Parcel reads must follow
 * the order the bytes were written.
 */
package camerax.example;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.os.Parcel;

import cameraapi.DefaultCodec;
import cameraapi.InstanceManagerApi;
import cameracore.ImageFrame;
import cameracore.ImagePlane;
import camerax.util.CameraHelper;
import messaging.Messenger;
import version.Version;

import java.io.ByteArrayInputStream;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Calls a few of CameraHelper's jobs under Robolectric and prints what they give. Run it with
 * mvn -q test -Dtest=Example; the test command leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Example {

    @Test
    public void run() throws Exception {
        Version version = CameraHelper.parseVersion("1.2.3-beta");
        System.out.println("version: " + version.major + "." + version.minor + "." + version.patch + " " + version.description);

        // An object header (field id 0x4f45) holding an int field 1 and a string field 2
        Parcel parcel = Parcel.obtain();
        parcel.writeInt(0xffff4f45);
        // The 28 counts the bytes after it: 8 for field 1's header and int, and 20 for field 2's
        // header plus the 16 bytes writeString takes for "back" (a length int, four UTF-16 chars
        // and a terminator, padded to 4).
        parcel.writeInt(28);
        // Each field header holds the payload size in its upper 16 bits and the field number in
        // its lower bits, so this is field 1 with 4 bytes.
        parcel.writeInt(4 << 16 | 1);
        parcel.writeInt(42);
        parcel.writeInt(16 << 16 | 2);
        parcel.writeString("back");
        // Reading must start from the beginning, and the reads then follow the write order, with
        // each field's header int read and passed in before its value.
        parcel.setDataPosition(0);
        int end = CameraHelper.readObjectHeader(parcel);
        int number = CameraHelper.readInt(parcel, parcel.readInt());
        String text = CameraHelper.readString(parcel, parcel.readInt());
        CameraHelper.enforceNoOverread(parcel, end);
        System.out.println("parcel: " + number + ", " + text);
        parcel.recycle();

        // A 64x48 YUV_420_888 frame, a gradient in luma and flat chroma, encoded at 90 degrees
        int width = 64;
        int height = 48;
        byte[] luma = new byte[width * height];
        // Each row runs 0, 4, ..., 252 by column; values above 127 wrap to negative bytes but keep
        // their bit pattern.
        for (int i = 0; i < luma.length; i++) {
            luma[i] = (byte) (i % width * 4);
        }
        // Chroma is halved each way: 32 x 24 = 768 bytes, hence the row stride of width / 2 below.
        byte[] chroma = new byte[width * height / 4];
        Arrays.fill(chroma, (byte) 128);
        // The third plane gets its own clone so the two chroma planes don't share one buffer.
        ImagePlane[] planes = {new ImagePlane(ByteBuffer.wrap(luma), width, 1), new ImagePlane(ByteBuffer.wrap(chroma), width / 2, 1), new ImagePlane(ByteBuffer.wrap(chroma.clone()), width / 2, 1)};
        byte[] jpeg = CameraHelper.yuv420ToJpeg(new ImageFrame(35, width, height, planes, null), null, 90, 90);
        Bitmap bitmap = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
        ExifInterface exif = new ExifInterface(new ByteArrayInputStream(jpeg));
        System.out.println("jpeg: " + jpeg.length + " bytes, " + bitmap.getWidth() + "x" + bitmap.getHeight() + ", Orientation " + exif.getAttribute("Orientation") + ", Make " + exif.getAttribute("Make"));

        // The host's part: keep the handlers that setUpInstanceManagerApi registers, then send one message
        HashMap handlers = new HashMap();
        // put only records the handler, so a null handler is stored as null rather than removing
        // the entry.
        Messenger host = (channel, handler) -> handlers.put(channel, handler);
        InstanceManagerApi instances = new InstanceManagerApi();
        instances.instances.put(7L, "preview");
        CameraHelper.setUpInstanceManagerApi(host, instances);
        DefaultCodec codec = new DefaultCodec(0);
        Messenger.Handler handler = (Messenger.Handler) handlers.get("dev.flutter.pigeon.camera_android_camerax.PigeonInternalInstanceManager.removeStrongReference");
        // The reply buffer starts at position 0, so decodeMessage reads it directly;
        // MessageChannel wraps a result in a one-element list, so a removed "preview" comes back
        // as [preview].
        handler.onMessage(codec.encodeMessage(Arrays.asList(7L)), reply -> System.out.println("removeStrongReference(7) replied " + codec.decodeMessage(reply) + ", left " + instances.instances));
    }
}
