/*
 * Captures the arguments of one HomeComposablesKt.InfoCardWithTitle call (title and subtitle with
 * their styles, a line limit, an icon modifier, three booleans and a click callback) and makes the
 * call again on the Composer passed to invoke. $$changed is OR-ed with 1 and passed through
 * updateChangedFlags, while $$changed1 is passed on unchanged.
 */
package it.ixdevex.centoottantasette.compose.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import androidx.compose.ui.text.TextStyle;

public final class TextLambda implements Function2 {
    public final boolean $checked;
    public final boolean $enabled;
    public final Modifier $iconModifier;
    public final Function0<Unit> $onClick;
    public final TextStyle $subtitleStyle;
    public final String $title;
    public final TextStyle $titleStyle;
    public final boolean $visible;
    public final Modifier $modifier;
    public final String $subtitle;
    public final int $maxLines;
    public final int $$changed;
    public final int $$changed1;

    /**
     * The booleans arrive as enabled, visible and checked and must keep that order, since invoke
     * passes them by position.
     */
    public TextLambda(Modifier modifier, String title, TextStyle titleStyle, String subtitle, TextStyle subtitleStyle, int maxLines, Modifier iconModifier, boolean enabled, boolean visible, boolean checked, Function0<Unit> onClick, int changed, int changed1) {
        this.$modifier = modifier;
        this.$title = title;
        this.$titleStyle = titleStyle;
        this.$subtitle = subtitle;
        this.$subtitleStyle = subtitleStyle;
        this.$maxLines = maxLines;
        this.$iconModifier = iconModifier;
        this.$enabled = enabled;
        this.$visible = visible;
        this.$checked = checked;
        this.$onClick = onClick;
        this.$$changed = changed;
        this.$$changed1 = changed1;
    }

    /**
     * The second argument must be a Number or the cast throws, and its value is not passed on.
     */
    @Override
    public final Object invoke(Object composer, Object changed) {
        ((Number) changed).intValue();
        // For example, a stored $$changed of 6 becomes updateChangedFlags(7), and maxLines is
        // passed on without any range check here.
        HomeComposablesKt.InfoCardWithTitle(this.$modifier, this.$title, this.$titleStyle, this.$subtitle, this.$subtitleStyle, this.$maxLines, this.$iconModifier, this.$enabled, this.$visible, this.$checked, this.$onClick, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1), this.$$changed1);
        return Unit.INSTANCE;
    }
}
