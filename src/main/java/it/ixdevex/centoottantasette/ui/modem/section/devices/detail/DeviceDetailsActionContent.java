/*
 * Replays one of two composable calls chosen by variant, using the Composer from the first invoke
 * argument and ignoring the second. Variant 0 renders DeviceDetailsContent.DeviceDetailsBody, and
 * any other value renders LineAssistanceComposables.showAssistanceScreen. The Object fields let
 * one class hold the inputs of both calls, and each field is cast back only inside its branch.
 */
package it.ixdevex.centoottantasette.ui.modem.section.devices.detail;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import app.ticket.LineAssistanceComposables;

import it.ixdevex.centoottantasette.ui.assistenza.AssistanceBusinessViewModel;

import functions.DeviceSelectionCallback;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function0;

import core.Descriptor;
import kotlin.Unit;

public final class DeviceDetailsActionContent implements Function2 {
    public final int variant;
    public final Object $state;
    public final Object $onLogin;
    public final Descriptor $onCallHelpDesk;
    public final Object $onOpenNativeAssistance;

    public DeviceDetailsActionContent(int i, int variant, Object obj, Object obj2, Object obj3, Descriptor descriptor2) {
        this.variant = variant;
        this.$state = obj;
        this.$onLogin = obj2;
        // The last constructor argument goes to $onCallHelpDesk and obj3 goes to
        // $onOpenNativeAssistance, so the storage order differs from the parameter list. That last
        // value must be both a Descriptor and the type its branch casts to: a
        // DeviceSelectionCallback for variant 0, or a Function0 otherwise. If it is not, invoke
        // throws ClassCastException.
        this.$onCallHelpDesk = descriptor2;
        this.$onOpenNativeAssistance = obj3;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 0:
                // In this branch the field names do not match the contents: $state holds the view
                // model, $onLogin the UiDevice and $onOpenNativeAssistance the Modifier.
                DeviceDetailsContent.DeviceDetailsBody((DeviceDetailsViewModel) this.$state, (DeviceDetailsViewModel.UiDevice) this.$onLogin, (DeviceSelectionCallback) this.$onCallHelpDesk, (Modifier) this.$onOpenNativeAssistance, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(1));
                return Unit.INSTANCE;
            default:
                LineAssistanceComposables.showAssistanceScreen((AssistanceBusinessViewModel.AssistanceState.LoggedIn) this.$state, (Function0) this.$onLogin, (Function0) this.$onCallHelpDesk, (Function0) this.$onOpenNativeAssistance, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(1));
                return Unit.INSTANCE;
        }
    }
}
