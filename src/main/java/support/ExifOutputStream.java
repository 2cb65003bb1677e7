/*
 * Inserts the EXIF segment into a JPEG stream once the stream's first two bytes have passed
 * through, and builds its payload from exifData in a single call. write(int) counts bytes and
 * calls toTiff at the second byte; the bulk write sends bytes one at a time until then, so the
 * segment lands at the same spot. toTiff sorts each group's name-value pairs into IFDs by tag
 * number, works out their offsets with size(), then lays them out, with encode turning each string
 * into the bytes its type needs. The only mutable state is the byte counter, which is never reset.
 */
package support;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

/**
 * Passes on the JPEG written into it with an APP1 segment right after its SOI marker: "Exif\0\0",
 * a TIFF header in the data's byte order, the primary IFD, then the Exif and GPS IFDs when they
 * hold tags, each pointed to from the primary IFD.
 */
public class ExifOutputStream extends FilterOutputStream {

    // The identifier that opens the APP1 segment
    public static final byte[] EXIF_IDENTIFIER = {'E', 'x', 'i', 'f', 0, 0};

    // Bytes per value of each EXIF type, by type number
    static final int[] TYPE_SIZES = {0, 1, 1, 2, 4, 8, 0, 1};

    final ExifData exifData;
    int written;

    public ExifOutputStream(OutputStream out, ExifData exifData) {
        super(out);
        this.exifData = exifData;
    }

    @Override
    public void write(int b) throws IOException {
        out.write(b);
        // The counter reaches 2 only once, so the segment is inserted exactly once.
        if (++written == 2) {
            byte[] tiff = toTiff();
            // The length field counts its own two bytes, the identifier and the payload, but not
            // the marker: a 100-byte payload gives 108.
            int length = 2 + EXIF_IDENTIFIER.length + tiff.length;
            out.write(new byte[]{(byte) 0xFF, (byte) 0xE1, (byte) (length >> 8), (byte) length});
            out.write(EXIF_IDENTIFIER);
            out.write(tiff);
        }
    }

    @Override
    public void write(byte[] b, int off, int len) throws IOException {
        // Leading bytes go through write(int) so the counter sees them; the counter stops at 2
        // because the bulk write after it bypasses write(int).
        for (; len > 0 && written < 2; len--) {
            write(b[off++]);
        }
        out.write(b, off, len);
    }

