/*
 * Static helpers for a camera and embedding layer, plus an abstract base whose instances forward
 * logging to a delegate and describe themselves from named params. The parcel readers share one
 * field layout: readObjectHeader reads a header and returns the object's end offset, each field
 * reader sizes its field with readHeaderSize and then seeks to its start plus size, and
 * enforceNoOverread checks the final position against that end. Image helpers turn camera frames
 * into a Bitmap or into JPEG bytes with EXIF tags, and filterCameraIds narrows camera ids through
 * a selection after dropping one id by lens facing. The setUp methods bind or null out handlers on
 * fixed message channel names, and the getDefault and getMain methods lazily create shared
 * instances under a class lock.
 */
package camerax.util;

import bridge.ApiRegistrar;

import cameraapi.DefaultCodec;
import cameraapi.FallbackStrategyApi;
import cameraapi.FallbackStrategyHandler;
import cameraapi.InstanceManagerApi;
import cameraapi.InstanceManagerChannels;
import cameraapi.InstanceManagerHandler;
import cameraapi.PreviewHandler;
import cameraapi.SystemServicesApi;
import cameraapi.SystemServicesHandler;

import cameracore.CameraIdSet;
import cameracore.CameraLookupException;
import cameracore.CameraQueryException;
import cameracore.CameraSelection;
import cameracore.ImageFrame;
import cameracore.ImagePlane;

import cameraimpl.CameraDescriptor;
import cameraimpl.CameraEntry;
import cameraimpl.CameraInfoState;
import cameraimpl.CompatibilityId;
import cameraimpl.CompositeSelectionFilter;
import cameraimpl.EmptySelectionFilter;
import cameraimpl.SelectionFilter;
import cameraimpl.Strings;

import characteristics.CameraAccessError;
import characteristics.CharacteristicsProvider;

import collections.ArrayAsCollection;
import collections.ListFactory;

import coroutines.ScopedCoroutine;

import executor.DefaultSingleton;
import executor.MainExecutorHolder;
import executor.MainThreadExecutor;
import executor.SharedCache;
import executor.SharedRegistry;

import functions.Function2;

import imaging.JpegEncodeException;

import intrinsics.CoroutineSingletons;

import job.CompletedExceptionally;
import job.JobStates;

import kotlinsupport.Intrinsics;
import kotlinsupport.TypeChecks;

import lazy.LazyValue;

import logging.CameraLogger;

import messaging.ApiHost;
import messaging.ChannelCodec;
import messaging.MessageChannel;
import messaging.Messenger;

import metadata.ImageMetadata;

import repository.CameraRepository;

import result.ResultHandler;

import support.DecorFitsHelper;
import support.ExifBuilder;
import support.ExifData;
import support.ExifGroupEnumeration;
import support.ExifOutputStream;
import support.ParcelParseException;

import text.StringChecks;

import version.Version;

import webview.ClientCertRequestHandler;
import webview.ViewHandler;
import webview.WebViewProxyApi;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraMetadata;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;
import android.util.Rational;
import android.view.View;
import android.view.Window;

import androidx.camera.core.ImageProcessingUtil;

