/*
 * Lets a job be completed only once: the first makeCompletingOnce stores and returns the update,
 * and any later call throws IllegalStateException. The method is synchronized, so when two threads
 * race, one succeeds and the other gets the exception.
 */
package coroutines;

public class ScopedCoroutine {

    private boolean completed;
    private Object state;

    public synchronized Object makeCompletingOnce(Object proposedUpdate) {
        if (completed) {
            throw new IllegalStateException("Job " + this + " is already complete, but is being completed with " + proposedUpdate);
        }
        completed = true;
        state = proposedUpdate;
        return state;
    }
}
