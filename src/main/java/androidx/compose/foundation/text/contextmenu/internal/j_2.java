/*
 * Dispatches one of three composable calls on c: k_2.b or y_2.b with the modifier and a composable
 * lambda, or FwaIndoorTutorialKt.TutorialStep with the modifier, a step index and text. Field v
 * serves as the caller's changed flags in the first two cases and as the index in the last.
 */
package androidx.compose.foundation.text.contextmenu.internal;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import androidx.compose.ui.Modifier;

import it.ixdevex.centoottantasette.ui.modem.section.testfwaindoor.ui.FwaIndoorTutorialKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class j_2 implements Function2 {

    // Selects which lambda body runs.
    public final int c;

    public final Modifier e;
    public final int v;
    public final Object k;

    public j_2(Modifier modifier, ComposableLambdaImpl value, int index, int kind) {
        this.c = kind;
        this.e = modifier;
        this.k = value;
        this.v = index;
    }

    /**
     * Ignores kind and always selects c = 2, which reads k as a String and v as the step index.
     */
    public j_2(Modifier modifier, int index, String value, int kind) {
        this.c = 2;
        this.e = modifier;
        this.v = index;
        this.k = value;
    }

    @Override
    public final Object invoke(Object arg1, Object arg2) {
        switch (c) {
            case 0:
                // Bit 0 is ORed into the stored flags before updateChangedFlags, while the default
                // case passes v to TutorialStep unmodified.
                k_2.b(e, (ComposableLambdaImpl) k, (Composer) arg1, RecomposeScopeImplKt.updateChangedFlags(v | 1));
                return Unit.INSTANCE;
            case 1:
                y_2.b(e, (ComposableLambdaImpl) k, (Composer) arg1, RecomposeScopeImplKt.updateChangedFlags(v | 1));
                return Unit.INSTANCE;
            default:
                FwaIndoorTutorialKt.TutorialStep(e, v, (String) k, (Composer) arg1, RecomposeScopeImplKt.updateChangedFlags(433));
                return Unit.INSTANCE;
        }
    }
}
