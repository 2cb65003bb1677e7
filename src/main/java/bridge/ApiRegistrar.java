/*
 * Holds the one ChannelCodec that a group of APIs shares and returns it from getCodec; the codec
 * is fixed at construction.
 */
package bridge;

import messaging.ChannelCodec;

/**
 * Shared by a group of APIs, whose channels all use its codec.
 */
public class ApiRegistrar {

    final ChannelCodec codec;

    public ApiRegistrar(ChannelCodec codec) {
        this.codec = codec;
    }

    public ChannelCodec getCodec() {
        return codec;
    }
}
