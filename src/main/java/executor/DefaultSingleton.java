/*
 * Holds one shared instance in a volatile static field that starts as null.
 */
package executor;

public class DefaultSingleton {

    public static volatile DefaultSingleton instance;
}
