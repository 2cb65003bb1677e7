/*
 * Gives the camera APIs a registrar whose shared codec is a type-0 DefaultCodec.
 */
package cameraapi;

import bridge.ApiRegistrar;

/**
 * The camera APIs' registrar.
 */
public class ProxyRegistrar extends ApiRegistrar {

    public ProxyRegistrar() {
        super(new DefaultCodec(0));
    }
}
