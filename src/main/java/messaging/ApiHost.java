/*
 * Declares the preview calls that PreviewHandler picks by index. Each is keyed by the preview's
 * identifier, and the registrar is held for implementations.
 */
package messaging;

import cameraapi.ProxyRegistrar;

import java.util.Map;

/**
 * The Preview calls. Each takes the identifier of the preview it acts on.
 */
public abstract class ApiHost {

    public final ProxyRegistrar registrar;

    protected ApiHost(ProxyRegistrar registrar) {
        this.registrar = registrar;
    }

    /**
     * targetRotation is a boxed Long, so it may be null.
     */
    public abstract void pigeon_defaultConstructor(long identifier, Long targetRotation);

    /**
     * Returns the id of the texture that the preview draws into.
     */
    public abstract long setSurfaceProvider(long identifier);

    public abstract void releaseSurfaceProvider(long identifier);

    /**
     * The map goes back through DefaultCodec, so its keys and values must be types that the codec
     * can write.
     */
    public abstract Map getResolutionInfo(long identifier);

    public abstract void setTargetRotation(long identifier, long rotation);

    public abstract boolean surfaceProducerHandlesCropAndRotation(long identifier);
}
