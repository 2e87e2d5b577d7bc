/*
 * Controls system bar and IME visibility and appearance for one window, using both the
 * WindowInsetsController fetched in the constructor and the decor view's system UI visibility
 * flags. C and M split the IME bit off hide and show requests, hand it to the WindowInsetsCompat
 * impl, and pass the remaining types to the controller. J and K toggle a decor flag and then call
 * a controller appearance helper. L either sets flags or uses the controller, and
 * WindowControllerApi30Impl overrides it to always use the controller.
 */
package windowinsets;

import android.view.View;
import android.view.Window;
import android.view.WindowInsetsController;

import systembars.NavigationBarsAppearance;
import systembars.StatusBarsAppearance;
import systembars.SystemBarsBehavior;

public class WindowInsetsControllerBase extends androidx.collection.c_2 {
    public final WindowInsetsController controller;
    public final WindowInsetsCompat insetsCompat;
    public final Window window;

    public WindowInsetsControllerBase(Window window, WindowInsetsCompat insetsCompat) {
        super(15);
        // The controller is read once here, so a window whose controller changes later is still
        // driven through this instance.
        WindowInsetsController insetsController = window.getInsetsController();
        new androidx.collection.p0_2<>();
        this.controller = insetsController;
        this.insetsCompat = insetsCompat;
        this.window = window;
    }

    /**
     * For types 9, the IME goes through impl.hide() and the controller hides only type 1.
     */
    @Override
    public final void C(int types) {
        // The IME type (8) is hidden through the soft keyboard controller.
        if ((types & 8) != 0) {
            this.insetsCompat.impl.hide();
        }

        this.controller.hide(types & -9);
    }

    @Override
    public final void J(boolean enabled) {
        // In both branches the decor flag is changed first, and the controller helper then runs no
        // matter whether a window is present.
        if (enabled) {
            if (this.window != null) {
                this.addSystemUiFlags(16);
            }

            NavigationBarsAppearance.setLight(this.controller);
        } else {
            if (this.window != null) {
                this.clearSystemUiFlags(16);
            }
            androidx.compose.ui.graphics.layer.Api30LightNavigationBars.clear(this.controller);
        }

    }

    @Override
    public final void K(boolean enabled) {
        if (enabled) {
            if (this.window != null) {
                this.addSystemUiFlags(8192);
            }

            LightNavigationBarHelper.setLightNavigationBars(this.controller);
        } else {
            if (this.window != null) {
                this.clearSystemUiFlags(8192);
            }

            StatusBarsAppearance.clearLight(this.controller);
        }

    }

    @Override
    public void L() {
        // With a window, use the legacy system UI flags; otherwise go through the controller.
        if (this.window != null) {
            // The decor view tag is written before the flags change; the flags are cleared before
            // any are added.
            this.window.getDecorView().setTag(356039078, 2);
            this.clearSystemUiFlags(2048);
            this.addSystemUiFlags(4096);
        } else {
            SystemBarsBehavior.apply(this.controller);
        }

    }

    @Override
    public final void M(int types) {
        // The IME type (8) is shown through the soft keyboard controller.
        if ((types & 8) != 0) {
            this.insetsCompat.impl.show();
        }

        // Masking with -9 clears only bit 8, so types 8 calls impl.show() and then
        // controller.show(0), while types 9 calls controller.show(1).
        this.controller.show(types & -9);
    }

    /**
     * ORs into the current visibility: with 16 already set, adding 8192 gives 8208. Requires a
     * non-null window.
     */
    public final void addSystemUiFlags(int flags) {
        View decorView = this.window.getDecorView();
        flags |= decorView.getSystemUiVisibility();
        decorView.setSystemUiVisibility(flags);
    }

    public final void clearSystemUiFlags(int flags) {
        View decorView = this.window.getDecorView();
        int visibility = decorView.getSystemUiVisibility();
        // Keeps every bit except the given ones: visibility 8208 with 16 cleared gives 8192, and
        // clearing an unset bit changes nothing.
        flags = ~flags & visibility;
        decorView.setSystemUiVisibility(flags);
    }
}
