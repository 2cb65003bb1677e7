/*
 * Holds one shared cache in a volatile static field that starts as null.
 */
package executor;

public class SharedCache {

    public static volatile SharedCache instance;
}
