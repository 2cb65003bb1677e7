/*
 * Routes a preview channel's argument list to the ApiHost call its index selects; the preview's
 * identifier is always the first argument.
 */
package cameraapi;

import messaging.ApiHost;
import messaging.MessageChannel;

import java.util.List;

public class PreviewHandler extends MessageChannel.Handler<ApiHost> {

    public PreviewHandler(ApiHost api, int callIndex) {
        super(api, callIndex);
    }

    @Override
    protected Object call(List args) {
        long identifier = (Long) args.get(0);
        switch (callIndex) {
            case 0:
                // The rotation is passed as a Long, so a null second argument reaches the
                // constructor as null.
                api.pigeon_defaultConstructor(identifier, (Long) args.get(1));
                return null;
            case 1:
                return api.setSurfaceProvider(identifier);
            case 2:
                api.releaseSurfaceProvider(identifier);
                return null;
            case 3:
                return api.getResolutionInfo(identifier);
            case 4:
                // Here the Long is unboxed, so a null rotation throws NullPointerException, which
                // is answered as an error.
                api.setTargetRotation(identifier, (Long) args.get(1));
                return null;
            // Index 5 and any other unmatched index fall through to this call.
            default:
                return api.surfaceProducerHandlesCropAndRotation(identifier);
        }
    }
}
