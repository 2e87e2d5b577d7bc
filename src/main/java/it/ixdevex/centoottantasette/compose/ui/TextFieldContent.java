/*
 * Replays HomeComposablesKt.InfoCardForBusiness with two AnnotatedString and TextStyleSpec pairs,
 * an int, four booleans and an action callback captured at construction. Unlike the sibling
 * lambdas it keeps no changed-flags field: the call's changed word is always
 * updateChangedFlags(1572865). defaultFlags is itself run through updateChangedFlags before being
 * passed last, so two derived flag words follow the composer.
 */
package it.ixdevex.centoottantasette.compose.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.i3_2;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.text.AnnotatedString;

import v2.TextStyleSpec;

public final class TextFieldContent implements kotlin.jvm.functions.Function2 {
    public final Modifier modifier;
    public final AnnotatedString firstText;
    public final TextStyleSpec firstLabel;
    public final AnnotatedString secondText;
    public final TextStyleSpec secondLabel;
    /**
     * Passed to InfoCardForBusiness as the sixth argument, between the second label and the four
     * booleans.
     */
    public final int flags;
    public final boolean enabled;
    public final boolean readOnly;
    public final boolean singleLine;
    public final boolean visible;
    public final kotlin.jvm.functions.Function0 onAction;
    /**
     * Unlike the other lambdas here, this defaults word passes through updateChangedFlags before
     * use.
     */
    public final int defaultFlags;

    public TextFieldContent(final Modifier modifier, final AnnotatedString firstText, final TextStyleSpec firstLabel, final AnnotatedString secondText, final TextStyleSpec secondLabel, final int flags, final boolean enabled, final boolean readOnly, final boolean singleLine, final boolean visible, final kotlin.jvm.functions.Function0 onAction, final int n, final int defaultFlags) {
        this.modifier = modifier;
        this.firstText = firstText;
        this.firstLabel = firstLabel;
        this.secondText = secondText;
        this.secondLabel = secondLabel;
        this.flags = flags;
        this.enabled = enabled;
        this.readOnly = readOnly;
        this.singleLine = singleLine;
        this.visible = visible;
        this.onAction = onAction;
        this.defaultFlags = defaultFlags;
    }

    @Override
    public final Object invoke(final Object p1, final Object o) {
        // The first argument must be a Composer; the second must be a Number.
        final Composer composer = (Composer)p1;
        ((Number)o).intValue();
        final Modifier modifier = this.modifier;
        final AnnotatedString firstText = this.firstText;
        final TextStyleSpec firstLabel = this.firstLabel;
        final AnnotatedString secondText = this.secondText;
        final TextStyleSpec secondLabel = this.secondLabel;
        final int flags = this.flags;
        final boolean enabled = this.enabled;
        final boolean readOnly = this.readOnly;
        final boolean singleLine = this.singleLine;
        final boolean visible = this.visible;
        final kotlin.jvm.functions.Function0 onAction = this.onAction;
        // The call's changed flags never depend on constructor arguments; only the defaults word
        // is derived from a stored field.
        final int n = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1572865);
        // The four booleans sit in adjacent slots as enabled, readOnly, singleLine, visible;
        // swapping any two still compiles, so the order must match InfoCardForBusiness.
        HomeComposablesKt.InfoCardForBusiness(modifier, firstText, firstLabel, secondText, secondLabel, flags, enabled, readOnly, singleLine, visible, onAction, composer, n, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.defaultFlags));
        return kotlin.Unit.INSTANCE;
    }
}
