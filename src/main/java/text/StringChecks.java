/*
 * Reports whether a string holds only whitespace, so an empty string counts as blank.
 */
package text;

public class StringChecks {

    public static boolean isBlank(String str) {
        for (int i = 0; i < str.length(); i++) {
            if (!Character.isWhitespace(str.charAt(i))) {
                return false;
            }
        }
        return true;
    }
}
