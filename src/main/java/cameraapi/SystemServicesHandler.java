/*
 * Routes a system services channel's argument list to the SystemServicesApi call its index
 * selects, reading the identifier first.
 */
package cameraapi;

import messaging.MessageChannel;

import java.util.List;

public class SystemServicesHandler extends MessageChannel.Handler<SystemServicesApi> {

    public SystemServicesHandler(SystemServicesApi api, int callIndex) {
        super(api, callIndex);
    }

    @Override
    protected Object call(List args) {
        long identifier = (Long) args.get(0);
        switch (callIndex) {
            case 0:
                api.pigeon_defaultConstructor(identifier);
                return null;
            case 1:
                // The Boolean is unboxed, so a null second argument throws, and answer replies
                // with an error.
                return api.requestCameraPermissions(identifier, (Boolean) args.get(1));
            default:
                // Any index past 1 lands here; a null prefix or suffix is passed on as null.
                return api.getTempFilePath(identifier, (String) args.get(1), (String) args.get(2));
        }
    }
}
