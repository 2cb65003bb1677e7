/*
 * Turns a channel call into an InstanceManagerApi call: index 0 removes the identifier given as
 * the first argument and answers with what was removed.
 */
package cameraapi;

import messaging.MessageChannel;

import java.util.List;

public class InstanceManagerHandler extends MessageChannel.Handler<InstanceManagerApi> {

    public InstanceManagerHandler(InstanceManagerApi api, int callIndex) {
        super(api, callIndex);
    }

    @Override
    protected Object call(List args) {
        if (callIndex == 0) {
            return api.removeStrongReference((Long) args.get(0));
        }
        // Any other index clears every instance and ignores the arguments.
        api.clear();
        return null;
    }
}
