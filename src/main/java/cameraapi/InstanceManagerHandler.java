package cameraapi;

import messaging.MessageChannel;

import java.util.List;

public class InstanceManagerHandler extends MessageChannel.Handler<InstanceManagerApi> {

    public InstanceManagerHandler(InstanceManagerApi api, int n) {
        super(api, n);
    }

    @Override
    protected Object call(List args) {
        if (n == 0) {
            return api.removeStrongReference((Long) args.get(0));
        }
        api.clear();
        return null;
    }
}
