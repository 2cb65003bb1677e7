/*
 * Holds one type-0 DefaultCodec, built on the first getValue call and shared after that.
 */
package cameraapi;

import lazy.LazyValue;

public final class InstanceManagerChannels {

    public static final LazyValue codec = new LazyValue(() -> new DefaultCodec(0));

    private InstanceManagerChannels() {
    }
}
