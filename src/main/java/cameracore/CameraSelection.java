/*
 * Keeps the camera descriptors whose lens facing matches the one it was built with, or all of them
 * when that facing is null.
 */
package cameracore;

import cameraimpl.CameraDescriptor;
import cameraimpl.SelectionFilter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

public class CameraSelection implements SelectionFilter {

    // 0 front, 1 back; null accepts any facing
    private final Integer lensFacing;

    public CameraSelection(Integer lensFacing) {
        this.lensFacing = lensFacing;
    }

    public Integer getLensFacing() {
        return lensFacing;
    }

    @Override
    public List filter(List cameraInfos) {
        // A new list is built, so the input is left unchanged and the kept items stay in the
        // input's order.
        ArrayList kept = new ArrayList();
        Iterator it = cameraInfos.iterator();
        while (it.hasNext()) {
            CameraDescriptor info = (CameraDescriptor) it.next();
            // Objects.equals compares the Integer values, so a descriptor with a null facing is
            // kept only when no facing is asked for.
            if (lensFacing == null || Objects.equals(lensFacing, info.getLensFacing())) {
                kept.add(info);
            }
        }
        return kept;
    }
}
