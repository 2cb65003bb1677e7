/*
 * Wraps an array as a fixed-size list backed by it, so set writes through to the array and add
 * throws.
 */
package collections;

import java.util.Arrays;
import java.util.List;

public class ListFactory {

    public static List listOf(Object[] elements) {
        return Arrays.asList(elements);
    }
}
