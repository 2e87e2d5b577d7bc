/*
 * Captures every argument of ButtonComposablesKt.CloseIconButton, including three flag integers,
 * and repeats that call with the supplied Composer whenever invoke runs. All fields are final, so
 * each invocation renders the same arguments and only the Composer differs between calls. Two of
 * the flag values are converted with RecomposeScopeImplKt.updateChangedFlags before use, while
 * moreFlags is forwarded unchanged as the last argument.
 */
package it.ixdevex.centoottantasette.compose.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

public final class ActionContent implements kotlin.jvm.functions.Function2 {
    public final androidx.compose.ui.Modifier modifier;
    public final androidx.compose.ui.Modifier contentModifier;
    public final androidx.compose.ui.graphics.vector.c_2 icon;
    public final long color;
    public final long contentColor;
    public final boolean enabled;
    public final androidx.compose.ui.graphics.d1_2 shape;
    public final androidx.compose.foundation.p_2 border;
    public final androidx.compose.foundation.layout.z1_2 padding;
    public final androidx.compose.material3.a0_2 colors;
    public final long elevation;
    public final long textColor;
    public final kotlin.jvm.functions.Function0 onClick;
    /**
     * Flag bits captured from the original call. invoke sets bit 1 on them before converting them
     * as the first flag argument.
     */
    public final int flags;
    /**
     * Converted by updateChangedFlags without any bit forced, then passed as the second flag
     * argument.
     */
    public final int extraFlags;
    /**
     * Forwarded to CloseIconButton as it is, with no conversion.
     */
    public final int moreFlags;

    public ActionContent(
            androidx.compose.ui.Modifier modifier,
            androidx.compose.ui.Modifier contentModifier,
            androidx.compose.ui.graphics.vector.c_2 icon,
            long color,
            long contentColor,
            boolean enabled,
            androidx.compose.ui.graphics.d1_2 shape,
            androidx.compose.foundation.p_2 border,
            androidx.compose.foundation.layout.z1_2 padding,
            androidx.compose.material3.a0_2 colors,
            long elevation,
            long textColor,
            kotlin.jvm.functions.Function0 onClick,
            int flags,
            int extraFlags,
            int moreFlags) {
        this.modifier = modifier;
        this.contentModifier = contentModifier;
        this.icon = icon;
        this.color = color;
        this.contentColor = contentColor;
        this.enabled = enabled;
        this.shape = shape;
        this.border = border;
        this.padding = padding;
        this.colors = colors;
        this.elevation = elevation;
        this.textColor = textColor;
        this.onClick = onClick;
        this.flags = flags;
        this.extraFlags = extraFlags;
        this.moreFlags = moreFlags;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        // The Integer second argument is only cast, so a value of another type fails here. Its
        // value plays no part in the flags.
        Composer composer = (Composer) p0;
        ((Integer) p1).getClass();
        // ORing with 1 always sets the lowest bit, whatever was captured: flags 6 becomes 7, and
        // flags 7 stays 7.
        int iB = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
        int iB2 = RecomposeScopeImplKt.updateChangedFlags(this.extraFlags);
        ButtonComposablesKt.CloseIconButton(this.modifier, this.contentModifier, this.icon, this.color, this.contentColor, this.enabled, this.shape, this.border, this.padding, this.colors, this.elevation, this.textColor, this.onClick, composer, iB, iB2, this.moreFlags);
        return kotlin.Unit.INSTANCE;
    }
}
