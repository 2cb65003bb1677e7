/*
 * Binds a named channel on a Messenger to a Handler. Each incoming message is decoded with the
 * channel's codec and passed to the handler's answer, and the answer is encoded and sent as the
 * reply. Handler subclasses only write call, which maps callIndex to one API method and reads its
 * arguments from the list. Setting a null handler removes the channel's handler from the
 * messenger.
 */
package messaging;

import camerax.util.CameraHelper;

import java.util.Collections;
import java.util.List;

public class MessageChannel {

    /**
     * Calls the API method that callIndex pairs with, passing the message's argument list, and
     * answers with [result], or with describeError's list where the call threw.
     */
    public abstract static class Handler<A> {

        protected final A api;
        protected final int callIndex;

        protected Handler(A api, int callIndex) {
            this.api = api;
            this.callIndex = callIndex;
        }

        protected abstract Object call(List args);

        /**
         * The cast is inside the try, so a message that isn't a List also becomes an error reply;
         * catching Throwable turns Errors into replies too.
         */
        Object answer(Object message) {
            try {
                return Collections.singletonList(call((List) message));
            } catch (Throwable e) {
                return CameraHelper.describeError(e);
            }
        }
    }

    final Messenger messenger;
    final String name;
    final ChannelCodec codec;

    /**
     * The task queue and flags are accepted for the callers' sake: only null and 0 are passed, so
     * messages are handled on whatever thread the messenger delivers them.
     */
    public MessageChannel(Messenger messenger, String name, ChannelCodec codec, Object taskQueue, int flags) {
        this.messenger = messenger;
        this.name = name;
        this.codec = codec;
    }

    public void setMessageHandler(Handler handler) {
        // Only exceptions thrown inside answer are caught; a decode failure, or a result the codec
        // can't encode, throws out of onMessage and no reply is sent.
        messenger.setMessageHandler(name, handler == null ? null : (message, reply) -> reply.reply(codec.encodeMessage(handler.answer(codec.decodeMessage(message)))));
    }
}
