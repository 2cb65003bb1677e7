/*
 * Runs one decoded channel message against the View calls of WebViewProxyApi; callIndex is fixed
 * per instance, so each handler serves one channel.
 */
package webview;

import messaging.MessageChannel;

import java.util.List;

public class ViewHandler extends MessageChannel.Handler<WebViewProxyApi> {

    public ViewHandler(WebViewProxyApi api, int callIndex) {
        super(api, callIndex);
    }

    @Override
    protected Object call(List args) {
        // Every call takes the view identifier first, and numeric arguments must arrive as Long
        // and flags as Boolean, or the casts throw.
        long identifier = (Long) args.get(0);
        switch (callIndex) {
            case 0:
                api.scrollTo(identifier, (Long) args.get(1), (Long) args.get(2));
                return null;
            case 1:
                api.scrollBy(identifier, (Long) args.get(1), (Long) args.get(2));
                return null;
            case 2:
                // This is the only call that returns a value to the sender; every other call
                // replies null.
                return api.getScrollPosition(identifier);
            case 3:
                api.setVerticalScrollBarEnabled(identifier, (Boolean) args.get(1));
                return null;
            case 4:
                api.setHorizontalScrollBarEnabled(identifier, (Boolean) args.get(1));
                return null;
            case 5:
                api.setOverScrollMode(identifier, (Long) args.get(1));
                return null;
            // Index 6, and any index above it, lands here.
            default:
                api.setInsetListenerToSetInsetsToZero(identifier, (List) args.get(1));
                return null;
        }
    }
}
