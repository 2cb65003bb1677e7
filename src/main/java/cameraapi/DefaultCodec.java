/*
 * Encodes values into the byte format the channels carry and decodes them back, with write and
 * read mirroring each other type byte for type byte. encodeMessage writes through a
 * DataOutputStream, which is big-endian, into a fresh array. decodeMessage reads from the buffer's
 * position and advances it. Lists and maps nest by recursion, so supported values round-trip at
 * any depth, with maps coming back as HashMaps and lists as ArrayLists.
 */
package cameraapi;

import messaging.ChannelCodec;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Each value is a type byte followed by its big-endian content: nothing for null, a byte for a
 * Boolean, 4 or 8 bytes for a number, and for a String, List or Map a 4-byte count then its UTF-8
 * bytes, elements, or alternating keys and values.
 */
public class DefaultCodec implements ChannelCodec {

    /**
     * The type tells the camera channels (0) from the WebView ones (2); both carry the same values,
     * so the encoding does not depend on it.
     */
    public DefaultCodec(int type) {
    }

    @Override
    public ByteBuffer encodeMessage(Object message) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try {
            // The IOException is caught only to satisfy the checked signature; an unsupported
            // value still leaves as an IllegalArgumentException.
            write(new DataOutputStream(bytes), message);
        } catch (IOException e) {
            // A ByteArrayOutputStream does not throw
            throw new IllegalStateException(e);
        }
        // The wrapped buffer starts at position 0 and its limit is the byte count; for example
        // [7L] gives 14 bytes: 6, a count of 1, then 3 and eight bytes for 7.
        return ByteBuffer.wrap(bytes.toByteArray());
    }

    static void write(DataOutputStream out, Object value) throws IOException {
        if (value == null) {
            out.writeByte(0);
        } else if (value instanceof Boolean) {
            out.writeByte(1);
            out.writeBoolean((Boolean) value);
        } else if (value instanceof Integer) {
            out.writeByte(2);
            out.writeInt((Integer) value);
        } else if (value instanceof Long) {
            out.writeByte(3);
            out.writeLong((Long) value);
        } else if (value instanceof Double) {
            out.writeByte(4);
            out.writeDouble((Double) value);
        } else if (value instanceof String) {
            // The count is of UTF-8 bytes, not chars, so "é" writes a count of 2.
            byte[] utf8 = ((String) value).getBytes(StandardCharsets.UTF_8);
            out.writeByte(5);
            out.writeInt(utf8.length);
            out.write(utf8);
        } else if (value instanceof List) {
            out.writeByte(6);
            out.writeInt(((List) value).size());
            for (Object element : (List) value) {
                write(out, element);
            }
        } else if (value instanceof Map) {
            out.writeByte(7);
            out.writeInt(((Map) value).size());
            // Entries go out in the map's own iteration order; read puts them into a HashMap, so
            // order isn't kept across a round trip.
            for (Object element : ((Map) value).entrySet()) {
                Map.Entry entry = (Map.Entry) element;
                write(out, entry.getKey());
                write(out, entry.getValue());
            }
        } else {
            // Any other type is rejected, e.g. a Float, a Short or an array; a Short isn't an
            // Integer, so it fails even though it would fit.
            throw new IllegalArgumentException("Unsupported value: " + value.getClass().getName());
        }
    }

    @Override
    public Object decodeMessage(ByteBuffer message) {
        return read(message);
    }

    /**
     * A buffer too short for what its type byte promises throws BufferUnderflowException, and a
     * negative count makes the array or list constructor throw.
     */
    static Object read(ByteBuffer in) {
        byte type = in.get();
        switch (type) {
            case 0:
                return null;
            case 1:
                // Any nonzero byte reads as true, not just the 1 that writeBoolean emits.
                return in.get() != 0;
            case 2:
                // Type 2 comes back as Integer and type 3 as Long, so a callee that casts to Long
                // needs the sender to have written a Long.
                return in.getInt();
            case 3:
                return in.getLong();
            case 4:
                return in.getDouble();
            case 5:
                byte[] utf8 = new byte[in.getInt()];
                in.get(utf8);
                return new String(utf8, StandardCharsets.UTF_8);
            case 6:
                int size = in.getInt();
                ArrayList list = new ArrayList(size);
                for (int i = 0; i < size; i++) {
                    list.add(read(in));
                }
                return list;
            case 7:
                int entries = in.getInt();
                HashMap map = new HashMap();
                for (int i = 0; i < entries; i++) {
                    // Arguments are evaluated left to right, so the key is read first
                    map.put(read(in), read(in));
                }
                return map;
            default:
                throw new IllegalArgumentException("Unknown type byte " + type);
        }
    }
}
