/*
 * Draws the home modem preview by passing a stored modifier, Modem.Type, ModemState, enabled flag
 * and action callback to HomeModemPreview.render, together with the Composer cast from invoke's
 * first argument.
 */
package it.ixdevex.centoottantasette.ui.home.ui.sections;

import androidx.compose.runtime.RecomposeScopeImplKt;

import it.ixdevex.centoottantasette.model.modem.Modem;
import it.ixdevex.centoottantasette.model.modem.ModemState;

/** Ricompone HomeModemPreview. */
public final class ModemStateSectionLambda implements kotlin.jvm.functions.Function2 {
    public final androidx.compose.ui.Modifier modifier;
    public final Modem.Type modemType;
    public final ModemState modemState;
    public final boolean enabled;
    /**
     * onAction is stored and forwarded but never called here.
     */
    public final kotlin.jvm.functions.Function0 onAction;

    public ModemStateSectionLambda(final androidx.compose.ui.Modifier modifier,
                      final Modem.Type modemType,
                      final ModemState modemState,
                      final boolean enabled,
                      final kotlin.jvm.functions.Function0 onAction,
                      int i) {
        this.modifier = modifier;
        this.modemType = modemType;
        this.modemState = modemState;
        this.enabled = enabled;
        this.onAction = onAction;
    }

    @Override
    public final Object invoke(Object o, Object o2) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) o;
        int changed = ((Integer) o2).intValue();
        // updateChangedFlags(1) fixes the mask for every call. The Integer argument is only
        // unboxed, which throws if it is null or not an Integer.
        int mixBits = RecomposeScopeImplKt.updateChangedFlags(1);
        HomeModemPreview.render(this.modifier, this.modemType, this.modemState, this.enabled, this.onAction, composer, mixBits);
        return kotlin.Unit.INSTANCE;
    }
}
