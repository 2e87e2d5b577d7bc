/*
 * Captures the arguments of one FwaIndoorInstallSteps.InstallStepItem call and replays it when
 * invoked with a Composer and an Integer.
 */
package it.ixdevex.centoottantasette.ui.wizard.fwa.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;

/** Recomposes an install step item. */
public final class FwaStatusLabelContent implements kotlin.jvm.functions.Function2 {
    public final Modifier modifier;
    public final int titleRes;
    public final int iconRes;
    public final String text;
    public final int defaultFlags;

    /**
     * changed is dropped, and invoke always passes RecomposeScopeImplKt.updateChangedFlags(3457). defaultFlags is forwarded
     * unchanged after it.
     */
    public FwaStatusLabelContent(Modifier modifier, int titleRes, int iconRes, String text, int changed, int defaultFlags) {
        this.modifier = modifier;
        this.titleRes = titleRes;
        this.iconRes = iconRes;
        this.text = text;
        this.defaultFlags = defaultFlags;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        Composer composer = (Composer) o;
        ((Integer) o1).getClass();
        // 3457 is 2048 + 1024 + 256 + 128 + 1, so bits 0, 7, 8, 10 and 11 are set before
        // updateChangedFlags on every call. The two resource ids and text go through as stored.
        FwaIndoorInstallSteps.InstallStepItem(this.modifier, this.titleRes, this.iconRes, this.text, composer, RecomposeScopeImplKt.updateChangedFlags(3457), this.defaultFlags);
        return Unit.INSTANCE;
    }
}
