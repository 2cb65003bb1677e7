/*
 * Wraps one compatibility id string, held as given.
 */
package cameraimpl;

public class CompatibilityId {

    public final String value;

    public CompatibilityId(String value) {
        this.value = value;
    }
}
