/*
 * Captures the arguments of one GradientBackground call and runs that call again with them when
 * invoked with a Composer as the first argument. The flags word given at construction is OR-ed
 * with 1 and passed through RecomposeScopeImplKt.updateChangedFlags, while $$default is passed on
 * untouched. Each call returns Unit.INSTANCE.
 */
package it.ixdevex.centoottantasette.compose.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class CardLambda implements Function2 {
    public final int $$default;
    public final long $color;
    public final long $contentColor;
    public final Modifier $modifier;
    public final int $$changed;

    public CardLambda(Modifier modifier, long color, long contentColor, int changed, int defaults) {
        this.$modifier = modifier;
        this.$color = color;
        this.$contentColor = contentColor;
        this.$$changed = changed;
        this.$$default = defaults;
    }

    /**
     * The second argument must be a Number or the cast throws, and its value is not passed on.
     */
    @Override
    public final Object invoke(Object composer, Object changed) {
        ((Number) changed).intValue();
        GradientBackgroundKt.GradientBackground(this.$modifier, this.$color, this.$contentColor, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1), this.$$default);
        return Unit.INSTANCE;
    }
}
