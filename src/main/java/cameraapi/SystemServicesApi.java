/*
 * Declares the system services calls that SystemServicesHandler picks by index: construction,
 * camera permission requests and temp file paths. Each is keyed by the manager's identifier, and
 * the registrar is held for implementations.
 */
package cameraapi;

/**
 * Each call takes the identifier of the system services manager it acts on.
 */
public abstract class SystemServicesApi {

    public final ProxyRegistrar registrar;

    protected SystemServicesApi(ProxyRegistrar registrar) {
        this.registrar = registrar;
    }

    public abstract void pigeon_defaultConstructor(long identifier);

    /**
     * Returns null where the permissions are granted, else why not.
     */
    public abstract String requestCameraPermissions(long identifier, boolean enableAudio);

    public abstract String getTempFilePath(long identifier, String prefix, String suffix);
}
