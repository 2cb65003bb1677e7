/*
 * Computes a value once, on the first getValue, and caches it; the method is synchronized, so only
 * one thread runs the initializer.
 */
package lazy;

import java.util.function.Supplier;

public class LazyValue {

    private Supplier initializer;
    private Object value;

    public LazyValue(Supplier initializer) {
        this.initializer = initializer;
    }

    /**
     * The first call computes the value and drops the initializer; later calls return it.
     */
    public synchronized Object getValue() {
        if (initializer != null) {
            // If get throws, the initializer stays set and the next call tries again; a null
            // result is cached like any other value.
            value = initializer.get();
            initializer = null;
        }
        return value;
    }
}
