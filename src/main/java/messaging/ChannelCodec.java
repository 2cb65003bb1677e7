/*
 * Turns channel messages into bytes and back again; DefaultCodec implements it.
 */
package messaging;

import java.nio.ByteBuffer;

public interface ChannelCodec {

    ByteBuffer encodeMessage(Object message);

    /**
     * Reads from the buffer's position on.
     */
    Object decodeMessage(ByteBuffer message);
}
