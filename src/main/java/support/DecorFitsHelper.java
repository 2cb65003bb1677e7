/*
 * Sets whether a window's decor fits the system windows. The API 30 path also toggles a system UI
 * flag, and the API 35 path does not.
 */
package support;

import android.view.View;
import android.view.Window;

public class DecorFitsHelper {

    public static void applyApi30(Window window, boolean fits) {
        View decorView = window.getDecorView();
        int visibility = decorView.getSystemUiVisibility();
        // LAYOUT_STABLE is cleared when fitting and set when not, and every other visibility bit
        // is kept as it was.
        decorView.setSystemUiVisibility(fits ? visibility & ~View.SYSTEM_UI_FLAG_LAYOUT_STABLE : visibility | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.setDecorFitsSystemWindows(fits);
    }

    public static void applyApi35(Window window, boolean fits) {
        window.setDecorFitsSystemWindows(fits);
    }
}
