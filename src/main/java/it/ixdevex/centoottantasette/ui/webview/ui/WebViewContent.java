/*
 * Composable content lambda that draws the web view toolbar from the flags and callbacks it
 * captured at construction. On each invocation it ignores the incoming changed value and computes
 * fresh changed flags from the constant 1 with RecomposeScopeImplKt.updateChangedFlags. It then
 * calls WebViewComposablesKt.WebViewToolbar with the eight stored values, the composer and those
 * flags.
 */
package it.ixdevex.centoottantasette.ui.webview.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;

public final class WebViewContent implements kotlin.jvm.functions.Function2 {
    public final Modifier modifier;
    public final boolean isEnabled;
    public final kotlin.jvm.functions.Function0 onRetry;
    public final boolean isVisible;
    public final kotlin.jvm.functions.Function0 onBack;
    public final kotlin.jvm.functions.Function0 onForward;
    public final boolean showLoader;
    public final kotlin.jvm.functions.Function0 onClose;

    /**
     * The trailing changed argument is accepted but not stored, so invoke never sees it.
     */
    public WebViewContent(Modifier modifier, boolean isEnabled, kotlin.jvm.functions.Function0 onRetry, boolean isVisible, kotlin.jvm.functions.Function0 onBack, kotlin.jvm.functions.Function0 onForward, boolean showLoader, kotlin.jvm.functions.Function0 onClose, int changed) {
        this.modifier = modifier;
        this.isEnabled = isEnabled;
        this.onRetry = onRetry;
        this.isVisible = isVisible;
        this.onBack = onBack;
        this.onForward = onForward;
        this.showLoader = showLoader;
        this.onClose = onClose;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        Composer composerVal = (Composer) composer;
        ((Number) changed).intValue();

        // Recomposes the toolbar with updated changed flags
        int mixed = RecomposeScopeImplKt.updateChangedFlags(1);

        // Values go in by position, in the same order as the constructor parameters, followed by
        // the composer and the recomputed flags.
        WebViewComposablesKt.WebViewToolbar(modifier, isEnabled, onRetry, isVisible, onBack, onForward, showLoader, onClose, composerVal, mixed);

        return Unit.INSTANCE;
    }
}
