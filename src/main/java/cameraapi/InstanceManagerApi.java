/*
 * Maps identifiers to the instances the host refers to; removeStrongReference drops one entry and
 * clear drops all.
 */
package cameraapi;

import java.util.HashMap;

/**
 * Keeps the instances that the host refers to, by identifier.
 */
public class InstanceManagerApi {

    public final HashMap instances = new HashMap();

    /**
     * Returns the instance removed, or null where none was kept under that identifier.
     */
    public Object removeStrongReference(long identifier) {
        // The long is boxed to a Long key, so only entries put with Long keys, such as 7L, match.
        return instances.remove(identifier);
    }

    public void clear() {
        instances.clear();
    }
}
