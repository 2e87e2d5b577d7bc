/*
 * A no-argument action that passes the stored coroutine scope to kotlinx.coroutines.e_2.c,
 * together with a fresh DeviceWizardContent block built from the scroll state and pending state,
 * and then returns Unit.
 */
package it.ixdevex.centoottantasette.ui.wizard.devices;

import androidx.compose.foundation.u1_2;
import androidx.compose.runtime.MutableState;

import kotlinx.coroutines.CoroutineScope;

import kotlin.jvm.functions.Function0;

import kotlin.Unit;

/** Launches the device wizard content coroutine in the given scope. */
public final class DeviceWizardLaunchAction implements Function0 {
    public final CoroutineScope scope;
    public final u1_2 scrollState;
    public final MutableState pendingState;

    public DeviceWizardLaunchAction(CoroutineScope scope, u1_2 scrollState, MutableState pendingState) {
        this.scope = scope;
        this.scrollState = scrollState;
        this.pendingState = pendingState;
    }

    @Override
    public final Object invoke() {
        // The two nulls and 3 are fixed arguments. A new block object is built on every invoke, so
        // repeated calls never share one instance.
        kotlinx.coroutines.e_2.c(
                scope,
                null, null, new DeviceWizardContentKt$DeviceWizardContent$1$1$2$1$1$1(scrollState, pendingState, null), 3
        );
        return Unit.INSTANCE;
    }
}
