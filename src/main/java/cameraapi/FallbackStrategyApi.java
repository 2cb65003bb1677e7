/*
 * Declares the four fallback calls that FallbackStrategyHandler picks by index, each taking the
 * identifier to keep the strategy under and a quality; the registrar is held for implementations.
 */
package cameraapi;

/**
 * Each call makes the fallback strategy for a video quality and keeps it under the identifier.
 */
public abstract class FallbackStrategyApi {

    public final ProxyRegistrar registrar;

    protected FallbackStrategyApi(ProxyRegistrar registrar) {
        this.registrar = registrar;
    }

    public abstract void higherQualityOrLowerThan(long identifier, long quality);

    public abstract void higherQualityThan(long identifier, long quality);

    public abstract void lowerQualityOrHigherThan(long identifier, long quality);

    public abstract void lowerQualityThan(long identifier, long quality);
}
