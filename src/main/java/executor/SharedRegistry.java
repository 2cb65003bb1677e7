/*
 * Holds one shared registry in a volatile static field; each registry keeps the int type it was
 * built with.
 */
package executor;

public class SharedRegistry {

    public static volatile SharedRegistry instance;

    private final int type;

    public SharedRegistry(int type) {
        this.type = type;
    }
}
