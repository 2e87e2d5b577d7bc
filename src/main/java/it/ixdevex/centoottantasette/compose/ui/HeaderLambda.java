/*
 * Holds the modifier, title, style, two booleans and two Function0 callbacks of one Header call,
 * and invoke calls HeaderComposablesKtKt.Header again with exactly those values on the given
 * Composer. Two flag words are kept: $$changed is OR-ed with 1 and passed through
 * updateChangedFlags, and $$changed1 is passed as stored.
 */
package it.ixdevex.centoottantasette.compose.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import androidx.compose.ui.text.TextStyle;

public final class HeaderLambda implements Function2 {
    public final boolean $enabled;
    public final Function0<Unit> $onFirst;
    public final Function0<Unit> $onSecond;
    public final boolean $selected;
    public final String $title;
    public final Modifier $modifier;
    public final TextStyle $style;
    public final int $$changed;
    public final int $$changed1;

    /**
     * Values are stored in the order Header takes them, so invoke can pass them on one for one,
     * and onFirst and onSecond are only held here, never run.
     */
    public HeaderLambda(Modifier modifier, String title, TextStyle style, boolean enabled, boolean selected, Function0<Unit> onFirst, Function0<Unit> onSecond, int changed, int changed1) {
        this.$modifier = modifier;
        this.$title = title;
        this.$style = style;
        this.$enabled = enabled;
        this.$selected = selected;
        this.$onFirst = onFirst;
        this.$onSecond = onSecond;
        this.$$changed = changed;
        this.$$changed1 = changed1;
    }

    /**
     * A second argument that is not a Number fails the cast, and its value is otherwise dropped.
     */
    @Override
    public final Object invoke(Object composer, Object changed) {
        ((Number) changed).intValue();
        HeaderComposablesKtKt.Header(this.$modifier, this.$title, this.$style, this.$enabled, this.$selected, this.$onFirst, this.$onSecond, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1), this.$$changed1);
        return Unit.INSTANCE;
    }
}
