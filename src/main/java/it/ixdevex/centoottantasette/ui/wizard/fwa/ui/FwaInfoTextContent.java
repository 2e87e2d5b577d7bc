/*
 * Captures the arguments of one FwaModemPositionKt.MeasurementRow call and replays it when invoked
 * with a Composer and an Integer. The modifier, title, subtitle and color are forwarded in stored
 * order.
 */
package it.ixdevex.centoottantasette.ui.wizard.fwa.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function2;

import kotlin.Unit;

/**
 * Recomposes a measurement row.
 */
public final class FwaInfoTextContent implements Function2 {
    public final Modifier modifier;
    public final String title;
    public final String subtitle;
    public final long color;

    /**
     * changedFlags is dropped, and invoke always passes RecomposeScopeImplKt.updateChangedFlags(1). color is a long passed through
     * as it stands.
     */
    public FwaInfoTextContent(Modifier modifier, String title, String subtitle, long color, int changedFlags) {
        this.modifier = modifier;
        this.title = title;
        this.subtitle = subtitle;
        this.color = color;
    }

    @Override
    public final Object invoke(Object composer, Object o1) {
        Composer c = (Composer) composer;
        ((Integer) o1).getClass();
        // The Integer is only checked for null through getClass. The forwarded flags word does not
        // depend on the caller's flags.
        FwaModemPositionKt.MeasurementRow(modifier, title, subtitle, color, c, RecomposeScopeImplKt.updateChangedFlags(1));
        return Unit.INSTANCE;
    }
}
