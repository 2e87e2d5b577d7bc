/*
 * Runs one of two composable calls, chosen by the variant that its constructor fixes. Variant 0
 * invokes a ComposableLambdaImpl's c with a single stored value. Variant 1 calls
 * FwaModemPositionKt.NumberedDescription with a Modifier, a number and a text.
 */
package app.util;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.i3_2;
import androidx.compose.runtime.internal.ComposableLambdaImpl;

import it.ixdevex.centoottantasette.ui.wizard.fwa.ui.FwaModemPositionKt;

public final class ScreenRenderer implements kotlin.jvm.functions.Function2 {
    public final int changed;
    public final int variant;
    public final Object content;
    public final Object value;

    /**
     * The number goes into the changed field, so in variant 1 that field carries the displayed
     * number rather than recomposition flags.
     */
    public ScreenRenderer(androidx.compose.ui.Modifier modifier, int number, String text, int flags) {
        this.variant = 1;
        this.content = modifier;
        this.changed = number;
        this.value = text;
    }

    public ScreenRenderer(ComposableLambdaImpl composableLambdaImpl, Object value, int changed) {
        this.variant = 0;
        this.content = composableLambdaImpl;
        this.value = value;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.variant) {
            case 0:
                ComposableLambdaImpl composableLambdaImpl = (ComposableLambdaImpl) this.content;
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).intValue();
                composableLambdaImpl.c(this.value, composer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changed) | 1);
                return kotlin.Unit.INSTANCE;
            default:
                androidx.compose.ui.Modifier modifier = (androidx.compose.ui.Modifier) this.content;
                String text = (String) this.value;
                Composer composer2 = (Composer) composerArg;
                ((Integer) changedArg).intValue();
                // The flags come from the constant 49, not from the changed field, because that
                // field holds the number passed as the second argument.
                FwaModemPositionKt.NumberedDescription(modifier, this.changed, text, composer2, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(49));
                return kotlin.Unit.INSTANCE;
        }
    }
}
