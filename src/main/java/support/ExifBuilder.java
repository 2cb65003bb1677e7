/*
 * Collects EXIF tag values as strings in three maps, one for each group index the tags use, and
 * picks the map by looking up the tag's name in TAGS_BY_NAME. setAttribute overwrites a value,
 * while putDefaultAttribute only fills a tag that isn't set yet.
 */
package support;

import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Collects EXIF tag values by name, one map for each group.
 */
public class ExifBuilder {

    // The tags of ExifData.IFD_TAG_GROUPS by name
    public static final HashMap TAGS_BY_NAME = new HashMap();

    static {
        // Built once, when the class loads, from IFD_TAG_GROUPS.
        for (ExifTag tag : ExifData.IFD_TAG_GROUPS) {
            TAGS_BY_NAME.put(tag.name, tag);
        }
    }

    public final ByteOrder byteOrder = ByteOrder.BIG_ENDIAN;
    /**
     * Indexes 0, 1 and 2 are the group numbers a tag's group picks from.
     */
    public final ArrayList attributes = new ArrayList(Arrays.asList(new HashMap(), new HashMap(), new HashMap()));

    /**
     * A name missing from TAGS_BY_NAME gives a null tag and a NullPointerException; the list
     * passed in is written, which need not be this builder's own.
     */
    public void setAttribute(String name, String value, List attributes) {
        ((Map) attributes.get(((ExifTag) TAGS_BY_NAME.get(name)).group)).put(name, value);
    }

    // Any rotation other than 90, 180 or 270 gives 1, the upright orientation
    public void setOrientationDegrees(int degrees) {
        // For example, 180 gives 3, while -90 or 450 give 1.
        int orientation = degrees == 90 ? 6 : degrees == 180 ? 3 : degrees == 270 ? 8 : 1;
        setAttribute("Orientation", String.valueOf(orientation), attributes);
    }

    /**
     * Called after setAttribute, it leaves the earlier value in place.
     */
    public void putDefaultAttribute(String name, String value, List groups) {
        ((Map) groups.get(((ExifTag) TAGS_BY_NAME.get(name)).group)).putIfAbsent(name, value);
    }
}
