/*
 * Wraps a view's soft-keyboard show and hide behind one impl, chosen once at construction. On API
 * 30 and later it is Api30Impl, which tries the view's WindowInsetsController first; earlier
 * releases get ControllerImpl, which works through InputMethodManager and focus. Api30Impl extends
 * ControllerImpl and keeps the same view again in view2. Its show always ends by running the base
 * focus-and-post path, and its hide falls back to the base path only when there is no controller.
 * WindowInsetsControllerBase calls into impl for the IME inset type.
 */
package windowinsets;

import android.os.Build;
import android.view.View;
import android.view.WindowInsets;
import android.view.WindowInsetsController;
import android.view.inputmethod.InputMethodManager;

import java.util.concurrent.atomic.AtomicBoolean;

public final class WindowInsetsCompat {
    public final ControllerImpl impl;

    public WindowInsetsCompat(View view) {
        if (Build.VERSION.SDK_INT >= 30) {
            Api30Impl api30Impl = new Api30Impl(view);
            // The overrides read view2, not view, so it has to be set here for them to do
            // anything.
            api30Impl.view2 = view;
            this.impl = api30Impl;
        } else {
            this.impl = new ControllerImpl(view);
        }
    }

    public static class ControllerImpl extends ControllerBase {
        public final View view;

        public ControllerImpl(View view) {
            this.view = view;
        }

        /**
         * A null view makes this a no-op. Otherwise the keyboard is hidden for the view's window
         * token with flags 0.
         */
        public void hide() {
            if (this.view != null) {
                InputMethodManager inputMethodManager = (InputMethodManager) this.view.getContext().getSystemService("input_method");
                inputMethodManager.hideSoftInputFromWindow(this.view.getWindowToken(), 0);
            }

        }

        public void show() {
            View view = this.view;
            if (view != null) {
                View focused;
                // An ordinary view uses whatever currently holds focus under its root. A text
                // editor, or a view in edit mode, requests focus and is used itself.
                if (!view.isInEditMode() && !view.onCheckIsTextEditor()) {
                    focused = view.getRootView().findFocus();
                } else {
                    view.requestFocus();
                    focused = view;
                }

                // Without a focused view, fall back to the content root.
                if (focused == null) {
                    focused = view.getRootView().findViewById(android.R.id.content);
                }

                // Nothing is posted unless the chosen view has window focus. Posting defers the
                // runnable to the view's message queue rather than running it at once.
                if (focused != null && focused.hasWindowFocus()) {
                    focused.post(new androidx.compose.foundation.text.contextmenu.internal.ShowSoftInputRunnable(focused, 4));
                }

            }
        }
    }

    public static class ControllerBase {
    }

    public static final class Api30Impl extends ControllerImpl {
        public View view2;

        public Api30Impl(View view) {
            super(view);
        }

        @Override
        public final void hide() {
            // The controller is looked up on every call. A null view2 or a null controller sends
            // the call to the InputMethodManager path in ControllerImpl.
            WindowInsetsController controller = this.view2 != null ? this.view2.getWindowInsetsController() : null;
            if (controller != null) {
                AtomicBoolean imeControlled = new AtomicBoolean(false);
                GestureLambda listener = new GestureLambda(imeControlled);
                controller.addOnControllableInsetsChangedListener(listener);
                // Fall back to InputMethodManager when the listener did not flag the IME.
                if (!imeControlled.get() && this.view2 != null) {
                    InputMethodManager inputMethodManager = (InputMethodManager) this.view2.getContext().getSystemService("input_method");
                    inputMethodManager.hideSoftInputFromWindow(this.view2.getWindowToken(), 0);
                }

                // The listener is removed before the IME hide, so it stays registered only around
                // the flag check.
                controller.removeOnControllableInsetsChangedListener(listener);
                controller.hide(WindowInsets.Type.ime());
            } else {
                super.hide();
            }

        }

        @Override
        public final void show() {
            if (this.view2 != null && Build.VERSION.SDK_INT < 33) {
                InputMethodManager inputMethodManager = (InputMethodManager) this.view2.getContext().getSystemService("input_method");
                inputMethodManager.isActive();
            }

            // On this path show asks the controller for the IME type and then still runs the base
            // focus-and-post logic.
            WindowInsetsController controller = this.view2 != null ? this.view2.getWindowInsetsController() : null;
            if (controller != null) {
                controller.show(WindowInsets.Type.ime());
            }

            super.show();
        }

    }
}
