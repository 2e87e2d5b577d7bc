package androidx.compose.ui.graphics.layer;

import android.view.WindowInsetsController;

/**
 * Zero value under the light-navigation-bars mask clears only that bit, keeping other flags.
 */
public final class Api30LightNavigationBars {
    // Clears the light-navigation-bars appearance flag.
    public static void clear(WindowInsetsController windowInsetsController) {
        windowInsetsController.setSystemBarsAppearance(0, WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS);
    }
}