import com.google.crypto.tink.shaded.protobuf.InvalidProtocolBufferException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class CameraHelper implements ResultHandler {

    public static Class cachedClass;
    public static Method cachedMethod;

    /**
     * Selects behavior in toString, where value 19 makes it print the statement with its sql and
     * arguments params. Set once in the constructor and never changed.
     */
    final int type;

    public CameraHelper(int type) {
        this.type = type;
    }

    /**
     * toBitmap calls this as a second check on its JPEG branch; any other format, YUV_420_888 and
     * RGBA_8888 included, gives false.
     */
    public static boolean isSupportedFormat(int format) {
        // Only JPEG and JPEG_R are accepted.
        return format == ImageFormat.JPEG || format == ImageFormat.JPEG_R;
    }

    /**
     * Lazily creates the shared cache. The unlocked read serves the common case, and the repeated
     * null check inside the lock means callers racing on first use get one instance from this
     * method rather than one each. getDefaultRegistry, getMainHandlerExecutor and
     * getDefaultSingleton follow the same pattern.
     */
    public static SharedCache getDefaultCache() {
        if (SharedCache.instance != null) {
            return SharedCache.instance;
        }
        synchronized (SharedCache.class) {
            if (SharedCache.instance == null) {
                SharedCache.instance = new SharedCache();
            }
        }
        return SharedCache.instance;
    }

    /**
     * Same lazy, locked double check as getDefaultCache; the registry is built with argument 0.
     */
    public static SharedRegistry getDefaultRegistry() {
        if (SharedRegistry.instance != null) {
            return SharedRegistry.instance;
        }
        synchronized (SharedRegistry.class) {
            if (SharedRegistry.instance == null) {
                SharedRegistry.instance = new SharedRegistry(0);
            }
        }
        return SharedRegistry.instance;
    }

    /**
     * A null handler gives null rather than a proxy. Otherwise the proxy implements only cls and
     * is made with this class's loader, so cls must be an interface visible to that loader, as
     * Proxy.newProxyInstance requires; cls.cast returns it typed for the caller.
     */
    public static Object createProxy(Class cls, InvocationHandler invocationHandler) {
        if (invocationHandler == null) {
            return null;
        }
        return cls.cast(Proxy.newProxyInstance(CameraHelper.class.getClassLoader(), new Class[]{cls}, invocationHandler));
    }

    /**
     * Returns the ids the selection keeps, in the order it returns them. A null selection copies
     * every id unchanged in input order. Otherwise one id may be dropped first: for ids
     * ["0","1","2"], a back facing request and camera "0" reporting back, "1" is skipped and only
     * "0" and "2" are looked up and filtered. Lookup failures of either kind leave as
     * CameraLookupException.
     */
    public static ArrayList filterCameraIds(CameraRepository repository, CameraSelection selection, ArrayList cameraIds) throws CameraLookupException {
        try {
            ArrayList result = new ArrayList();
            String excludedCameraId = null;
            if (selection == null) {
                Iterator it = cameraIds.iterator();
                while (it.hasNext()) {
                    result.add((String) it.next());
                }
                return result;
            }
            try {
                // An IllegalStateException here is swallowed, leaving excludedCameraId null so no
                // id is dropped.
                excludedCameraId = findCameraIdByLensFacing(repository.characteristicsProvider, selection.getLensFacing(), cameraIds);
            } catch (IllegalStateException ignored) {
            }
            ArrayList cameraInfos = new ArrayList();
            Iterator idIterator = cameraIds.iterator();
            while (idIterator.hasNext()) {
                String cameraId = (String) idIterator.next();
                // equals is called on cameraId, so a null excludedCameraId simply matches nothing.
                if (!cameraId.equals(excludedCameraId)) {
                    // Each remaining id costs one repository lookup, and a failing lookup ends the
                    // whole call through the catch blocks below.
                    cameraInfos.add(repository.getCameraInfo(cameraId));
                }
            }
            Iterator filteredIterator = selection.filter(cameraInfos).iterator();
            while (filteredIterator.hasNext()) {
                // The result holds the ids read back through getCameraId from the descriptors the
                // selection returns.
                result.add(((CameraDescriptor) filteredIterator.next()).getCameraId());
            }
            return result;
        } catch (CameraAccessError e) {
            // A CameraAccessError is wrapped twice, first as CameraQueryException and then as
            // CameraLookupException, so callers see one exception type whichever lookup failed.
            throw new CameraLookupException(new CameraQueryException(e));
        } catch (CameraQueryException e) {
            throw new CameraLookupException(e);
        }
    }

    // When both camera "0" and "1" exist, returns the one to leave out for the requested lens facing
    public static String findCameraIdByLensFacing(CharacteristicsProvider provider, Integer lensFacing, ArrayList cameraIds) throws CameraAccessError {
        // Applies only when a facing is requested and both "0" and "1" are present. With facing back
        // and camera "0" reporting back, "1" is returned. With facing front and camera "1"
        // reporting front, "0" is returned. Otherwise null.
        if (lensFacing != null && cameraIds.contains("0") && cameraIds.contains("1")) {
            if (lensFacing.intValue() == CameraMetadata.LENS_FACING_BACK) {
                if (provider.getCharacteristics("0").get(CameraCharacteristics.LENS_FACING).intValue() == CameraMetadata.LENS_FACING_BACK) {
                    return "1";
                }
                return null;
            }
            if (lensFacing.intValue() == CameraMetadata.LENS_FACING_FRONT && provider.getCharacteristics("1").get(CameraCharacteristics.LENS_FACING).intValue() == CameraMetadata.LENS_FACING_FRONT) {
                return "0";
            }
        }
        return null;
    }

    /**
     * Accepts only major.minor.patch with an optional dash suffix, and the whole string must
     * match. Example: "1.2.3-beta" gives Version(1, 2, 3, "beta"), "4.0.1" gives an empty
     * description, and "1.2" or "v1.2.3" give null. Null or blank input returns null before the
     * pattern is compiled.
     */
    public static Version parseVersion(String str) {
        String majorGroup;
        if (str == null || StringChecks.isBlank(str)) {
            return null;
        }
        // The pattern is compiled on every call, and matches() anchors it to the full string.
        Matcher matcher = Pattern.compile("(\\d+)(?:\\.(\\d+))(?:\\.(\\d+))(?:-(.+))?").matcher(str);
        if (matcher.matches() && (majorGroup = matcher.group(1)) != null) {
            int major = Integer.parseInt(majorGroup);
            String minorGroup = matcher.group(2);
            if (minorGroup != null) {
                int minor = Integer.parseInt(minorGroup);
                String patchGroup = matcher.group(3);
                if (patchGroup != null) {
                    int patch = Integer.parseInt(patchGroup);
                    String description;
                    if (matcher.group(4) != null) {
                        description = matcher.group(4);
                    } else {
                        // A missing suffix becomes the empty string, so Version gets a non-null
                        // description.
                        description = "";
                    }
                    Intrinsics.checkNotNullExpressionValue(description, "description");
                    return new Version(major, minor, patch, description);
                }
            }
        }
        return null;
    }

    /**
     * Lazily creates one executor bound to a Handler on the main looper, using the same locked
     * double check as getDefaultCache.
     */
    public static MainThreadExecutor getMainHandlerExecutor() {
        if (MainExecutorHolder.instance != null) {
            return MainExecutorHolder.instance;
        }
        synchronized (MainExecutorHolder.class) {
            if (MainExecutorHolder.instance == null) {
                MainExecutorHolder.instance = new MainThreadExecutor(new Handler(Looper.getMainLooper()));
            }
        }
        return MainExecutorHolder.instance;
    }

    // Takes the rotation of the first image track and stores the rotated size in the metadata
    public static void readHeifRotation(ImageMetadata metadata, MediaExtractor extractor) {
        // Only the first track whose mime starts with image/ is used; later tracks are ignored,
        // and with none the metadata is left untouched. Any exception from the extractor is logged
        // and swallowed, so callers get no signal beyond unchanged fields.
        try {
            int trackCount = extractor.getTrackCount();
            // Rotation stays 0 when the image track has no rotation-degrees key.
            int rotation = 0;
            for (int track = 0; track < trackCount; track++) {
                MediaFormat trackFormat = extractor.getTrackFormat(track);
                String mime = trackFormat.getString("mime");
                if (mime != null && mime.startsWith("image/")) {
                    if (trackFormat.containsKey("rotation-degrees")) {
                        rotation = trackFormat.getInteger("rotation-degrees");
                    }
                    int first = metadata.rawHeight;
                    int second = metadata.rawWidth;
                    // For 0 or 180 degrees the pair is swapped back so width equals rawWidth; for
                    // 90 or 270 the raw dimensions trade places. Example: raw 4000x3000 with
                    // rotation 90 gives width 3000 and height 4000, while rotation 0 keeps
                    // 4000x3000.
                    if (rotation != 90 && rotation != 270) {
                        int swap = second;
                        second = first;
                        first = swap;
                    }
                    metadata.width = first;
                    metadata.height = second;
                    metadata.rotationDegrees = rotation;
                    return;
                }
            }
            return;
        } catch (Exception e) {
            Log.e("MediaMetadataReader", "Failed to decode HEIF image using MediaExtractor", e);
            return;
        }
    }

    /**
     * The field must be exactly 4 bytes, and any non-zero int reads as true.
     */
    public static boolean readBoolean(Parcel parcel, int header) {
        enforceSize(parcel, header, 4);
        return parcel.readInt() != 0;
    }

    /**
     * A zero size means the field holds no binder and nothing more is consumed. After reading, the
     * position is reset to start plus size, so bytes past the binder inside the field are skipped
     * and the next header is read from the right place.
     */
    public static IBinder readNullableBinder(Parcel parcel, int header) {
        int size = readHeaderSize(parcel, header);
        int start = parcel.dataPosition();
        if (size == 0) {
            return null;
        }
        IBinder strongBinder = parcel.readStrongBinder();
        parcel.setDataPosition(size + start);
        return strongBinder;
    }

    /**
     * Reads the object header and returns the offset where the object ends, which the caller later
     * hands to enforceNoOverread. The low 16 bits of the header are the field id, and the size
     * comes from readHeaderSize, so an extended header also consumes the int that follows.
     */
    public static int readObjectHeader(Parcel parcel) {
        int header = parcel.readInt();
        int size = readHeaderSize(parcel, header);
        int start = parcel.dataPosition();
        char fieldId = (char) header;
        // 0x4f45 is the field id of an object header
        if (fieldId == 20293) {
            int end = size + start;
            // end < start catches a negative size or one that wraps the int sum, and end >
            // dataSize catches an object claiming more bytes than the parcel holds. Example: start
            // 8, size 100 and dataSize 64 give end 108, which throws.
            if (end < start || end > parcel.dataSize()) {
                throw new ParcelParseException(Strings.concatWithInts("Size read is invalid start=", start, " end=", end), parcel);
            }
            return end;
        }
        throw new ParcelParseException("Expected object header. Got 0x".concat(String.valueOf(Integer.toHexString(header))), parcel);
    }

    /**
     * Skips a field the caller does not handle by moving past its size; the header must already be
     * read, and an extended header's size int is consumed here.
     */
    public static void skipUnknownField(Parcel parcel, int header) {
        int size = readHeaderSize(parcel, header);
        parcel.setDataPosition(parcel.dataPosition() + size);
    }

    /**
     * Same size-then-seek pattern as readNullableBinder: a zero size returns null, and otherwise
     * the creator reads the object and the position is forced to start plus size whatever the
     * creator consumed.
     */
    public static Parcelable readParcelable(Parcel parcel, int header, Parcelable.Creator creator) {
        int size = readHeaderSize(parcel, header);
        int start = parcel.dataPosition();
        if (size == 0) {
            return null;
        }
        Parcelable parcelable = (Parcelable) creator.createFromParcel(parcel);
        parcel.setDataPosition(size + start);
        return parcelable;
    }

    /**
     * A zero size gives null; otherwise the string is read and the position moved to the field's
     * end as in readParcelable.
     */
    public static String readString(Parcel parcel, int header) {
        int size = readHeaderSize(parcel, header);
        int start = parcel.dataPosition();
        if (size == 0) {
            return null;
        }
        String string = parcel.readString();
        parcel.setDataPosition(size + start);
        return string;
    }

    /**
     * Returns null for a zero size, otherwise the array built by the creator, with the position
     * then set to the field's end.
     */
    public static Object[] readTypedArray(Parcel parcel, int header, Parcelable.Creator creator) {
        int size = readHeaderSize(parcel, header);
        int start = parcel.dataPosition();
        if (size == 0) {
            return null;
        }
        Object[] array = parcel.createTypedArray(creator);
        parcel.setDataPosition(size + start);
        return array;
    }

    /**
     * List form of readTypedArray with the same null and repositioning rules.
     */
    public static ArrayList readTypedArrayList(Parcel parcel, int header, Parcelable.Creator creator) {
        int size = readHeaderSize(parcel, header);
        int start = parcel.dataPosition();
        if (size == 0) {
            return null;
        }
        ArrayList list = parcel.createTypedArrayList(creator);
        parcel.setDataPosition(size + start);
        return list;
    }

    /**
     * Nulls slots from fromIndex inclusive to toIndex exclusive, so equal indices clear nothing. A
     * null array fails the parameter check before the loop; the indices themselves are checked by
     * checkRangeBounds, not here.
     */
    public static final void clearRange(Object[] array, int fromIndex, int toIndex) {
        Intrinsics.checkNotNullParameter(array, "<this>");
        for (; fromIndex < toIndex; fromIndex++) {
            array[fromIndex] = null;
        }
    }

    /**
     * Builds three strings: simple class name, toString, then cause and stack trace.
     * errorToArrayList holds the same three items with the first two in the opposite order, so the
     * two are not interchangeable for a reader expecting a fixed order.
     */
    public static final List describeError(Throwable th) {
        return ListFactory.listOf(new String[]{th.getClass().getSimpleName(), th.toString(), Strings.concatWithValue("Cause: ", th.getCause(), ", Stacktrace: ", Log.getStackTraceString(th))});
    }

    /**
     * True for NaN, zero and either infinity, compared by value through areEqual; negative finite
     * ratios are not flagged.
     */
    public static final boolean isInvalidRatio(Rational rational) {
        return Intrinsics.areEqual(rational, Rational.NaN) || Intrinsics.areEqual(rational, Rational.ZERO) || Intrinsics.areEqual(rational, Rational.NEGATIVE_INFINITY) || Intrinsics.areEqual(rational, Rational.POSITIVE_INFINITY);
    }

    /**
     * No filters gives an empty filter, and one filter is returned itself without wrapping. Two or
     * more go into a composite built over the list view of the varargs array, in argument order.
     */
    public static SelectionFilter combineSelectors(SelectionFilter... filters) {
        List list = Arrays.asList(filters);
        if (list.isEmpty()) {
            return new EmptySelectionFilter();
        }
        if (list.size() == 1) {
            return (SelectionFilter) list.get(0);
        }
        return new CompositeSelectionFilter(list);
    }

    /**
     * Takes the end offset from readObjectHeader and requires the reader to stop exactly there, so
     * stopping short fails just as reading past it does.
     */
    public static void enforceNoOverread(Parcel parcel, int end) {
        if (parcel.dataPosition() == end) {
            return;
        }
        throw new ParcelParseException(Strings.concatWithInt("Overread allowed size end=", end), parcel);
    }

    /**
     * Scales value by the ratio and rounds to the nearest int through Math.round. Example: 30 with
     * 1/2 gives 15, and 25 with 1/2 gives 12.5, rounded to 13. A null ratio, or one flagged by
     * isInvalidRatio, returns value unchanged, the latter with a warning.
     */
    public static final int scaleByRatio(int value, Rational rational) {
        if (rational == null) {
            return value;
        }
        if (isInvalidRatio(rational)) {
            CameraLogger.warn("CaptureEncodeRates", "Invalid capture-to-encode ratio: " + rational);
            return value;
        }
        float scaled = rational.floatValue() * value;
        if (Float.isNaN(scaled)) {
            throw new IllegalArgumentException("Cannot round NaN value.");
        }
        return Math.round(scaled);
    }

    /**
     * Compares the field size with the exact byte count a fixed-width reader needs; a mismatch
     * throws with the size in decimal and hex instead of reading a wrong width.
     */
    public static void enforceSize(Parcel parcel, int header, int expected) {
        int size = readHeaderSize(parcel, header);
        if (size == expected) {
            return;
        }
        throw new ParcelParseException("Expected size " + expected + " got " + size + " (0x" + Integer.toHexString(size) + ")", parcel);
    }

    // The upper 16 bits hold the size, or 0xffff when the size follows as a separate int
    public static int readHeaderSize(Parcel parcel, int header) {
        // Example: header 0x00040002 has upper bits 0x0004, so the size is 4 and no extra int is
        // read, while header 0xFFFF0002 has all upper bits set, so the next parcel int is the
        // size. The char cast keeps the upper half unsigned, giving inline sizes of 0 to 65534.
        return (header & (-65536)) != -65536 ? (char) (header >> 16) : parcel.readInt();
    }

    /**
     * Fixed-width reader whose field size must be exactly 4.
     */
    public static int readInt(Parcel parcel, int header) {
        enforceSize(parcel, header, 4);
        return parcel.readInt();
    }

    /**
     * Fixed-width reader whose field size must be exactly 8 for the long.
     */
    public static long readLong(Parcel parcel, int header) {
        enforceSize(parcel, header, 8);
        return parcel.readLong();
    }

    /**
     * Lists the primary camera id first and adds the secondary id only when a secondary entry is
     * given. The compatibility id comes from the primary entry's state, which must be a
     * CameraInfoState for the cast to succeed.
     */
    public static CameraIdSet buildCameraIdSet(CameraEntry primary, CameraEntry secondary) {
        String secondaryId;
        if (secondary != null) {
            secondaryId = secondary.cameraInfo.getCameraId();
        } else {
            secondaryId = null;
        }
        CompatibilityId compatibilityId = ((CameraInfoState) primary.cameraState).compatibilityId;
        Intrinsics.checkNotNullExpressionValue(compatibilityId, "getCompatibilityId(...)");
        String[] cameraIds = new String[1];
        cameraIds[0] = primary.cameraInfo.getCameraId();
        Intrinsics.checkNotNullExpressionValue(cameraIds[0], "getCameraId(...)");
        // Put into a new ArrayList so the secondary id can be appended.
        ArrayList ids = new ArrayList(new ArrayAsCollection(cameraIds, true));
        if (secondaryId != null) {
            ids.add(secondaryId);
        }
        return new CameraIdSet(ids, compatibilityId);
    }

    /**
     * RGBA_8888 is copied row by row using the plane's row stride, and YUV_420_888 is converted.
     * Only JPEG and JPEG_R are decoded from bytes, and any other format throws.
     */
    public static Bitmap toBitmap(ImageFrame image) {
        int format = image.getFormat();
        if (format != PixelFormat.RGBA_8888) {
            if (format == ImageFormat.YUV_420_888) {
                return ImageProcessingUtil.convertYUVToBitmap(image);
            }
            if (format != ImageFormat.JPEG && format != ImageFormat.JPEG_R) {
                throw new IllegalArgumentException("Incorrect image format of the input image proxy: " + image.getFormat() + ", only ImageFormat.YUV_420_888 and PixelFormat.RGBA_8888 are supported");
            }
            if (!isSupportedFormat(image.getFormat())) {
                throw new IllegalArgumentException("Incorrect image format of the input image proxy: " + image.getFormat());
            }
            // JPEG bytes come from plane 0 only. The whole capacity is copied after a rewind, so
            // the buffer's current position does not matter, and a null result from BitmapFactory
            // becomes UnsupportedOperationException.
            ByteBuffer buffer = image.getPlanes()[0].getBuffer();
            int capacity = buffer.capacity();
            byte[] bytes = new byte[capacity];
            ((Buffer) buffer).rewind();
            buffer.get(bytes);
            Bitmap decoded = BitmapFactory.decodeByteArray(bytes, 0, capacity, null);
            if (decoded == null) {
                throw new UnsupportedOperationException("Decode jpeg byte array failed");
            }
            return decoded;
        }
        // RGBA output takes the image's width and height; the rewind makes the copy start at the
        // first byte, and passing the row stride lets the copy step over padding at the end of
        // each row.
        Bitmap bitmap = Bitmap.createBitmap(image.getWidth(), image.getHeight(), Bitmap.Config.ARGB_8888);
        ((Buffer) image.getPlanes()[0].getBuffer()).rewind();
        ImageProcessingUtil.copyByteBufferToBitmap(bitmap, image.getPlanes()[0].getBuffer(), image.getPlanes()[0].getRowStride());
        return bitmap;
    }

    /**
     * Builds an NV21 buffer from the three YUV planes, then compresses it through YuvImage into a
     * stream that writes the EXIF data built here. quality goes straight to compressToJpeg, and
     * rotationDegrees is only recorded in EXIF, the pixels are not rotated. Input other than
     * YUV_420_888 throws before any buffer is touched.
     */
    public static byte[] yuv420ToJpeg(ImageFrame image, Rect cropRect, int quality, int rotationDegrees) throws JpegEncodeException {
        if (image.getFormat() != ImageFormat.YUV_420_888) {
            throw new IllegalArgumentException("Incorrect image format of the input image proxy: " + image.getFormat());
        }
        ImagePlane yPlane = image.getPlanes()[0];
        ImagePlane uPlane = image.getPlanes()[1];
        ImagePlane vPlane = image.getPlanes()[2];
        ByteBuffer yBuffer = yPlane.getBuffer();
        ByteBuffer uBuffer = uPlane.getBuffer();
        ByteBuffer vBuffer = vPlane.getBuffer();
        ((Buffer) yBuffer).rewind();
        ((Buffer) uBuffer).rewind();
        ((Buffer) vBuffer).rewind();
        // ySize is the whole Y buffer, padding included, so the array can hold more than width
        // times height luma bytes.
        int ySize = yBuffer.remaining();
        int width = image.getWidth();
        // Example: 640x480 with row stride 640 gives ySize 307200 plus 153600 for chroma, 460800
        // bytes. The chroma part is height times width over two because NV21 stores one V and one
        // U byte for each 2x2 block.
        byte[] nv21 = new byte[image.getHeight() * width / 2 + ySize];
        // Copy the luma rows, skipping any row padding
        int position = 0;
        for (int row = 0; row < image.getHeight(); row++) {
            yBuffer.get(nv21, position, image.getWidth());
            position += image.getWidth();
            // After one row is read, the buffer moves from that row's start by the full row
            // stride. The min with ySize keeps the last row, which may lack padding, from moving
            // past the end. Example: width 640 and stride 704 skip 64 padding bytes after each
            // row.
            int rowStart = yBuffer.position() - image.getWidth();
            ((Buffer) yBuffer).position(Math.min(ySize, yPlane.getRowStride() + rowStart));
        }
        // Interleave V and U samples after the luma plane (NV21 layout)
        int chromaHeight = image.getHeight() / 2;
        int chromaWidth = image.getWidth() / 2;
        int vRowStride = vPlane.getRowStride();
        int uRowStride = uPlane.getRowStride();
        int vPixelStride = vPlane.getPixelStride();
        int uPixelStride = uPlane.getPixelStride();
        // Row buffers are sized by row stride, and each get reads at most the bytes left, since
        // the last chroma row can be shorter than a full stride.
        byte[] vRow = new byte[vRowStride];
        byte[] uRow = new byte[uRowStride];
        for (int row = 0; row < chromaHeight; row++) {
            vBuffer.get(vRow, 0, Math.min(vRowStride, vBuffer.remaining()));
            uBuffer.get(uRow, 0, Math.min(uRowStride, uBuffer.remaining()));
            int vIndex = 0;
            int uIndex = 0;
            // Takes every pixelStride-th byte of each row. With pixel stride 2, V and U are read
            // at indices 0, 2, 4 and so on and written as V then U pairs, the byte order NV21
            // uses.
            for (int col = 0; col < chromaWidth; col++) {
                nv21[position] = vRow[vIndex];
                nv21[position + 1] = uRow[uIndex];
                position += 2;
                vIndex += vPixelStride;
                uIndex += uPixelStride;
            }
        }
        // NV21 matches the buffer built above. The width and height must be the same
        // ones used to lay out that buffer.
        YuvImage yuvImage = new YuvImage(nv21, ImageFormat.NV21, image.getWidth(), image.getHeight(), null);
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        // Tags are set in this order: baseline tags, then tags from the frame's image info, then
        // orientation from rotationDegrees, then the frame size.
        ExifBuilder exifBuilder = new ExifBuilder();
        ArrayList attributes = exifBuilder.attributes;
        exifBuilder.setAttribute("Orientation", String.valueOf(1), attributes);
        exifBuilder.setAttribute("XResolution", "72/1", attributes);
        exifBuilder.setAttribute("YResolution", "72/1", attributes);
        exifBuilder.setAttribute("ResolutionUnit", String.valueOf(2), attributes);
        exifBuilder.setAttribute("YCbCrPositioning", String.valueOf(1), attributes);
        exifBuilder.setAttribute("Make", Build.MANUFACTURER, attributes);
        exifBuilder.setAttribute("Model", Build.MODEL, attributes);
        // Image info is optional; without it only the baseline tags, orientation and size are
        // written.
        if (image.getImageInfo() != null) {
            image.getImageInfo().populateExifData(exifBuilder);
        }
        exifBuilder.setOrientationDegrees(rotationDegrees);
        exifBuilder.setAttribute("ImageWidth", String.valueOf(image.getWidth()), attributes);
        exifBuilder.setAttribute("ImageLength", String.valueOf(image.getHeight()), attributes);
        // The groups come out as a list of maps; index 1 gets the capture defaults below and index
        // 2 the GPS reference defaults, each only when that group already has an entry.
        ArrayList groups = Collections.list(new ExifGroupEnumeration(exifBuilder));
        if (!((Map) groups.get(1)).isEmpty()) {
            exifBuilder.putDefaultAttribute("ExposureProgram", String.valueOf(0), groups);
            exifBuilder.putDefaultAttribute("ExifVersion", "0230", groups);
            exifBuilder.putDefaultAttribute("ComponentsConfiguration", ExifData.DEFAULT_COMPONENTS_CONFIGURATION, groups);
            exifBuilder.putDefaultAttribute("MeteringMode", String.valueOf(0), groups);
            exifBuilder.putDefaultAttribute("LightSource", String.valueOf(0), groups);
            exifBuilder.putDefaultAttribute("FlashpixVersion", "0100", groups);
            exifBuilder.putDefaultAttribute("FocalPlaneResolutionUnit", String.valueOf(2), groups);
            exifBuilder.putDefaultAttribute("FileSource", String.valueOf(3), groups);
            exifBuilder.putDefaultAttribute("SceneType", String.valueOf(1), groups);
            exifBuilder.putDefaultAttribute("CustomRendered", String.valueOf(0), groups);
            exifBuilder.putDefaultAttribute("SceneCaptureType", String.valueOf(0), groups);
            exifBuilder.putDefaultAttribute("Contrast", String.valueOf(0), groups);
            exifBuilder.putDefaultAttribute("Saturation", String.valueOf(0), groups);
            exifBuilder.putDefaultAttribute("Sharpness", String.valueOf(0), groups);
        }
        if (!((Map) groups.get(2)).isEmpty()) {
            exifBuilder.putDefaultAttribute("GPSVersionID", "2300", groups);
            exifBuilder.putDefaultAttribute("GPSSpeedRef", "K", groups);
            exifBuilder.putDefaultAttribute("GPSTrackRef", "T", groups);
            exifBuilder.putDefaultAttribute("GPSImgDirectionRef", "T", groups);
            exifBuilder.putDefaultAttribute("GPSDestBearingRef", "T", groups);
            exifBuilder.putDefaultAttribute("GPSDestDistanceRef", "K", groups);
        }
        // The builder's byte order and the grouped tags form the EXIF data, and ExifOutputStream
        // is the target of compressToJpeg, so its output ends up in byteArrayOutputStream.
        ExifData exifData = new ExifData(exifBuilder.byteOrder, groups);
        ExifOutputStream exifOutputStream = new ExifOutputStream(byteArrayOutputStream, exifData);
        Rect rect;
        // A null crop encodes the full frame.
        if (cropRect == null) {
            rect = new Rect(0, 0, image.getWidth(), image.getHeight());
        } else {
            rect = cropRect;
        }
        // A false return from the encoder becomes JpegEncodeException; otherwise the collected
        // bytes are returned.
        if (!yuvImage.compressToJpeg(rect, quality, exifOutputStream)) {
            throw new JpegEncodeException("YuvImage failed to encode jpeg.");
        }
        return byteArrayOutputStream.toByteArray();
    }

    /**
     * Bounds are checked before order: fromIndex 2 and toIndex 5 with size 4 throw
     * IndexOutOfBoundsException, while fromIndex 3 and toIndex 1 with size 4 throw
     * IllegalArgumentException. Equal indices pass and describe an empty range.
     */
    public static final void checkRangeBounds(int fromIndex, int toIndex, int size) {
        if (fromIndex < 0 || toIndex > size) {
            throw new IndexOutOfBoundsException("fromIndex: " + fromIndex + ", toIndex: " + toIndex + ", size: " + size);
        }
        if (fromIndex > toIndex) {
            throw new IllegalArgumentException(Strings.concatWithInts("fromIndex: ", fromIndex, " > toIndex: ", toIndex));
        }
    }

    /**
     * Returns toString, simple class name, then cause and stack trace, in that order, in a list
     * sized for exactly three items.
     */
    public static ArrayList errorToArrayList(Throwable th) {
        ArrayList arrayList = new ArrayList(3);
        arrayList.add(th.toString());
        arrayList.add(th.getClass().getSimpleName());
        arrayList.add("Cause: " + th.getCause() + ", Stacktrace: " + Log.getStackTraceString(th));
        return arrayList;
    }

    /**
     * Binds one handler per fallback strategy channel, each built with its own index from 0 to 3
     * in channel order, so keep each name paired with its index when editing. A null api sets null
     * handlers on the same four names, and the codec then falls back to a DefaultCodec with
     * argument 0.
     */
    public static void setUpFallbackStrategyApi(Messenger binaryMessenger, FallbackStrategyApi api) {
        Intrinsics.checkNotNullParameter(binaryMessenger, "binaryMessenger");
        ChannelCodec codec = api != null ? api.registrar.getCodec() : new DefaultCodec(0);
        MessageChannel higherQualityOrLowerThan = new MessageChannel(binaryMessenger, "dev.flutter.pigeon.camera_android_camerax.FallbackStrategy.higherQualityOrLowerThan", codec, null, 0);
        if (api != null) {
            higherQualityOrLowerThan.setMessageHandler(new FallbackStrategyHandler(api, 0));
        } else {
            higherQualityOrLowerThan.setMessageHandler(null);
        }
        MessageChannel higherQualityThan = new MessageChannel(binaryMessenger, "dev.flutter.pigeon.camera_android_camerax.FallbackStrategy.higherQualityThan", codec, null, 0);
        if (api != null) {
            higherQualityThan.setMessageHandler(new FallbackStrategyHandler(api, 1));
        } else {
            higherQualityThan.setMessageHandler(null);
        }
        MessageChannel lowerQualityOrHigherThan = new MessageChannel(binaryMessenger, "dev.flutter.pigeon.camera_android_camerax.FallbackStrategy.lowerQualityOrHigherThan", codec, null, 0);
        if (api != null) {
            lowerQualityOrHigherThan.setMessageHandler(new FallbackStrategyHandler(api, 2));
        } else {
            lowerQualityOrHigherThan.setMessageHandler(null);
        }
        MessageChannel lowerQualityThan = new MessageChannel(binaryMessenger, "dev.flutter.pigeon.camera_android_camerax.FallbackStrategy.lowerQualityThan", codec, null, 0);
        if (api != null) {
            lowerQualityThan.setMessageHandler(new FallbackStrategyHandler(api, 3));
        } else {
            lowerQualityThan.setMessageHandler(null);
        }
    }

    /**
     * Both channels use the shared lazily created codec whether or not api is null, unlike the
     * other setUp methods. Handlers get indexes 0 and 1, or null when api is null.
     */
    public static void setUpInstanceManagerApi(Messenger binaryMessenger, InstanceManagerApi api) {
        Intrinsics.checkNotNullParameter(binaryMessenger, "binaryMessenger");
        LazyValue codec = InstanceManagerChannels.codec;
        MessageChannel removeStrongReference = new MessageChannel(binaryMessenger, "dev.flutter.pigeon.camera_android_camerax.PigeonInternalInstanceManager.removeStrongReference", (ChannelCodec) codec.getValue(), null, 0);
        if (api != null) {
            removeStrongReference.setMessageHandler(new InstanceManagerHandler(api, 0));
        } else {
            removeStrongReference.setMessageHandler(null);
        }
        MessageChannel clear = new MessageChannel(binaryMessenger, "dev.flutter.pigeon.camera_android_camerax.PigeonInternalInstanceManager.clear", (ChannelCodec) codec.getValue(), null, 0);
        if (api != null) {
            clear.setMessageHandler(new InstanceManagerHandler(api, 1));
        } else {
            clear.setMessageHandler(null);
        }
    }

    /**
     * Same shape as setUpFallbackStrategyApi for three system service channels, with handler
     * indexes 0 to 2.
     */
    public static void setUpSystemServicesManagerApi(Messenger binaryMessenger, SystemServicesApi api) {
        Intrinsics.checkNotNullParameter(binaryMessenger, "binaryMessenger");
        ChannelCodec codec = api != null ? api.registrar.getCodec() : new DefaultCodec(0);
        MessageChannel defaultConstructor = new MessageChannel(binaryMessenger, "dev.flutter.pigeon.camera_android_camerax.SystemServicesManager.pigeon_defaultConstructor", codec, null, 0);
        if (api != null) {
            defaultConstructor.setMessageHandler(new SystemServicesHandler(api, 0));
        } else {
            defaultConstructor.setMessageHandler(null);
        }
        MessageChannel requestCameraPermissions = new MessageChannel(binaryMessenger, "dev.flutter.pigeon.camera_android_camerax.SystemServicesManager.requestCameraPermissions", codec, null, 0);
        if (api != null) {
            requestCameraPermissions.setMessageHandler(new SystemServicesHandler(api, 1));
        } else {
            requestCameraPermissions.setMessageHandler(null);
        }
        MessageChannel getTempFilePath = new MessageChannel(binaryMessenger, "dev.flutter.pigeon.camera_android_camerax.SystemServicesManager.getTempFilePath", codec, null, 0);
        if (api != null) {
            getTempFilePath.setMessageHandler(new SystemServicesHandler(api, 2));
        } else {
            getTempFilePath.setMessageHandler(null);
        }
    }

    /**
     * Here a non-null api whose registrar is null also falls back, to a DefaultCodec with argument
     * 2. The three client cert channels get handler indexes 0 to 2, or null handlers when api is
     * null.
     */
    public static void setUpClientCertRequestApi(Messenger binaryMessenger, WebViewProxyApi api) {
        Intrinsics.checkNotNullParameter(binaryMessenger, "binaryMessenger");
        ApiRegistrar registrar;
        ChannelCodec codec;
        if (api != null && (registrar = api.registrar) != null) {
            codec = registrar.getCodec();
        } else {
            codec = new DefaultCodec(2);
        }
        MessageChannel cancel = new MessageChannel(binaryMessenger, "dev.flutter.pigeon.webview_flutter_android.ClientCertRequest.cancel", codec, null, 0);
        if (api != null) {
            cancel.setMessageHandler(new ClientCertRequestHandler(api, 0));
        } else {
            cancel.setMessageHandler(null);
        }
        MessageChannel ignore = new MessageChannel(binaryMessenger, "dev.flutter.pigeon.webview_flutter_android.ClientCertRequest.ignore", codec, null, 0);
        if (api != null) {
            ignore.setMessageHandler(new ClientCertRequestHandler(api, 1));
        } else {
            ignore.setMessageHandler(null);
        }
        MessageChannel proceed = new MessageChannel(binaryMessenger, "dev.flutter.pigeon.webview_flutter_android.ClientCertRequest.proceed", codec, null, 0);
        if (api != null) {
            proceed.setMessageHandler(new ClientCertRequestHandler(api, 2));
        } else {
            proceed.setMessageHandler(null);
        }
    }

    /**
     * Seven view channels with handler indexes 0 to 6, using the same codec choice as
     * setUpClientCertRequestApi.
     */
    public static void setUpViewApi(Messenger binaryMessenger, WebViewProxyApi api) {
        Intrinsics.checkNotNullParameter(binaryMessenger, "binaryMessenger");
        ApiRegistrar registrar;
        ChannelCodec codec;
        if (api != null && (registrar = api.registrar) != null) {
            codec = registrar.getCodec();
        } else {
            codec = new DefaultCodec(2);
        }
        MessageChannel scrollTo = new MessageChannel(binaryMessenger, "dev.flutter.pigeon.webview_flutter_android.View.scrollTo", codec, null, 0);
        if (api != null) {
            scrollTo.setMessageHandler(new ViewHandler(api, 0));
        } else {
            scrollTo.setMessageHandler(null);
        }
        MessageChannel scrollBy = new MessageChannel(binaryMessenger, "dev.flutter.pigeon.webview_flutter_android.View.scrollBy", codec, null, 0);
        if (api != null) {
            scrollBy.setMessageHandler(new ViewHandler(api, 1));
        } else {
            scrollBy.setMessageHandler(null);
        }
        MessageChannel getScrollPosition = new MessageChannel(binaryMessenger, "dev.flutter.pigeon.webview_flutter_android.View.getScrollPosition", codec, null, 0);
        if (api != null) {
            getScrollPosition.setMessageHandler(new ViewHandler(api, 2));
        } else {
            getScrollPosition.setMessageHandler(null);
        }
        MessageChannel setVerticalScrollBarEnabled = new MessageChannel(binaryMessenger, "dev.flutter.pigeon.webview_flutter_android.View.setVerticalScrollBarEnabled", codec, null, 0);
        if (api != null) {
            setVerticalScrollBarEnabled.setMessageHandler(new ViewHandler(api, 3));
        } else {
            setVerticalScrollBarEnabled.setMessageHandler(null);
        }
        MessageChannel setHorizontalScrollBarEnabled = new MessageChannel(binaryMessenger, "dev.flutter.pigeon.webview_flutter_android.View.setHorizontalScrollBarEnabled", codec, null, 0);
        if (api != null) {
            setHorizontalScrollBarEnabled.setMessageHandler(new ViewHandler(api, 4));
        } else {
            setHorizontalScrollBarEnabled.setMessageHandler(null);
        }
        MessageChannel setOverScrollMode = new MessageChannel(binaryMessenger, "dev.flutter.pigeon.webview_flutter_android.View.setOverScrollMode", codec, null, 0);
        if (api != null) {
            setOverScrollMode.setMessageHandler(new ViewHandler(api, 5));
        } else {
            setOverScrollMode.setMessageHandler(null);
        }
        MessageChannel setInsetListener = new MessageChannel(binaryMessenger, "dev.flutter.pigeon.webview_flutter_android.View.setInsetListenerToSetInsetsToZero", codec, null, 0);
        if (api != null) {
            setInsetListener.setMessageHandler(new ViewHandler(api, 6));
        } else {
            setInsetListener.setMessageHandler(null);
        }
    }

    /**
     * Six preview channels with handler indexes 0 to 5; the codec choice matches
     * setUpFallbackStrategyApi.
     */
    public static void setUpPreviewApi(Messenger binaryMessenger, ApiHost api) {
        Intrinsics.checkNotNullParameter(binaryMessenger, "binaryMessenger");
        ChannelCodec codec = api != null ? api.registrar.getCodec() : new DefaultCodec(0);
        MessageChannel defaultConstructor = new MessageChannel(binaryMessenger, "dev.flutter.pigeon.camera_android_camerax.Preview.pigeon_defaultConstructor", codec, null, 0);
        if (api != null) {
            defaultConstructor.setMessageHandler(new PreviewHandler(api, 0));
        } else {
            defaultConstructor.setMessageHandler(null);
        }
        MessageChannel setSurfaceProvider = new MessageChannel(binaryMessenger, "dev.flutter.pigeon.camera_android_camerax.Preview.setSurfaceProvider", codec, null, 0);
        if (api != null) {
            setSurfaceProvider.setMessageHandler(new PreviewHandler(api, 1));
        } else {
            setSurfaceProvider.setMessageHandler(null);
        }
        MessageChannel releaseSurfaceProvider = new MessageChannel(binaryMessenger, "dev.flutter.pigeon.camera_android_camerax.Preview.releaseSurfaceProvider", codec, null, 0);
        if (api != null) {
            releaseSurfaceProvider.setMessageHandler(new PreviewHandler(api, 2));
        } else {
            releaseSurfaceProvider.setMessageHandler(null);
        }
        MessageChannel getResolutionInfo = new MessageChannel(binaryMessenger, "dev.flutter.pigeon.camera_android_camerax.Preview.getResolutionInfo", codec, null, 0);
        if (api != null) {
            getResolutionInfo.setMessageHandler(new PreviewHandler(api, 3));
        } else {
            getResolutionInfo.setMessageHandler(null);
        }
        MessageChannel setTargetRotation = new MessageChannel(binaryMessenger, "dev.flutter.pigeon.camera_android_camerax.Preview.setTargetRotation", codec, null, 0);
        if (api != null) {
            setTargetRotation.setMessageHandler(new PreviewHandler(api, 4));
        } else {
            setTargetRotation.setMessageHandler(null);
        }
        MessageChannel handlesCropAndRotation = new MessageChannel(binaryMessenger, "dev.flutter.pigeon.camera_android_camerax.Preview.surfaceProducerHandlesCropAndRotation", codec, null, 0);
        if (api != null) {
            handlesCropAndRotation.setMessageHandler(new PreviewHandler(api, 5));
        } else {
            handlesCropAndRotation.setMessageHandler(null);
        }
    }

    // Starts the block in the current thread and completes the coroutine with its result
    public static final Object runUndispatched(ScopedCoroutine coroutine, ScopedCoroutine receiver, Function2 block) {
        try {
            Object result;
            try {
                // The arity check requires block to take two arguments; block runs with receiver
                // and coroutine as those arguments, and anything it throws is kept as a
                // CompletedExceptionally value instead of escaping here.
                TypeChecks.checkArity(2, block);
                result = block.invoke(receiver, coroutine);
            } catch (Throwable e) {
                result = new CompletedExceptionally(e, false);
            }
            Object outcome = CoroutineSingletons.COROUTINE_SUSPENDED;
            // If the block suspended, the suspension marker is returned as is. Otherwise the
            // result goes to makeCompletingOnce: a state waiting for children still returns the
            // marker, an exceptional state rethrows its cause, and any other state is unboxed into
            // the plain value.
            if (result != outcome) {
                Object state = coroutine.makeCompletingOnce(result);
                if (state != JobStates.COMPLETING_WAITING_CHILDREN) {
                    if (state instanceof CompletedExceptionally) {
                        throw ((CompletedExceptionally) state).cause;
                    }
                    outcome = JobStates.unboxState(state);
                }
            }
            return outcome;
        } catch (Throwable thrown) {
            // Any throwable, checked or not, leaves through sneakyThrow without being wrapped.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Throws its argument through an unchecked generic cast, so a checked exception escapes
     * without a throws clause. It never returns; the RuntimeException return type lets callers
     * write throw sneakyThrow(t).
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Same locked lazy creation as getDefaultCache, for the default singleton.
     */
    public static DefaultSingleton getDefaultSingleton() {
        if (DefaultSingleton.instance != null) {
            return DefaultSingleton.instance;
        }
        synchronized (DefaultSingleton.class) {
            if (DefaultSingleton.instance == null) {
                DefaultSingleton.instance = new DefaultSingleton();
            }
        }
        return DefaultSingleton.instance;
    }

    /**
     * API 35 and up goes to DecorFitsHelper first, then API 30 and up. Below that, fitting clears
     * the three layout flags and not fitting sets them, leaving every other visibility bit as it
     * was.
     */
    public static void setDecorFitsSystemWindows(Window window, boolean decorFitsSystemWindows) {
        int sdkInt = Build.VERSION.SDK_INT;
        if (sdkInt >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            DecorFitsHelper.applyApi35(window, decorFitsSystemWindows);
            return;
        }
        if (sdkInt >= Build.VERSION_CODES.R) {
            DecorFitsHelper.applyApi30(window, decorFitsSystemWindows);
            return;
        }
        View decorView = window.getDecorView();
        int systemUiVisibility = decorView.getSystemUiVisibility();
        // 0x700 = LAYOUT_STABLE | LAYOUT_HIDE_NAVIGATION | LAYOUT_FULLSCREEN
        decorView.setSystemUiVisibility(decorFitsSystemWindows ? systemUiVisibility & ~0x700 : systemUiVisibility | 0x700);
    }

    public abstract int readBytes(byte[] bytes, int offset, int length);

    public abstract void writeBytes(byte[] bytes, int offset, int length) throws IOException;

    /**
     * Both logging methods look up getDelegate on each call rather than caching it, and pass their
     * arguments through unchanged.
     */
    @Override
    public void logWithTag(Object obj, String str) {
        getDelegate().logWithTag(obj, str);
    }

    @Override
    public void log(Object obj) {
        getDelegate().log(obj);
    }

    public abstract String decodeString(byte[] bytes, int offset, int length) throws InvalidProtocolBufferException;

    public abstract int encodeString(String str, byte[] bytes, int offset, int length);

    public abstract Object getParam(String str);

    public abstract String getStatement();

    /**
     * True only for a Boolean TRUE param; a missing param, false, or a value of another type gives
     * false.
     */
    public boolean hasNoResult() {
        return Boolean.TRUE.equals(getParam("noResult"));
    }

    @Override
    public String toString() {
        // Only type 19 uses the custom form: statement, sql and arguments joined by spaces, with a
        // missing param printed as null. The sql and arguments params must be a String and a List,
        // or the casts throw.
        if (this.type != 19) {
            return super.toString();
        }
        return getStatement() + " " + ((String) getParam("sql")) + " " + ((List) getParam("arguments"));
    }

    public abstract ResultHandler getDelegate();

    public abstract boolean isOpen();
}
