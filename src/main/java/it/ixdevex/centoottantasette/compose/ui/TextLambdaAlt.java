/*
 * Captures the arguments of one HomeComposablesKt.InfoCard call (two AnnotatedString values with
 * their TextStyles, a line limit, an enabled flag and a click callback) and makes the call again
 * when invoked with a Composer. Only one flag word is kept, and it is OR-ed with 1 and passed
 * through updateChangedFlags.
 */
package it.ixdevex.centoottantasette.compose.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.text.AnnotatedString;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import androidx.compose.ui.text.TextStyle;

public final class TextLambdaAlt implements Function2 {
    public final AnnotatedString $annotated;
    public final boolean $enabled;
    public final AnnotatedString $hint;
    public final TextStyle $hintStyle;
    public final Function0<Unit> $onClick;
    public final TextStyle $style;
    public final Modifier $modifier;
    public final int $maxLines;
    public final int $$changed;

    public TextLambdaAlt(Modifier modifier, AnnotatedString annotated, TextStyle style, AnnotatedString hint, TextStyle hintStyle, int maxLines, boolean enabled, Function0<Unit> onClick, int changed) {
        this.$modifier = modifier;
        this.$annotated = annotated;
        this.$style = style;
        this.$hint = hint;
        this.$hintStyle = hintStyle;
        this.$maxLines = maxLines;
        this.$enabled = enabled;
        this.$onClick = onClick;
        this.$$changed = changed;
    }

    /**
     * A second argument that is not a Number fails the cast, and a null one fails getClass;
     * otherwise its value is ignored.
     */
    @Override
    public final Object invoke(Object composer, Object changed) {
        ((Number) changed).getClass();
        // A stored $$changed of 0 reaches InfoCard as updateChangedFlags(1).
        HomeComposablesKt.InfoCard(this.$modifier, this.$annotated, this.$style, this.$hint, this.$hintStyle, this.$maxLines, this.$enabled, this.$onClick, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1));
        return Unit.INSTANCE;
    }
}
