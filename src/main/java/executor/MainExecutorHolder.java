/*
 * Holds the shared MainThreadExecutor in a volatile static field that starts as null.
 */
package executor;

public class MainExecutorHolder {

    public static volatile MainThreadExecutor instance;
}
