/*
 * Abstract host side of the ClientCertRequest and View calls. The handlers unpack each message's
 * argument list and call these methods, and subclasses supply the behaviour. Numbers are typed
 * long because the channel delivers integers as Long.
 */
package webview;

import bridge.ApiRegistrar;

import java.util.List;

/**
 * The ClientCertRequest and View calls. Each takes the identifier of the request or view it acts
 * on; other instances are passed by their identifiers too.
 */
public abstract class WebViewProxyApi {

    /**
     * The registrar given at construction, exposed to subclasses.
     */
    public final ApiRegistrar registrar;

    protected WebViewProxyApi(ApiRegistrar registrar) {
        this.registrar = registrar;
    }

    public abstract void cancel(long identifier);

    public abstract void ignore(long identifier);

    /**
     * privateKey and chain are passed through exactly as they arrive in the message.
     */
    public abstract void proceed(long identifier, long privateKey, List chain);

    public abstract void scrollTo(long identifier, long x, long y);

    public abstract void scrollBy(long identifier, long x, long y);

    /**
     * Returns [x, y].
     */
    public abstract List getScrollPosition(long identifier);

    public abstract void setVerticalScrollBarEnabled(long identifier, boolean enabled);

    public abstract void setHorizontalScrollBarEnabled(long identifier, boolean enabled);

    public abstract void setOverScrollMode(long identifier, long mode);

    /**
     * insets is the message's list, unchanged.
     */
    public abstract void setInsetListenerToSetInsetsToZero(long identifier, List insets);
}
