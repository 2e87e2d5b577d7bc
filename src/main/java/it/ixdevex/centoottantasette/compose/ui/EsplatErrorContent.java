/*
 * Follows the same two-branch layout as ErrorContent. Kind 0 shows an EsplatException popup
 * through ErrorPopupKt.showEsplatError with its messages and retry callback. Kind 1 renders
 * WifiPlusConfigScreenKtKt.WifiPlusItemList from a list, its view model and a Context. The fields
 * error, messages and onRetry hold different types for each kind and are cast back in invoke. Each
 * branch forwards the stored flags, with bit 1 set, through updateChangedFlags.
 */
package it.ixdevex.centoottantasette.compose.ui;

import android.content.Context;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import it.ixdevex.centoottantasette.model.config.response.ErrorMessages;
import it.ixdevex.centoottantasette.model.esplat.response.EsplatException;
import it.ixdevex.centoottantasette.ui.modem.section.improve.WifiPlusConfigScreenKtKt;
import it.ixdevex.centoottantasette.ui.modem.section.improve.WifiPlusConfigurationViewModel;

import java.util.List;

public final class EsplatErrorContent implements kotlin.jvm.functions.Function2 {
    // Selects which composable invoke() renders.
    public final int kind;
    /**
     * Holds the EsplatException for kind 0 or the item List for kind 1.
     */
    public final Object error;
    public final Object messages;
    /**
     * Holds the retry Function0 for kind 0 or the Context for kind 1; the field names describe
     * only the first form.
     */
    public final Object onRetry;
    public final int flags;

    public EsplatErrorContent(EsplatException esplatException, ErrorMessages errorMessages, kotlin.jvm.functions.Function0 retryAction, int i2) {
        this.kind = 0;
        this.error = esplatException;
        this.messages = errorMessages;
        this.onRetry = retryAction;
        this.flags = i2;
    }

    public EsplatErrorContent(List list, WifiPlusConfigurationViewModel wifiPlusConfigurationViewModel, Context context, int i2) {
        this.kind = 1;
        this.error = list;
        this.messages = wifiPlusConfigurationViewModel;
        this.onRetry = context;
        this.flags = i2;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        switch (this.kind) {
            case 0: {
                Composer composer = (Composer) p0;
                ((Integer) p1).getClass();
                int iB = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                ErrorPopupKt.showEsplatError((EsplatException) this.error, (ErrorMessages) this.messages, (kotlin.jvm.functions.Function0) this.onRetry, composer, iB);
                return kotlin.Unit.INSTANCE;
            }
            default: {
                Composer composer2 = (Composer) p0;
                ((Integer) p1).intValue();
                // Flags 8 becomes 9, and flags that are already odd stay the same.
                int iB2 = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                WifiPlusConfigScreenKtKt.WifiPlusItemList((List) this.error, (WifiPlusConfigurationViewModel) this.messages, (Context) this.onRetry, composer2, iB2);
                return kotlin.Unit.INSTANCE;
            }
        }
    }
}