    byte[] toTiff() {
        ByteOrder order = exifData.byteOrder;
        // Each IFD's entries {tag, value bytes} by tag number, the order TIFF requires
        TreeMap[] ifds = {new TreeMap(), new TreeMap(), new TreeMap()};
        for (int group = 0; group < 3; group++) {
            Iterator it = ((Map) exifData.groups.get(group)).entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry entry = (Map.Entry) it.next();
                ExifTag tag = (ExifTag) ExifBuilder.TAGS_BY_NAME.get(entry.getKey());
                // Each entry keeps its tag with its encoded bytes, and the TreeMap key sorts the
                // entries by tag number.
                ifds[group].put(tag.number, new Object[]{tag, encode(tag.type, (String) entry.getValue(), order)});
            }
        }
        // The pointers are filled in once the primary IFD's size is known
        byte[] exifPointer = new byte[4];
        byte[] gpsPointer = new byte[4];
        // The pointer entries are added before size() runs, so the primary IFD's size includes
        // them.
        if (!ifds[1].isEmpty()) {
            ifds[0].put(0x8769, new Object[]{new ExifTag("ExifIFDPointer", 0x8769, 4, 0), exifPointer});
        }
        if (!ifds[2].isEmpty()) {
            ifds[0].put(0x8825, new Object[]{new ExifTag("GPSInfoIFDPointer", 0x8825, 4, 0), gpsPointer});
        }
        // The 8 is the TIFF header. For example, 3 primary entries with no long values give 6 + 36
        // = 42, so the Exif IFD starts at 50.
        int exifOffset = 8 + size(ifds[0]);
        // With no Exif tags the GPS IFD follows the primary IFD directly.
        int gpsOffset = exifOffset + (ifds[1].isEmpty() ? 0 : size(ifds[1]));
        ByteBuffer.wrap(exifPointer).order(order).putInt(exifOffset);
        ByteBuffer.wrap(gpsPointer).order(order).putInt(gpsOffset);
        // The buffer is sized exactly to the header plus every IFD that is written, so the layout
        // below must match size().
        ByteBuffer tiff = ByteBuffer.allocate(gpsOffset + (ifds[2].isEmpty() ? 0 : size(ifds[2]))).order(order);
        byte mark = (byte) (order == ByteOrder.BIG_ENDIAN ? 'M' : 'I');
        // Writes the byte-order mark (MM or II), the TIFF value 42, and the offset 8 of the first
        // IFD.
        tiff.put(mark).put(mark).putShort((short) 42).putInt(8);
        for (int group = 0; group < 3; group++) {
            // The primary IFD is always written, even with zero entries, while an empty Exif or
            // GPS IFD is left out, just as the offsets above assume.
            if (ifds[group].isEmpty() && group > 0) {
                continue;
            }
            // Values over 4 bytes go after the IFD, each at an even offset
            int data = tiff.position() + 6 + 12 * ifds[group].size();
            tiff.putShort((short) ifds[group].size());
            Iterator it = ifds[group].values().iterator();
            while (it.hasNext()) {
                Object[] entry = (Object[]) it.next();
                ExifTag tag = (ExifTag) entry[0];
                byte[] value = (byte[]) entry[1];
                // The count is in values, not bytes: an 8-byte RATIONAL gives 1, and "abc" plus
                // its terminator gives 4.
                tiff.putShort((short) tag.number).putShort((short) tag.type).putInt(value.length / TYPE_SIZES[tag.type]);
                if (value.length > 4) {
                    // Offsets count from the TIFF header, which is position 0 of this buffer.
                    tiff.putInt(data);
                    // Copies into the backing array without moving the position, so the next entry
                    // is written straight after this one.
                    System.arraycopy(value, 0, tiff.array(), data, value.length);
                    // Rounds up to an even size, so 5 bytes take 6 and 8 take 8; size() uses the
                    // same rounding.
                    data += (value.length + 1) & ~1;
                } else {
                    // Shorter values are stored inline, left-aligned and padded with zeros to 4
                    // bytes.
                    tiff.put(value).put(new byte[4 - value.length]);
                }
            }
            // No next IFD
            tiff.putInt(0);
            // Skips past this IFD's value area, so the next IFD starts at the offset computed
            // earlier.
            tiff.position(data);
        }
        return tiff.array();
    }

    // The entry count, the entries, the next IFD offset and the values over 4 bytes
    static int size(TreeMap ifd) {
        // 2 count bytes, 4 next-offset bytes and 12 per entry; only values over 4 bytes add their
        // even-rounded length.
        int size = 6 + 12 * ifd.size();
        Iterator it = ifd.values().iterator();
        while (it.hasNext()) {
            int length = ((byte[]) ((Object[]) it.next())[1]).length;
            size += length > 4 ? (length + 1) & ~1 : 0;
        }
        return size;
    }

    static byte[] encode(int type, String value, ByteOrder order) {
        if (type == 2) {
            // ASCII values end with a NUL byte, and each char becomes one Latin-1 byte.
            return (value + "\0").getBytes(StandardCharsets.ISO_8859_1);
        }
        if (type == 1 || type == 7) {
            // A BYTE value is digits, one a byte ("2300" is version 2.3.0.0). An UNDEFINED value
            // of one digit is that number, a longer one its characters ("0230").
            byte[] bytes = new byte[value.length()];
            for (int i = 0; i < bytes.length; i++) {
                char c = value.charAt(i);
                bytes[i] = (byte) (type == 1 || bytes.length == 1 ? c - '0' : c);
            }
            return bytes;
        }
        // The buffer is 2, 4 or 8 bytes for SHORT, LONG or RATIONAL, in the stream's byte order.
        ByteBuffer buffer = ByteBuffer.allocate(TYPE_SIZES[type]).order(order);
        if (type == 3) {
            buffer.putShort((short) Integer.parseInt(value));
        } else if (type == 4) {
            buffer.putInt(Integer.parseInt(value));
        } else {
            // Any remaining type is read as "numerator/denominator", so "72/1" gives two ints, 72
            // and then 1.
            String[] parts = value.split("/");
            buffer.putInt(Integer.parseInt(parts[0])).putInt(Integer.parseInt(parts[1]));
        }
        return buffer.array();
    }
}
