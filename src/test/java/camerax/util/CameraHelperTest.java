/*
 * Robolectric tests that pin down CameraHelper's static utilities through its observable results:
 * version parsing, reading length-tagged fields from a Parcel, range checks, error lists, ratio
 * scaling, proxies and shared instances, undispatched coroutine runs, and decor-fitting across SDK
 * levels. A small subclass covers the instance-side flag and logging behaviour. The parcel test
 * writes its input with a local helper whose header format is the one the readers must accept.
 */
package camerax.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;
import android.os.Looper;
import android.os.Parcel;
import android.util.Rational;
import android.view.View;
import android.view.Window;

import coroutines.ScopedCoroutine;
import functions.Function2;
import intrinsics.CoroutineSingletons;
import result.ResultHandler;
import support.ParcelParseException;
import version.Version;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class CameraHelperTest {

    @Test
    public void parseVersion() {
        // A hyphen suffix becomes the description; without one the description is empty, and too
        // few parts or a blank string give null.
        Version version = CameraHelper.parseVersion("1.2.3-beta");
        assertEquals(Arrays.asList(1, 2, 3, "beta"), Arrays.asList(version.major, version.minor, version.patch, version.description));
        assertEquals("", CameraHelper.parseVersion("1.2.3").description);
        assertNull(CameraHelper.parseVersion("1.2"));
        assertNull(CameraHelper.parseVersion(" \t"));
    }

    // Writes a field header with the size in its upper half, or 0xffff and the size after it
    private static void field(Parcel parcel, int id, boolean longForm, Runnable body) {
        // The header slot is written as a placeholder first and filled in once the body size is
        // known.
        int headerPosition = parcel.dataPosition();
        parcel.writeInt(0);
        if (longForm) {
            parcel.writeInt(0);
        }
        // The size counts only the body, not the header words.
        int start = parcel.dataPosition();
        body.run();
        int end = parcel.dataPosition();
        parcel.setDataPosition(headerPosition);
        if (longForm) {
            // In the long form the upper half is all ones and the real size follows in the next
            // int.
            parcel.writeInt(0xffff0000 | id);
            parcel.writeInt(end - start);
        } else {
            // The short form packs size and id together: a 4-byte body with id 1 gives 0x00040001.
            parcel.writeInt((end - start) << 16 | id);
        }
        // Moves back to the body's end so the following writes append.
        parcel.setDataPosition(end);
    }

    @Test
    public void readsParcelFields() {
        Parcel parcel = Parcel.obtain();
        Rect rect = new Rect(1, 2, 3, 4);
        // An outer object field in long form encloses nine fields that mix short and long headers,
        // so the readers must handle both forms.
        field(parcel, 0x4f45, true, () -> {
            field(parcel, 1, false, () -> parcel.writeInt(7));
            // A stored int 1 reads back as true.
            field(parcel, 2, true, () -> parcel.writeInt(1));
            field(parcel, 3, false, () -> parcel.writeLong(1L << 40));
            field(parcel, 4, true, () -> parcel.writeString("camera"));
            // An empty body reads back as a null binder.
            field(parcel, 5, false, () -> { });
            field(parcel, 6, false, () -> rect.writeToParcel(parcel, 0));
            field(parcel, 7, false, () -> parcel.writeTypedArray(new Rect[]{rect}, 0));
            field(parcel, 8, false, () -> parcel.writeTypedList(Arrays.asList(rect, rect)));
            // A long stored in the last field, which readInt must refuse before the field is
            // skipped.
            field(parcel, 9, false, () -> parcel.writeLong(5));
        });
        parcel.setDataPosition(0);
        // Returns where the object ends, which here is the whole parcel.
        int end = CameraHelper.readObjectHeader(parcel);
        assertEquals(parcel.dataSize(), end);
        // Each reader takes the header int just read and consumes that field's body, leaving the
        // position at the next header.
        assertEquals(7, CameraHelper.readInt(parcel, parcel.readInt()));
        assertTrue(CameraHelper.readBoolean(parcel, parcel.readInt()));
        assertEquals(1L << 40, CameraHelper.readLong(parcel, parcel.readInt()));
        assertEquals("camera", CameraHelper.readString(parcel, parcel.readInt()));
        assertNull(CameraHelper.readNullableBinder(parcel, parcel.readInt()));
        assertEquals(rect, CameraHelper.readParcelable(parcel, parcel.readInt(), Rect.CREATOR));
        assertEquals(Arrays.asList(rect), Arrays.asList(CameraHelper.readTypedArray(parcel, parcel.readInt(), Rect.CREATOR)));
        assertEquals(Arrays.asList(rect, rect), CameraHelper.readTypedArrayList(parcel, parcel.readInt(), Rect.CREATOR));
        int skipped = parcel.readInt();
        assertThrows(ParcelParseException.class, () -> CameraHelper.readInt(parcel, skipped));
        // enforceNoOverread passing at end afterwards shows that the failed read and the skip
        // together leave the position exactly at the object's end.
        CameraHelper.skipUnknownField(parcel, skipped);
        CameraHelper.enforceNoOverread(parcel, end);
        // A limit 4 bytes short of the current position must be refused.
        assertThrows(ParcelParseException.class, () -> CameraHelper.enforceNoOverread(parcel, end - 4));
        parcel.setDataPosition(0);
        // Rewrites the outer header as a short form with a different id, which readObjectHeader
        // must reject.
        parcel.writeInt(8 << 16 | 0x4f46);
        parcel.setDataPosition(0);
        assertThrows(ParcelParseException.class, () -> CameraHelper.readObjectHeader(parcel));
        parcel.recycle();
    }

    @Test
    public void rangesAndErrors() {
        Object[] array = {1, 2, 3, 4};
        // Clears the half-open range [1, 3), leaving index 3 untouched.
        CameraHelper.clearRange(array, 1, 3);
        assertEquals(Arrays.asList(1, null, null, 4), Arrays.asList(array));
        // From the assertions, the arguments are start, end and length: an empty range is
        // accepted, a negative start is out of bounds, and a start past the end is an illegal
        // argument.
        CameraHelper.checkRangeBounds(2, 2, 4);
        assertThrows(IndexOutOfBoundsException.class, () -> CameraHelper.checkRangeBounds(-1, 2, 4));
        assertThrows(IllegalArgumentException.class, () -> CameraHelper.checkRangeBounds(3, 2, 4));

        IOException error = new IOException("disk", new IllegalStateException("cause"));
        // The list holds the simple class name, toString, then the cause and the stack trace as
        // text.
        List described = CameraHelper.describeError(error);
        assertEquals(Arrays.asList("IOException", error.toString()), described.subList(0, 2));
        assertTrue(((String) described.get(2)).startsWith("Cause: java.lang.IllegalStateException: cause, Stacktrace: "));
        ArrayList listed = CameraHelper.errorToArrayList(error);
        // errorToArrayList holds the same three items but puts toString first.
        assertEquals(Arrays.asList(error.toString(), "IOException", described.get(2)), listed);
    }

    @Test
    public void ratios() {
        // NaN and zero are both invalid ratios.
        assertTrue(CameraHelper.isInvalidRatio(Rational.NaN));
        assertTrue(CameraHelper.isInvalidRatio(Rational.ZERO));
        assertFalse(CameraHelper.isInvalidRatio(new Rational(1, 2)));
        // Half of 25 is 12.5, so the expected 13 rounds up; an infinite or null ratio leaves the
        // value unchanged.
        assertEquals(13, CameraHelper.scaleByRatio(25, new Rational(1, 2)));
        assertEquals(25, CameraHelper.scaleByRatio(25, Rational.POSITIVE_INFINITY));
        assertEquals(25, CameraHelper.scaleByRatio(25, null));
    }

    @Test
    public void proxiesAndSharedInstances() {
        // A null handler gives no proxy; otherwise calling the interface method reaches the
        // handler.
        assertNull(CameraHelper.createProxy(Runnable.class, null));
        boolean[] called = new boolean[1];
        ((Runnable) CameraHelper.createProxy(Runnable.class, (proxy, method, args) -> called[0] = true)).run();
        assertTrue(called[0]);

        // Each accessor returns the same instance on every call.
        assertSame(CameraHelper.getDefaultCache(), CameraHelper.getDefaultCache());
        assertSame(CameraHelper.getDefaultRegistry(), CameraHelper.getDefaultRegistry());
        assertSame(CameraHelper.getDefaultSingleton(), CameraHelper.getDefaultSingleton());
        assertSame(CameraHelper.getMainHandlerExecutor(), CameraHelper.getMainHandlerExecutor());
        Thread[] ranOn = new Thread[1];
        CameraHelper.getMainHandlerExecutor().execute(() -> ranOn[0] = Thread.currentThread());
        // The executor posts to the main looper instead of running inline, so nothing runs until
        // the looper is idled.
        assertNull(ranOn[0]);
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(Looper.getMainLooper().getThread(), ranOn[0]);
    }

    @Test
    public void runUndispatched() {
        ScopedCoroutine coroutine = new ScopedCoroutine();
        // The block's result comes back directly and completes the coroutine, so a second
        // completion throws.
        assertEquals("done", CameraHelper.runUndispatched(coroutine, coroutine, (receiver, continuation) -> "done"));
        assertThrows(IllegalStateException.class, () -> coroutine.makeCompletingOnce("again"));

        IOException failure = new IOException("failed");
        Function2 throwing = (receiver, continuation) -> { throw failure; };
        // The exception thrown by the block comes back as the same instance.
        assertSame(failure, assertThrows(Exception.class, () -> CameraHelper.runUndispatched(new ScopedCoroutine(), null, throwing)));

        ScopedCoroutine suspended = new ScopedCoroutine();
        // A suspending block returns the marker and leaves the coroutine incomplete, so a later
        // completion still succeeds and returns its value.
        assertSame(CoroutineSingletons.COROUTINE_SUSPENDED, CameraHelper.runUndispatched(suspended, null, (receiver, continuation) -> CoroutineSingletons.COROUTINE_SUSPENDED));
        assertEquals("later", suspended.makeCompletingOnce("later"));
    }

    @Test
    public void setDecorFitsSystemWindows() {
        Window window = Robolectric.buildActivity(Activity.class).setup().get().getWindow();
        View decorView = window.getDecorView();
        // On the default SDK only the window's own flag is toggled.
        CameraHelper.setDecorFitsSystemWindows(window, false);
        assertFalse(window.decorFitsSystemWindows());
        CameraHelper.setDecorFitsSystemWindows(window, true);
        assertTrue(window.decorFitsSystemWindows());
        int sdk = Build.VERSION.SDK_INT;
        try {
            // At SDK 30 only the layout-stable bit within the 0x700 mask is set, and the window
            // flag is cleared as well.
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 30);
            CameraHelper.setDecorFitsSystemWindows(window, false);
            assertEquals(View.SYSTEM_UI_FLAG_LAYOUT_STABLE, decorView.getSystemUiVisibility() & 0x700);
            assertFalse(window.decorFitsSystemWindows());
            // At SDK 29 false sets every bit of the mask and true clears them all.
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 29);
            CameraHelper.setDecorFitsSystemWindows(window, false);
            assertEquals(0x700, decorView.getSystemUiVisibility() & 0x700);
            CameraHelper.setDecorFitsSystemWindows(window, true);
            assertEquals(0, decorView.getSystemUiVisibility() & 0x700);
        } finally {
            // Restores the real SDK level so later tests are unaffected.
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
    }

    @Test
    public void operation() {
        List logged = new ArrayList();
        ResultHandler delegate = new ResultHandler() {
            public void logWithTag(Object obj, String str) { logged.add(str + ":" + obj); }
            public void log(Object obj) { logged.add(obj); }
        };
        Map params = new HashMap();
        // The string "true" does not count; only a Boolean true makes hasNoResult return true.
        params.put("noResult", "true");
        assertFalse(new Operation(19, params, delegate).hasNoResult());
        params.put("noResult", true);
        params.put("sql", "SELECT ?");
        params.put("arguments", Arrays.asList(1));
        Operation operation = new Operation(19, params, delegate);
        assertTrue(operation.hasNoResult());
        // Type 19 renders as the statement, the sql and the arguments; type 3 falls back to the
        // default Object form.
        assertEquals("execute SELECT ? [1]", operation.toString());
        assertTrue(new Operation(3, params, delegate).toString().contains("Operation@"));
        // Both logging calls reach the delegate, and logWithTag records the tag before the
        // message.
        operation.logWithTag("x", "tag");
        operation.log("y");
        assertEquals(Arrays.asList("tag:x", "y"), logged);
    }

    /**
     * Minimal concrete subclass: parameters come from the map, the statement is fixed, and byte
     * and string I/O do nothing.
     */
    private static class Operation extends CameraHelper {
        final Map params;
        final ResultHandler delegate;

        Operation(int type, Map params, ResultHandler delegate) {
            super(type);
            this.params = params;
            this.delegate = delegate;
        }

        public Object getParam(String str) { return params.get(str); }
        public String getStatement() { return "execute"; }
        public ResultHandler getDelegate() { return delegate; }
        public int readBytes(byte[] bytes, int offset, int length) { return 0; }
        public void writeBytes(byte[] bytes, int offset, int length) { }
        public String decodeString(byte[] bytes, int offset, int length) { return null; }
        public int encodeString(String str, byte[] bytes, int offset, int length) { return 0; }
        public boolean isOpen() { return true; }
    }
}
