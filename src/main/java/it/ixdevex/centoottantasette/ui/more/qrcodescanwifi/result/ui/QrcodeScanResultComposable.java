/*
 * Compose recomposition function that calls one of two composables again with the arguments it
 * captured, choosing by action code. Code 0 draws the QR scan result content from a scan result
 * holder, a popup state and a loading state. Any other code draws the LTE/5G test alert dialog
 * from telephony data, an alert state and a callback. The generic data, viewModel and callback
 * fields are cast to whatever types each branch needs.
 */
package it.ixdevex.centoottantasette.ui.more.qrcodescanwifi.result.ui;

import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import it.ixdevex.centoottantasette.model.telephony.TelephonyData;
import it.ixdevex.centoottantasette.ui.base.BaseViewModel;
import it.ixdevex.centoottantasette.ui.more.qrcodescanwifi.result.QrcodeScanResultViewModel;
import it.ixdevex.centoottantasette.ui.wizard.fwa.WizardFwaViewModel;
import it.ixdevex.centoottantasette.ui.wizard.fwa.ui.WizardFwaAlertDialogKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import kotlin.Unit;

public final class QrcodeScanResultComposable implements Function2 {
    public final int action;
    public final Modifier modifier;
    public final Object data;
    public final Object viewModel;
    public final Object callback;

    public QrcodeScanResultComposable(Modifier modifier, Object data, Object viewModel, Object callback, int changed, int action) {
        this.action = action;
        this.modifier = modifier;
        this.data = data;
        this.viewModel = viewModel;
        this.callback = callback;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        // The action code and the field types must match, or a ClassCastException is thrown when
        // Compose calls this.
        switch (this.action) {
            case 0:
                ((Integer) changed).intValue();
                // updateChangedFlags(1) sets the force bit, so the content runs instead of being
                // skipped; the trailing 0 marks no defaulted parameters.
                QrCodeScanResultKtKt.QrCodeScanResultContent(this.modifier, (QrcodeScanResultViewModel.ScanResultHolder) this.data, (BaseViewModel.PopupState) this.viewModel, (BaseViewModel.LoadingState) this.callback, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(1), 0);
                return Unit.INSTANCE;
            default:
                ((Integer) changed).intValue();
                // Any other action expects TelephonyData, a WizardFwaAlertState and an Function0
                // callback.
                WizardFwaAlertDialogKt.AlertDialogTestLte5G(this.modifier, (TelephonyData) this.data, (WizardFwaViewModel.WizardFwaAlertState) this.viewModel, (Function0) this.callback, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(3073));
                return Unit.INSTANCE;
        }
    }
}
