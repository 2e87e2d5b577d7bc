package androidx.compose.ui.graphics.layer;

import android.view.WindowInsetsController;

/**
 * Zero value under mask 16 clears only that bit, keeping other flags.
 */
public final class h_2 {
    // Clears the light-navigation-bars appearance flag.
    public static void d(WindowInsetsController windowInsetsController) {
        windowInsetsController.setSystemBarsAppearance(0, 16);
    }
}
