/*
 * Runs one decoded channel message against WebViewProxyApi using the callIndex fixed at
 * construction: 0 cancels and 1 ignores the request.
 */
package webview;

import messaging.MessageChannel;

import java.util.List;

public class ClientCertRequestHandler extends MessageChannel.Handler<WebViewProxyApi> {

    public ClientCertRequestHandler(WebViewProxyApi api, int callIndex) {
        super(api, callIndex);
    }

    @Override
    protected Object call(List args) {
        // The request identifier always comes first; numbers arrive as Long.
        long identifier = (Long) args.get(0);
        switch (callIndex) {
            case 0:
                api.cancel(identifier);
                return null;
            case 1:
                api.ignore(identifier);
                return null;
            // Any other index proceeds, passing the Long and List arguments through unchanged.
            default:
                api.proceed(identifier, (Long) args.get(1), (List) args.get(2));
                return null;
        }
    }
}
