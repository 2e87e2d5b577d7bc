/*
 * Captures every argument of one ButtonComposablesKt.LabeledActionButton call and, when invoked
 * with a Composer, makes that call again with the same values in the same order. Colors, shape,
 * padding, interaction source, border and the two long colour values are held as given. The
 * Function0 content is only passed on, never run here. The flag word given to LabeledActionButton
 * is fixed at updateChangedFlags(7) and is not taken from the instance.
 */
package it.ixdevex.centoottantasette.compose.ui;

import androidx.compose.foundation.layout.z1_2;
import androidx.compose.foundation.p_2;
import androidx.compose.material3.a0_2;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.d1_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import androidx.compose.ui.text.TextStyle;

public final class ScaffoldLambda implements Function2 {
    public final Modifier $contentModifier;

    public final Function0<Unit> $content;
    public final a0_2 $colors;
    public final z1_2 $contentPadding;
    public final p_2 $interactionSource;
    public final boolean $enabled;
    public final p_2 $border;
    public final TextStyle $labelStyle;
    public final TextStyle $textStyle;
    public final d1_2 $shape;
    public final long $unfocusedColor;
    public final float $width;
    public final float $height;
    public final String $text;
    public final Modifier $modifier;
    public final long $focusedColor;

    /**
     * Sixteen values are kept, while the trailing changed argument is accepted but not stored, so
     * nothing from it reaches invoke.
     */
    public ScaffoldLambda(Modifier modifier, Modifier contentModifier, float width, float height, String text, TextStyle textStyle, TextStyle labelStyle, boolean enabled, d1_2 shape, a0_2 colors, z1_2 contentPadding, p_2 interactionSource, p_2 border, long focusedColor, long unfocusedColor, Function0<Unit> content, int changed) {
        this.$modifier = modifier;
        this.$contentModifier = contentModifier;
        this.$width = width;
        this.$height = height;
        this.$text = text;
        this.$textStyle = textStyle;
        this.$labelStyle = labelStyle;
        this.$enabled = enabled;
        this.$shape = shape;
        this.$colors = colors;
        this.$contentPadding = contentPadding;
        this.$interactionSource = interactionSource;
        this.$border = border;
        this.$focusedColor = focusedColor;
        this.$unfocusedColor = unfocusedColor;
        this.$content = content;
    }

    /**
     * The second argument must be a Number or the cast throws, and its value is dropped.
     */
    @Override
    public final Object invoke(Object composer, Object changed) {
        ((Number) changed).intValue();
        // Argument order must match LabeledActionButton exactly: $width comes before $height and
        // $focusedColor before $unfocusedColor, as in the constructor.
        ButtonComposablesKt.LabeledActionButton(this.$modifier, this.$contentModifier, this.$width, this.$height, this.$text, this.$textStyle, this.$labelStyle, this.$enabled, this.$shape, this.$colors, this.$contentPadding, this.$interactionSource, this.$border, this.$focusedColor, this.$unfocusedColor, this.$content, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(7));
        return Unit.INSTANCE;
    }
}
