/*
 * Repeats a call to AnimatedDotsComponentsKt.AnimatedDots with a stored modifier, dots state,
 * visibility flag and count, using fixed flag values rather than captured ones.
 */
package it.ixdevex.centoottantasette.compose.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

public final class AnimatedDotsContent implements kotlin.jvm.functions.Function2 {
    public final androidx.compose.ui.Modifier modifier;
    public final boolean visible;
    public final AnimatedRowOfDotsState dotsState;
    public final int count;

    /**
     * Takes dotsState before visible, the same order in which invoke passes them to AnimatedDots.
     */
    public AnimatedDotsContent(androidx.compose.ui.Modifier modifier, AnimatedRowOfDotsState dotsState, boolean visible, int count, int i2) {
        this.modifier = modifier;
        this.dotsState = dotsState;
        this.visible = visible;
        this.count = count;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        Composer composer = (Composer) p0;
        ((Integer) p1).getClass();
        int iB = RecomposeScopeImplKt.updateChangedFlags(27649);
        // The trailing 0 is passed as the final flag argument, unchanged on every call.
        AnimatedDotsComponentsKt.AnimatedDots(this.modifier, this.dotsState, this.visible, this.count, composer, iB, 0);
        return kotlin.Unit.INSTANCE;
    }
}
