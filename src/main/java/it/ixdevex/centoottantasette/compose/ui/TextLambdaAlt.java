package it.ixdevex.centoottantasette.compose.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.text.b_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import v2.w_2;

/**
 * Restart callback for InfoCard, which shows annotated text with an annotated hint.
 */
public final class TextLambdaAlt implements Function2 {
    public final b_2 $annotated;
    public final boolean $enabled;
    public final b_2 $hint;
    public final w_2 $hintStyle;
    public final Function0<Unit> $onClick;
    public final w_2 $style;
    public final Modifier $modifier;
    public final int $maxLines;
    public final int $$changed;

    public TextLambdaAlt(Modifier modifier, b_2 annotated, w_2 style, b_2 hint, w_2 hintStyle, int maxLines, boolean enabled, Function0<Unit> onClick, int changed) {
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

    @Override
    public final Object invoke(Object composer, Object changed) {
        ((Number) changed).getClass();
        // The incoming changed value is ignored. Only the captured mask, with its low bit set,
        // reaches InfoCard.
        HomeComposablesKt.InfoCard(this.$modifier, this.$annotated, this.$style, this.$hint, this.$hintStyle, this.$maxLines, this.$enabled, this.$onClick, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1));
        return Unit.INSTANCE;
    }
}
