package it.ixdevex.centoottantasette.ui.modem.section.wifi;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import kotlin.Unit;

/**
 * Deferred call to powerToggle with enabled and onToggle. The flag passed is always RecomposeScopeImplKt.updateChangedFlags(1), and
 * a null or non-Integer second argument throws.
 */
public final class WifiSectionLambda implements Function2 {

    public final boolean enabled;

    public final Function0 onToggle;

    public WifiSectionLambda(boolean enabled, Function0 onToggle, int changed) {
        this.enabled = enabled;
        this.onToggle = onToggle;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object flagsArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) flagsArg).getClass();
        WifiPowerToggleKt.powerToggle(this.enabled, this.onToggle, composer, RecomposeScopeImplKt.updateChangedFlags(1));
        return Unit.INSTANCE;
    }
}
