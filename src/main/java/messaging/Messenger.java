/*
 * Declares the host messenger: each channel gets a handler, and each message arrives with a Reply
 * to answer it through.
 */
package messaging;

import java.nio.ByteBuffer;

/**
 * The host's binary messenger. A null handler removes the channel's handler.
 */
public interface Messenger {

    void setMessageHandler(String channel, Handler handler);

    interface Handler {
        void onMessage(ByteBuffer message, Reply reply);
    }

    interface Reply {
        void reply(ByteBuffer reply);
    }
}
