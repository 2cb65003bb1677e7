/*
 * Robolectric tests of CameraHelper's channel setup functions, run against an in-memory messenger.
 * Each setup is called once with a null api, which must register the expected number of channels
 * with null handlers, and then with a fake api whose methods record their own name and arguments.
 * send encodes the arguments with the codec, calls the stored handler and decodes the reply. check
 * then asserts the reply is a one-element list and that the recorded call matches the channel
 * name. Successful calls reply with a one-element list, and a throwing call replies with an error
 * list.
 */
package camerax.util;

import static java.util.Arrays.asList;
import static java.util.Collections.singletonList;
import static java.util.Collections.singletonMap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import bridge.ApiRegistrar;
import cameraapi.*;
import java.util.*;
import java.util.function.BiConsumer;
import messaging.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import webview.WebViewProxyApi;

@RunWith(RobolectricTestRunner.class)
public class ChannelsTest {

    static final String CAMERA = "dev.flutter.pigeon.camera_android_camerax.";
    static final String WEBVIEW = "dev.flutter.pigeon.webview_flutter_android.";

    // The host's part: keeps the handlers, sends encoded arguments, decodes the reply
    final HashMap<String, Messenger.Handler> handlers = new HashMap<>();
    /**
     * Registering stores the handler under its channel name, so a later registration of the same
     * name replaces the earlier one.
     */
    final Messenger host = (channel, handler) -> handlers.put(channel, handler);
    final ChannelCodec codec = new DefaultCodec(0);
    String prefix; // of the channels set up
    List last; // the last API call: [its name, its arguments]

    void rec(Object... args) {
        // Takes the caller's method name from one stack frame up, so each fake api method logs
        // itself without naming itself.
        last = asList(new Throwable().getStackTrace()[1].getMethodName(), asList(args));
    }

    // With a null api every channel of the call is left without a handler
    <A> void setUp(String channelPrefix, BiConsumer<Messenger, A> setUp, A api, int channels) {
        prefix = channelPrefix;
        // Checks that setting up with null leaves every one of the channels without a handler
        // before the real api replaces them.
        setUp.accept(host, null);
        assertEquals(Collections.nCopies(channels, null), new ArrayList<>(handlers.values()));
        setUp.accept(host, api);
    }

    Object send(String method, Object... args) {
        Object[] reply = new Object[1];
        // The reply is captured by the callback and read right after onMessage, so this relies on
        // the handler replying synchronously.
        handlers.get(prefix + method).onMessage(codec.encodeMessage(asList(args)), r -> reply[0] = codec.decodeMessage(r));
        return reply[0];
    }

    // The method of the channel's name must get args and reply [result]
    void check(String method, Object result, Object... args) {
        assertEquals(singletonList(result), send(method, args));
        // The name check works because each fake method is named after its channel.
        assertEquals(asList(method, asList(args)), last);
    }

    final WebViewProxyApi webView = new WebViewProxyApi(new ApiRegistrar(new DefaultCodec(2))) {
        public void cancel(long id) { rec(id); }
        public void ignore(long id) { rec(id); }
        public void proceed(long id, long key, List chain) { rec(id, key, chain); }
        public void scrollTo(long id, long x, long y) { rec(id, x, y); }
        public void scrollBy(long id, long x, long y) { rec(id, x, y); }
        // Returns id times 1.5 together with a null, so the reply checks that doubles and nulls
        // survive the codec.
        public List getScrollPosition(long id) { rec(id); return asList(id * 1.5, null); }
        public void setVerticalScrollBarEnabled(long id, boolean on) { rec(id, on); }
        public void setHorizontalScrollBarEnabled(long id, boolean on) { rec(id, on); }
        public void setOverScrollMode(long id, long mode) { rec(id, mode); }
        public void setInsetListenerToSetInsetsToZero(long id, List insets) { rec(id, insets); }
    };

    @Test
    public void fallbackStrategy() {
        setUp(CAMERA + "FallbackStrategy.", CameraHelper::setUpFallbackStrategyApi, new FallbackStrategyApi(new ProxyRegistrar()) {
            public void higherQualityOrLowerThan(long id, long q) { rec(id, q); }
            public void higherQualityThan(long id, long q) { rec(id, q); }
            public void lowerQualityOrHigherThan(long id, long q) { rec(id, q); }
            public void lowerQualityThan(long id, long q) { rec(id, q); }
        }, 4);
        // All four fallback calls take (id, quality) and return nothing, so one loop checks every
        // channel by its own name.
        for (String channel : handlers.keySet()) {
            check(channel.substring(prefix.length()), null, 1L, 2L);
        }
    }

