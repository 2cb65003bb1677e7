/*
 * Provides a sentinel object, meant to be compared by identity only, and an unboxState that
 * returns its argument unchanged.
 */
package job;

public class JobStates {

    public static final Object COMPLETING_WAITING_CHILDREN = new Object();

    // No state is boxed here, so the final state is the value itself.
    public static Object unboxState(Object state) {
        return state;
    }
}
