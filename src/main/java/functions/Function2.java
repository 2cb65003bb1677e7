/*
 * Declares a two-argument function that may throw any Exception.
 */
package functions;

public interface Function2 {

    Object invoke(Object first, Object second) throws Exception;
}