    @Test
    public void systemServices() {
        setUp(CAMERA + "SystemServicesManager.", CameraHelper::setUpSystemServicesManagerApi, new SystemServicesApi(new ProxyRegistrar()) {
            public void pigeon_defaultConstructor(long id) { rec(id); }
            public String requestCameraPermissions(long id, boolean audio) { rec(id, audio); return "audio " + audio; }
            public String getTempFilePath(long id, String name, String suffix) { rec(id, name, suffix); return name.concat(suffix); }
        }, 3);
        check("pigeon_defaultConstructor", null, 1L);
        check("requestCameraPermissions", "audio true", 1L, true);
        check("getTempFilePath", "a.b", 1L, "a", ".b");
        // A throwing call replies with describeError's list
        List error = (List) send("getTempFilePath", 1L, null, ".b");
        // A null name makes concat throw, and the reply is a three-element list headed by the
        // exception's simple name.
        assertEquals(asList(3, "NullPointerException"), asList(error.size(), error.get(0)));
    }

    @Test
    public void preview() {
        setUp(CAMERA + "Preview.", CameraHelper::setUpPreviewApi, new ApiHost(new ProxyRegistrar()) {
            public void pigeon_defaultConstructor(long id, Long rotation) { rec(id, rotation); }
            public long setSurfaceProvider(long id) { rec(id); return id + 1; }
            public void releaseSurfaceProvider(long id) { rec(id); }
            public Map getResolutionInfo(long id) { rec(id); return singletonMap("width", (int) id); }
            public void setTargetRotation(long id, long rotation) { rec(id, rotation); }
            public boolean surfaceProducerHandlesCropAndRotation(long id) { rec(id); return id > 0; }
        }, 6);
        // A null rotation must reach the api as null.
        check("pigeon_defaultConstructor", null, 1L, null);
        check("setSurfaceProvider", 2L, 1L);
        check("releaseSurfaceProvider", null, 1L);
        check("getResolutionInfo", singletonMap("width", 1), 1L);
        check("setTargetRotation", null, 1L, 90L);
        check("surfaceProducerHandlesCropAndRotation", true, 1L);
    }

    @Test
    public void clientCertRequest() {
        // Shares the webView fake with the View test, which registers seven channels of its own.
        setUp(WEBVIEW + "ClientCertRequest.", CameraHelper::setUpClientCertRequestApi, webView, 3);
        check("cancel", null, 1L);
        check("ignore", null, 1L);
        check("proceed", null, 1L, 2L, asList(3L, 4L));
    }

    @Test
    public void view() {
        setUp(WEBVIEW + "View.", CameraHelper::setUpViewApi, webView, 7);
        check("scrollTo", null, 1L, 2L, 3L);
        check("scrollBy", null, 1L, -2L, 3L);
        // With id 2 the reply is [3.0, null].
        check("getScrollPosition", asList(3.0, null), 2L);
        check("setVerticalScrollBarEnabled", null, 1L, true);
        check("setHorizontalScrollBarEnabled", null, 1L, false);
        check("setOverScrollMode", null, 1L, 2L);
        check("setInsetListenerToSetInsetsToZero", null, 1L, asList(7L));
    }

    @Test
    public void instanceManager() {
        InstanceManagerApi manager = new InstanceManagerApi();
        // Mixes null, boolean, int, long, double, string and nested collections to check that the
        // codec carries each type back in the reply.
        List nested = asList(null, true, 7, 8L, 2.5, "s", singletonMap("k", asList()));
        manager.instances.put(1L, nested);
        manager.instances.put(2L, "two");
        setUp(CAMERA + "PigeonInternalInstanceManager.", CameraHelper::setUpInstanceManagerApi, manager, 2);
        // The reply holds the removed instance, and only that entry leaves the map; clear then
        // empties it.
        assertEquals(singletonList(nested), send("removeStrongReference", 1L));
        assertEquals(singletonMap(2L, "two"), manager.instances);
        assertEquals(singletonList(null), send("clear"));
        assertTrue(manager.instances.isEmpty());
    }
}
