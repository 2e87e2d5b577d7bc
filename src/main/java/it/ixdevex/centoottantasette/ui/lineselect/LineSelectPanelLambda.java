/*
 * Draws the line-selection screen content. It holds the screen view model, the top-bar view model,
 * two no-argument callbacks, three one-argument line callbacks, a bottom Function2 and an int
 * mask. On each invoke it forwards the eight non-mask values, in declaration order, to
 * LineSelectScreenKt.LineSelectContent together with the Composer.
 */
package it.ixdevex.centoottantasette.ui.lineselect;

import androidx.compose.runtime.RecomposeScopeImplKt;

import it.ixdevex.centoottantasette.ui.main.TopBarViewModel;

public final class LineSelectPanelLambda implements kotlin.jvm.functions.Function2 {
    public final LineSelectViewModel state;
    public final TopBarViewModel mainCallbacks;
    public final kotlin.jvm.functions.Function0 onBack;
    public final kotlin.jvm.functions.Function0 onOpen;
    /**
     * The three Function1 fields are only passed on; nothing here calls them.
     */
    public final kotlin.jvm.functions.Function1 onLineSelected;
    public final kotlin.jvm.functions.Function1 onLineRemoved;
    public final kotlin.jvm.functions.Function1 onFavoriteToggled;
    public final kotlin.jvm.functions.Function2 bottomContent;
    /**
     * Holds the constructor's last int. For example, i = 6 leads to updateChangedFlags(7), and i =
     * 0 to updateChangedFlags(1).
     */
    private final int changedFlags;

    public LineSelectPanelLambda(final LineSelectViewModel state,
            final TopBarViewModel mainCallbacks,
            final kotlin.jvm.functions.Function0 onBack,
            final kotlin.jvm.functions.Function0 onOpen,
            final kotlin.jvm.functions.Function1 onLineSelected,
            final kotlin.jvm.functions.Function1 onLineRemoved,
            final kotlin.jvm.functions.Function1 onFavoriteToggled,
            final kotlin.jvm.functions.Function2 bottomContent, int i) {
        this.state = state;
        this.mainCallbacks = mainCallbacks;
        this.onBack = onBack;
        this.onOpen = onOpen;
        this.onLineSelected = onLineSelected;
        this.onLineRemoved = onLineRemoved;
        this.onFavoriteToggled = onFavoriteToggled;
        this.bottomContent = bottomContent;
        this.changedFlags = i;
    }

    @Override
    public final Object invoke(Object o, Object o2) {
        // The cast throws ClassCastException if the first argument is not a Composer.
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) o;
        int i = ((Integer) o2).intValue();
        // The mask is the captured mask with bit 1 set, as in the sibling lambdas. The
        // Integer given to invoke does not change it.
        int changed = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
        // Argument order must match LineSelectContent's parameters, and swapping two callbacks of
        // the same type would still compile.
        LineSelectScreenKt.LineSelectContent(this.state, this.mainCallbacks, this.onBack, this.onOpen, this.onLineSelected, this.onLineRemoved, this.onFavoriteToggled, this.bottomContent, composer, changed);
        return kotlin.Unit.INSTANCE;
    }
}
