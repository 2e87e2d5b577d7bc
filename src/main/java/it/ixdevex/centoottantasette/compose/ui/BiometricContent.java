/*
 * Holds one of two composable calls behind a kind tag that is set by whichever constructor is
 * used. Kind 0 shows DelayedAnimationKt.ShowDelayed with the modifier, flag and value, and kind 1
 * shows BiometricsKtKt.AuthenticationProgress with the modifier and flag. The tag is final, so an
 * instance always renders the same branch.
 */
package it.ixdevex.centoottantasette.compose.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import it.ixdevex.centoottantasette.ui.login.biometrics.BiometricsKtKt;

public final class BiometricContent implements kotlin.jvm.functions.Function2 {
    // Selects which composable invoke() renders.
    public final int kind;
    public final androidx.compose.ui.Modifier modifier;
    public final boolean enabled;
    public final int value;

    /**
     * The four-argument form selects kind 0, the ShowDelayed branch, and value is passed to
     * ShowDelayed as its third argument.
     */
    public BiometricContent(androidx.compose.ui.Modifier modifier, boolean enabled, int value, int i2) {
        this.kind = 0;
        this.modifier = modifier;
        this.enabled = enabled;
        this.value = value;
    }

    /**
     * The three-argument form selects kind 1. Here value is not rendered; it is ORed with 1 and
     * converted into the flags for AuthenticationProgress.
     */
    public BiometricContent(androidx.compose.ui.Modifier modifier, boolean enabled, int value) {
        this.kind = 1;
        this.modifier = modifier;
        this.enabled = enabled;
        this.value = value;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        int kind = this.kind;
        Composer composer = (Composer) p0;
        ((Integer) p1).getClass();
        switch (kind) {
            case 0: {
                int iB = RecomposeScopeImplKt.updateChangedFlags(1);
                DelayedAnimationKt.ShowDelayed(this.modifier, this.enabled, this.value, composer, iB, 0);
                return kotlin.Unit.INSTANCE;
            }
            // Any kind other than 0 lands here, and the constructors only ever set 0 or 1.
            default: {
                // For example, value 4 becomes 5 before updateChangedFlags, and value 5 stays 5.
                int iB2 = RecomposeScopeImplKt.updateChangedFlags(this.value | 1);
                BiometricsKtKt.AuthenticationProgress(this.modifier, this.enabled, composer, iB2);
                return kotlin.Unit.INSTANCE;
            }
        }
    }
}
