/*
 * Accepts only arity 2 with a Function2 and throws ClassCastException for anything else, naming
 * the function and arity.
 */
package kotlinsupport;

import functions.Function2;

public class TypeChecks {

    // Only functions of arity 2 exist here, so any other arity fails.
    public static void checkArity(int arity, Object function) {
        if (arity != 2 || !(function instanceof Function2)) {
            throw new ClassCastException(function + " cannot be cast to a function of arity " + arity);
        }
    }
}
