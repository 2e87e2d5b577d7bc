/*
 * Captures the arguments of one FormControls.annotatedIconRow call and repeats the call from
 * invoke. These are an AnnotatedString, an icon, a style, a size, an icon modifier and a color.
 * invoke drops the Integer it is given and always passes updateChangedFlags(1).
 */
package it.ixdevex.centoottantasette.compose.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

// Restart lambda that re-invokes FormControls.annotatedIconRow on recomposition
public final class VectorTextLambda implements kotlin.jvm.functions.Function2 {
    public final androidx.compose.ui.Modifier modifier;
    public final boolean enabled;
    public final androidx.compose.ui.text.AnnotatedString text;
    public final androidx.compose.ui.graphics.vector.c_2 icon;
    public final androidx.compose.ui.text.TextStyle textStyle;
    public final float iconSize;
    /**
     * iconModifier is kept apart from modifier and forwarded as its own argument after iconSize.
     */
    public final androidx.compose.ui.Modifier iconModifier;
    public final long color;

    /**
     * modifier1 is stored in modifier. changedFlags is accepted but not kept.
     */
    public VectorTextLambda(androidx.compose.ui.Modifier modifier1, boolean enabled, final androidx.compose.ui.text.AnnotatedString text, androidx.compose.ui.graphics.vector.c_2 icon, androidx.compose.ui.text.TextStyle textStyle, float iconSize, androidx.compose.ui.Modifier iconModifier, long color, int changedFlags) {
        this.modifier = modifier1;
        this.enabled = enabled;
        this.text = text;
        this.icon = icon;
        this.textStyle = textStyle;
        this.iconSize = iconSize;
        this.iconModifier = iconModifier;
        this.color = color;
    }

    @Override
    public final Object invoke(Object composerObj, Object changedObj) {
        Composer composer = (Composer) composerObj;
        ((Integer) changedObj).intValue();
        int changed = RecomposeScopeImplKt.updateChangedFlags(1);
        // Arguments go out in constructor order, with the composer and the mask added at the end.
        FormControls.annotatedIconRow(this.modifier, this.enabled, this.text, this.icon, this.textStyle, this.iconSize, this.iconModifier, this.color, composer, changed);
        return kotlin.Unit.INSTANCE;
    }
}
