/*
 * Captures the arguments of FingerprintSettings.FingerprintSettingsContent so Compose can call it
 * again as a two-argument function taking a Composer and a changed-flags value. Each invoke
 * forwards the stored modifier, login type, enabled flag and change callback unchanged.
 */
package it.ixdevex.centoottantasette.ui.settings.fingerprint;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import it.ixdevex.centoottantasette.utils.Utils;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class FingerprintContentLambda implements Function2 {
    public final Modifier modifier;
    public final Utils.LoginType loginType;
    public final boolean enabled;
    public final Function1 onChange;
    public final int changed;

    public FingerprintContentLambda(Modifier modifier, Utils.LoginType loginType, boolean enabled, Function1 onChange, int changed) {
        this.modifier = modifier;
        this.loginType = loginType;
        this.enabled = enabled;
        this.onChange = onChange;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composerValue, Object changedValue) {
        Composer composer = (Composer) composerValue;
        ((Integer) changedValue).intValue();
        // changed | 1 sets the low bit of the flags supplied at construction before they go
        // through updateChangedFlags; the incoming changedValue is read but does not affect the
        // result.
        FingerprintSettings.FingerprintSettingsContent(this.modifier, this.loginType, this.enabled, this.onChange, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
        return Unit.INSTANCE;
    }
}
