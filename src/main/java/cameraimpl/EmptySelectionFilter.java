/*
 * Passes every camera through by returning the input list itself.
 */
package cameraimpl;

import java.util.List;

public class EmptySelectionFilter implements SelectionFilter {

    @Override
    public List filter(List cameraInfos) {
        return cameraInfos;
    }
}
