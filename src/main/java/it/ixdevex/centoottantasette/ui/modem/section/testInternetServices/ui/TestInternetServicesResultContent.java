/*
 * Holds the inputs for one service result row: modifier, title, enabled flag, result status and
 * message. When invoked with a Composer as the first argument, it draws them through
 * ServiceResultItem.
 */
package it.ixdevex.centoottantasette.ui.modem.section.testInternetServices.ui;

import androidx.compose.runtime.RecomposeScopeImplKt;

import it.ixdevex.centoottantasette.ui.modem.section.testInternetServices.TestInternetServicesViewModel;

import kotlin.jvm.functions.Function2;

import kotlin.Unit;

public final class TestInternetServicesResultContent implements Function2 {
    public final androidx.compose.ui.Modifier modifier;
    public final String title;
    public final boolean enabled;
    public final TestInternetServicesViewModel.ServiceResultStatus status;
    public final String message;
    public TestInternetServicesResultContent(androidx.compose.ui.Modifier h_2Var, String str, boolean z, TestInternetServicesViewModel.ServiceResultStatus serviceResultStatus, String str2, int i){
        this.modifier = h_2Var;
        this.title = str;
        this.enabled = z;
        this.status = serviceResultStatus;
        this.message = str2;
    }
    @Override
    public final Object invoke(Object obj, Object obj2) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
        // The changed flags come from the constant 1, so the Integer passed as the second invoke
        // argument has no effect on them.
        int changed = RecomposeScopeImplKt.updateChangedFlags(1);
        // The five stored values are forwarded in the order they were captured, followed by the
        // composer and the computed flags.
        TestInternetServiceItemKt.ServiceResultItem(this.modifier, this.title, this.enabled, this.status, this.message, composer, changed);
        return Unit.INSTANCE;
    }
}
