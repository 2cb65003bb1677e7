/*
 * Unpacks a channel's argument list into an identifier and a quality, calls the
 * FallbackStrategyApi method its index selects, and answers null.
 */
package cameraapi;

import messaging.MessageChannel;

import java.util.List;

public class FallbackStrategyHandler extends MessageChannel.Handler<FallbackStrategyApi> {

    public FallbackStrategyHandler(FallbackStrategyApi api, int callIndex) {
        super(api, callIndex);
    }

    @Override
    protected Object call(List args) {
        // Both arguments are read before dispatch, so a short list or an Integer where a Long is
        // expected throws here, and answer turns that into an error reply.
        long identifier = (Long) args.get(0);
        long quality = (Long) args.get(1);
        switch (callIndex) {
            case 0:
                api.higherQualityOrLowerThan(identifier, quality);
                return null;
            case 1:
                api.higherQualityThan(identifier, quality);
                return null;
            case 2:
                api.lowerQualityOrHigherThan(identifier, quality);
                return null;
            // Any index other than 0, 1 or 2 lands here.
            default:
                api.lowerQualityThan(identifier, quality);
                return null;
        }
    }
}
