/*
 * Passes 8 as both appearance and mask, setting only that appearance bit and leaving the others
 * unchanged.
 */
package windowinsets;

import android.view.WindowInsetsController;

public final class LightNavigationBarHelper {
    public static void setLightNavigationBars(WindowInsetsController controller) {
        controller.setSystemBarsAppearance(8, 8);
    }
}
