/*
 * Runs its filters in list order, each on the previous filter's output.
 */
package cameraimpl;

import java.util.Iterator;
import java.util.List;

public class CompositeSelectionFilter implements SelectionFilter {

    private final List filters;

    public CompositeSelectionFilter(List filters) {
        this.filters = filters;
    }

    @Override
    public List filter(List cameraInfos) {
        // With no filters the input list itself is returned, not a copy.
        List result = cameraInfos;
        Iterator it = filters.iterator();
        while (it.hasNext()) {
            result = ((SelectionFilter) it.next()).filter(result);
        }
        return result;
    }
}
