/*
 * Holds the Throwable a job failed with and whether it was handled; only the cause is readable
 * from outside.
 */
package job;

public class CompletedExceptionally {

    public final Throwable cause;
    private final boolean handled;

    public CompletedExceptionally(Throwable cause, boolean handled) {
        this.cause = cause;
        this.handled = handled;
    }
}
