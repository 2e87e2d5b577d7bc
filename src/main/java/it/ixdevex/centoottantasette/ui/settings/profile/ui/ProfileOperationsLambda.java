/*
 * Captures a modifier, an OperationsType and a click callback so invoke can draw
 * ProfileUiKt.ProfileOperations with the given Composer. The defaults mask is kept and forwarded
 * as the last argument. The changed flags are replaced by updateChangedFlags(49) on every call.
 */
package it.ixdevex.centoottantasette.ui.settings.profile.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.i3_2;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ProfileOperationsLambda implements Function2 {

    public final Modifier modifier;
    public final OperationsType operationsType;
    public final Function1 onClick;
    public final int defaults;

    /**
     * changed is accepted but not stored; defaults is stored.
     */
    public ProfileOperationsLambda(Modifier modifier, OperationsType operationsType, Function1 onClick, int changed, int defaults) {
        this.modifier = modifier;
        this.operationsType = operationsType;
        this.onClick = onClick;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object composerValue, Object changedValue) {
        Composer composer = (Composer) composerValue;
        ((Integer) changedValue).intValue();
        ProfileUiKt.ProfileOperations(this.modifier, this.operationsType, this.onClick, composer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(49), this.defaults);
        return Unit.INSTANCE;
    }
}
