/*
 * Joins strings with ints or objects by plain concatenation, where a null prints as "null"; for
 * example, concatWithInts("a", 1, "b", 2) gives "a1b2".
 */
package cameraimpl;

public class Strings {

    public static String concatWithInt(String first, int second) {
        return first + second;
    }

    public static String concatWithInts(String first, int second, String third, int fourth) {
        return first + second + third + fourth;
    }

    public static String concatWithValue(String first, Object second, String third, Object fourth) {
        return first + second + third + fourth;
    }
}
