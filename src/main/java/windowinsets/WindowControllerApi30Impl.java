/*
 * Subclass of WindowInsetsControllerBase whose L always applies SystemBarsBehavior through the
 * controller, never the window-flag route.
 */
package windowinsets;

import android.view.Window;

import systembars.SystemBarsBehavior;

public final class WindowControllerApi30Impl extends WindowInsetsControllerBase {
    public WindowControllerApi30Impl(Window window, WindowInsetsCompat insetsCompat) {
        super(window, insetsCompat);
    }

    @Override
    public final void L() {
        SystemBarsBehavior.apply(this.controller);
    }
}
