package support;

import java.nio.ByteOrder;
import java.util.List;

/**
 * EXIF tag values to write: one map of tag name to value for each group, in the given byte order.
 */
public class ExifData {

    // The tags yuv420ToJpeg sets, with their numbers and types from the EXIF 2.3 specification
    public static final ExifTag[] IFD_TAG_GROUPS = {
        new ExifTag("ImageWidth", 0x100, 4, 0),
        new ExifTag("ImageLength", 0x101, 4, 0),
        new ExifTag("Make", 0x10F, 2, 0),
        new ExifTag("Model", 0x110, 2, 0),
        new ExifTag("Orientation", 0x112, 3, 0),
        new ExifTag("XResolution", 0x11A, 5, 0),
        new ExifTag("YResolution", 0x11B, 5, 0),
        new ExifTag("ResolutionUnit", 0x128, 3, 0),
        new ExifTag("YCbCrPositioning", 0x213, 3, 0),
        new ExifTag("ExposureProgram", 0x8822, 3, 1),
        new ExifTag("ExifVersion", 0x9000, 7, 1),
        new ExifTag("ComponentsConfiguration", 0x9101, 7, 1),
        new ExifTag("MeteringMode", 0x9207, 3, 1),
        new ExifTag("LightSource", 0x9208, 3, 1),
        new ExifTag("FlashpixVersion", 0xA000, 7, 1),
        new ExifTag("FocalPlaneResolutionUnit", 0xA210, 3, 1),
        new ExifTag("FileSource", 0xA300, 7, 1),
        new ExifTag("SceneType", 0xA301, 7, 1),
        new ExifTag("CustomRendered", 0xA401, 3, 1),
        new ExifTag("SceneCaptureType", 0xA406, 3, 1),
        new ExifTag("Contrast", 0xA408, 3, 1),
        new ExifTag("Saturation", 0xA409, 3, 1),
        new ExifTag("Sharpness", 0xA40A, 3, 1),
        new ExifTag("GPSVersionID", 0x0, 1, 2),
        new ExifTag("GPSSpeedRef", 0xC, 2, 2),
        new ExifTag("GPSTrackRef", 0xE, 2, 2),
        new ExifTag("GPSImgDirectionRef", 0x10, 2, 2),
        new ExifTag("GPSDestBearingRef", 0x17, 2, 2),
        new ExifTag("GPSDestDistanceRef", 0x19, 2, 2),
    };

    // Y, Cb, Cr, then none
    public static final String DEFAULT_COMPONENTS_CONFIGURATION = "\u0001\u0002\u0003\u0000";

    public final ByteOrder byteOrder;
    public final List groups;

    public ExifData(ByteOrder byteOrder, List groups) {
        this.byteOrder = byteOrder;
        this.groups = groups;
    }
}
