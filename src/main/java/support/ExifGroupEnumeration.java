/*
 * Wraps the builder's attributes iterator so callers using the older Enumeration interface can
 * walk that collection in its iteration order.
 */
package support;

import java.util.Enumeration;
import java.util.Iterator;

/**
 * Enumerates a builder's group maps in group order.
 */
public class ExifGroupEnumeration implements Enumeration {

    final Iterator groups;

    public ExifGroupEnumeration(ExifBuilder builder) {
        this.groups = builder.attributes.iterator();
    }

    @Override
    public boolean hasMoreElements() {
        return groups.hasNext();
    }

    @Override
    public Object nextElement() {
        return groups.next();
    }
}
