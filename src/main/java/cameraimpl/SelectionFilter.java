/*
 * Declares the single filtering step that CameraSelection and the composite and empty filters
 * implement.
 */
package cameraimpl;

import java.util.List;

public interface SelectionFilter {

    // Takes and returns CameraDescriptors; the kept ones keep their order
    List filter(List cameraInfos);
}
