/*
 * Captures one call to FormControlsKt.labeledSwitch and reruns it when invoked with a Composer.
 * The nine captured values (modifier, text, enabled flag, text style, single-line flag, switch
 * colors, read-only flag, alpha and value-change callback) go back in constructor order, followed
 * by the composer and a changed-flags word derived from the stored one. No defaults word is kept,
 * so labeledSwitch receives exactly eleven arguments.
 */
package it.ixdevex.centoottantasette.compose.ui;

import androidx.compose.material3.SwitchColors;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import androidx.compose.ui.text.TextStyle;

public final class InputFieldContent implements kotlin.jvm.functions.Function2 {
    public final Modifier modifier;
    public final String text;
    public final boolean enabled;
    public final TextStyle textStyle;
    public final boolean singleLine;
    public final SwitchColors colors;
    public final boolean readOnly;
    public final float alpha;
    public final kotlin.jvm.functions.Function1 onValueChange;
    /**
     * Only changed flags are stored; invoke sets bit 0 before updateChangedFlags, so stored 6 goes
     * in as 7.
     */
    public final int changedFlags;

    public InputFieldContent(final Modifier modifier, final String text, final boolean enabled, final TextStyle textStyle, final boolean singleLine, final SwitchColors colors, final boolean readOnly, final float alpha, final kotlin.jvm.functions.Function1 onValueChange, final int changedFlags) {
        this.modifier = modifier;
        this.text = text;
        this.enabled = enabled;
        this.textStyle = textStyle;
        this.singleLine = singleLine;
        this.colors = colors;
        this.readOnly = readOnly;
        this.alpha = alpha;
        this.onValueChange = onValueChange;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(final Object p1, final Object o) {
        // The first argument must be a Composer and the second a Number, or the casts throw
        // ClassCastException.
        final Composer composer = (Composer)p1;
        ((Number)o).intValue();
        final Modifier modifier = this.modifier;
        final String text = this.text;
        final boolean enabled = this.enabled;
        final TextStyle textStyle = this.textStyle;
        final boolean singleLine = this.singleLine;
        final SwitchColors colors = this.colors;
        final boolean readOnly = this.readOnly;
        final float alpha = this.alpha;
        final kotlin.jvm.functions.Function1 onValueChange = this.onValueChange;
        final int n = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 0x1);
        // Argument order must match labeledSwitch's parameter list; enabled, singleLine and
        // readOnly are all booleans in separate slots, so swapping two of them would still
        // compile.
        FormControlsKt.labeledSwitch(modifier, text, enabled, textStyle, singleLine, colors, readOnly, alpha, onValueChange, composer, n);
        return kotlin.Unit.INSTANCE;
    }
}
