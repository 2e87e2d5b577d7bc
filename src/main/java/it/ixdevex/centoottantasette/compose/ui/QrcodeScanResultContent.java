/*
 * Draws one of three scan-result composables, QrCodeScanInfo, QrCodeScanError or
 * QrCodeScanSuccess, chosen from the ordinal of the held state. The ScanResultHolder supplies both
 * the WiFiCredentials shown and the ScanResultState that picks the branch; the Modifier and
 * Context are carried along. Each branch opens a replace group under its own key and builds or
 * reuses a remembered click action keyed on the holder and the context. It then calls the matching
 * composable with that action and changed flags 0.
 */
package it.ixdevex.centoottantasette.compose.ui;

import android.content.Context;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import it.ixdevex.centoottantasette.ui.more.qrcodescanwifi.result.QrcodeScanResultViewModel;
import it.ixdevex.centoottantasette.ui.more.qrcodescanwifi.result.ui.QrCodeScanResultKtKt;


import kotlin.NoWhenBranchMatchedException;

import it.ixdevex.centoottantasette.ui.more.qrcodescanwifi.data.WiFiCredentials;

/**
 * One lambda type serves four bodies chosen by kind: 0 for the tab row, 1 for the fragment
 * content, 2 for the stop-test button, and any other value for the scan result. The three Object
 * fields change meaning with kind, so constructor arguments that don't match the kind make invoke
 * throw ClassCastException. Only kind 3 is constructed; kinds 0 to 2 wait in
 * QrcodeScanResultContentUncalledKinds.
 */
public final class QrcodeScanResultContent implements kotlin.jvm.functions.Function2 {

    // Selects which composable this lambda renders
    public final int kind;
    /**
     * Cast to Modifier in invoke4 and passed as the first argument of whichever composable runs.
     */
    public final Object modifier;
    /**
     * Cast to ScanResultHolder in invoke4; both the credentials shown and the branch-selecting
     * state are read from it.
     */
    public final Object state;
    /**
     * Cast to Context; compared by identity when deciding whether the remembered action must be
     * rebuilt.
     */
    public final Object context;

    /**
     * Kind comes from the caller here, so the three objects must suit whatever invoke4 casts them
     * to.
     */
    public QrcodeScanResultContent(Object modifier, Object state, Object context, int count, int kind) {
        this.kind = kind;
        this.modifier = modifier;
        this.state = state;
        this.context = context;
    }

    /**
     * Argument order here is state, modifier, context, unlike the general constructor's modifier,
     * state, context.
     */
    public QrcodeScanResultContent(final QrcodeScanResultViewModel.ScanResultHolder state, final Modifier modifier, final Context context) {
        this.kind = 3;
        this.state = state;
        this.modifier = modifier;
        this.context = context;
    }

    @Override
    public final Object invoke(final Object p1, final Object o) {
        switch(this.kind) {
            default: {
                this.invoke4(p1, o);
                return kotlin.Unit.INSTANCE;
            }
        }
    }



    /**
     * Reads state.qrCode before the skip check, so a null holder throws NullPointerException even
     * when the group would be skipped.
     */
    public final void invoke4(final Object p1, final Object o) {
        final QrcodeScanResultViewModel.ScanResultHolder state = (QrcodeScanResultViewModel.ScanResultHolder) this.state;
        final WiFiCredentials qrCode = state.qrCode;
        final Modifier modifier = (Modifier) this.modifier;
        final Context context = (Context) this.context;
        final Composer composer = (Composer)p1;
        final int intValue = (Integer)o;
        // Flags whose low two bits equal 2 (unchanged, not forced) let the composer skip; o = 2
        // may skip while o = 0 or 3 always runs.
        if (!composer.shouldExecute((intValue & 0x3) != 0x2, intValue & 0x1)) {
            composer.skipToGroupEnd();
            return;
        }
        // The branch follows the enum's ordinal, so reordering ScanResultState's constants would
        // change which composable each state shows.
        final QrcodeScanResultViewModel.ScanResultState scanResultState = state.scanResultState;
        // Each branch remembers its click action, recreated when the state or the context changes
        switch (scanResultState.ordinal()) {
            // An ordinal outside 0 to 2 still opens and closes a group, keeping the composer's
            // group stack balanced, before NoWhenBranchMatchedException is thrown.
            default:
                composer.startReplaceGroup(760300245);
                composer.endReplaceGroup();
                throw new NoWhenBranchMatchedException();
            case 0: {
                // Each branch uses a distinct group key, so a state change replaces the previous
                // branch's slots instead of reusing them.
                composer.startReplaceGroup(760301877);
                final boolean stateChanged = composer.changed(state);
                final boolean contextChanged = composer.changedInstance(context);
                Object value = composer.rememberedValue();
                // changed compares the holder by equality and changedInstance compares the context
                // by identity; the bitwise | runs both every time so the same slots are read on
                // each pass, and an empty slot on first composition also forces a rebuild.
                if ((stateChanged | contextChanged) || value == Composer.Companion.getEmpty()) {
                    value = new androidx.compose.foundation.text.selection.ScanResultInfoAction(4, state, context);
                    composer.updateRememberedValue(value);
                }
                final kotlin.jvm.functions.Function0 zeroArgAction = (kotlin.jvm.functions.Function0)value;
                // Changed flags 0 leave QrCodeScanInfo to compare its own arguments for changes.
                QrCodeScanResultKtKt.QrCodeScanInfo(modifier, qrCode, zeroArgAction, composer, 0);
                // The group opened for this branch must close before break, or the composer's
                // groups would be left unbalanced.
                composer.endReplaceGroup();
                break;
            }
            case 1: {
                composer.startReplaceGroup(760309120);
                final boolean stateChanged = composer.changed(state);
                final boolean contextChanged = composer.changedInstance(context);
                Object value = composer.rememberedValue();
                if ((stateChanged | contextChanged) || value == Composer.Companion.getEmpty()) {
                    value = new androidx.activity.compose.ScanAgainAction(4, state, context);
                    composer.updateRememberedValue(value);
                }
                final kotlin.jvm.functions.Function0 zeroArgAction = (kotlin.jvm.functions.Function0)value;
                // Same pattern as the info branch, with ScanAgainAction as the remembered action.
                QrCodeScanResultKtKt.QrCodeScanError(modifier, qrCode, zeroArgAction, composer, 0);
                composer.endReplaceGroup();
                break;
            }
            case 2: {
                composer.startReplaceGroup(760315796);
                final boolean stateChanged = composer.changed(state);
                final boolean contextChanged = composer.changedInstance(context);
                Object value = composer.rememberedValue();
                if ((stateChanged | contextChanged) || value == Composer.Companion.getEmpty()) {
                    value = new androidx.compose.foundation.text.contextmenu.internal.DialogAndScanResultActions(7, state, context);
                    composer.updateRememberedValue(value);
                }
                final kotlin.jvm.functions.Function0 zeroArgAction = (kotlin.jvm.functions.Function0)value;
                // Same pattern again, with DialogAndScanResultActions as the remembered action.
                QrCodeScanResultKtKt.QrCodeScanSuccess(modifier, qrCode, zeroArgAction, composer, 0);
                composer.endReplaceGroup();
                break;
            }
        }
    }
}
