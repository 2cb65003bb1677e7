/*
 * Runs each command by posting it to the Handler it was built with, so the command runs on that
 * Handler's thread.
 */
package executor;

import android.os.Handler;

import java.util.concurrent.Executor;
import java.util.concurrent.RejectedExecutionException;

public class MainThreadExecutor implements Executor {

    private final Handler handler;

    public MainThreadExecutor(Handler handler) {
        this.handler = handler;
    }

    @Override
    public void execute(Runnable command) {
        // post returns false when the Handler's looper is quitting, so the command is rejected
        // with an exception instead of being dropped.
        if (!handler.post(command)) {
            throw new RejectedExecutionException(handler + " is shutting down");
        }
    }
}
