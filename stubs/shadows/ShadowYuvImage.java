/*
 * Stand-in for the device's JPEG encoder behind android.graphics.YuvImage, which Robolectric
 * lacks: a Robolectric shadow, registered in robolectric.properties, that encodes NV21 data with
 * javax.imageio.
 */
package shadows;

import android.graphics.Rect;
import android.graphics.YuvImage;

import androidx.camera.core.ImageProcessingUtil;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.OutputStream;

import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageWriteParam;
import javax.imageio.ImageWriter;
import javax.imageio.stream.ImageOutputStream;
import javax.imageio.stream.MemoryCacheImageOutputStream;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

@Implements(YuvImage.class)
public class ShadowYuvImage {

    @RealObject
    YuvImage realYuvImage;

    // Encodes the pixels inside the rectangle at the given quality (0 to 100). False when writing
    // fails.
    @Implementation
    protected boolean compressToJpeg(Rect rectangle, int quality, OutputStream stream) {
        // No argument checks here, unlike Android's YuvImage, which throws
        // IllegalArgumentException for a quality outside 0 to 100, a rectangle not inside the
        // image or a null stream; the data is also always read as NV21.
        byte[] data = realYuvImage.getYuvData();
        int[] strides = realYuvImage.getStrides();
        // The interleaved V and U samples follow the luma rows
        int chromaStart = strides[0] * realYuvImage.getHeight();
        BufferedImage image = new BufferedImage(rectangle.width(), rectangle.height(), BufferedImage.TYPE_INT_RGB);
        for (int y = rectangle.top; y < rectangle.bottom; y++) {
            for (int x = rectangle.left; x < rectangle.right; x++) {
                int at = chromaStart + y / 2 * strides[1] + x / 2 * 2;
                image.setRGB(x - rectangle.left, y - rectangle.top, ImageProcessingUtil.yuvToRgb(data[y * strides[0] + x] & 0xFF, data[at + 1] & 0xFF, data[at] & 0xFF));
            }
        }
        ImageWriter writer = ImageIO.getImageWritersByFormatName("jpeg").next();
        ImageWriteParam param = writer.getDefaultWriteParam();
        param.setCompressionMode(ImageWriteParam.MODE_EXPLICIT);
        param.setCompressionQuality(quality / 100f);
        try (ImageOutputStream output = new MemoryCacheImageOutputStream(stream)) {
            writer.setOutput(output);
            writer.write(null, new IIOImage(image, null, null), param);
            return true;
        } catch (IOException e) {
            return false;
        } finally {
            writer.dispose();
        }
    }
}
