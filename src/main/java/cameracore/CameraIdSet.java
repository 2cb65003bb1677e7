/*
 * Pairs a list of camera ids with the compatibility id they share, both held as given in final
 * fields.
 */
package cameracore;

import cameraimpl.CompatibilityId;

import java.util.List;

public class CameraIdSet {

    public final List cameraIds;
    public final CompatibilityId compatibilityId;

    public CameraIdSet(List cameraIds, CompatibilityId compatibilityId) {
        this.cameraIds = cameraIds;
        this.compatibilityId = compatibilityId;
    }
}
