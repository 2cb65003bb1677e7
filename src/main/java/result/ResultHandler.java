/*
 * Declares logging of an object, with or without a tag.
 */
package result;

public interface ResultHandler {

    void logWithTag(Object obj, String str);

    void log(Object obj);
}
