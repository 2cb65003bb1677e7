/*
 * Presents an array as a read-only collection whose size is the array's length.
 */
package collections;

import java.util.AbstractCollection;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;

public class ArrayAsCollection extends AbstractCollection {

    private final Object[] values;
    private final boolean isVarargs;

    public ArrayAsCollection(Object[] values, boolean isVarargs) {
        this.values = values;
        this.isVarargs = isVarargs;
    }

    @Override
    public int size() {
        return values.length;
    }

    @Override
    public Iterator iterator() {
        // The unmodifiable wrapper makes the iterator's remove throw, so the array can't be
        // changed through it.
        return Collections.unmodifiableList(Arrays.asList(values)).iterator();
    }

    // A varargs array of exactly Object[] is fresh, so it is handed out without a copy.
    @Override
    public Object[] toArray() {
        if (isVarargs && values.getClass() == Object[].class) {
            return values;
        }
        // The copy is typed Object[] even when the array is, say, a String[], so storing any
        // object into the result won't throw ArrayStoreException.
        return Arrays.copyOf(values, values.length, Object[].class);
    }
}
