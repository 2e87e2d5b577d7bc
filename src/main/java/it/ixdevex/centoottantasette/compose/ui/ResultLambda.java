/*
 * Draws one of two composable bodies chosen by $$type. Type 0 wraps a TextProvider and a Context
 * in a remembered TextProviderContent lambda and hands it, with $onClick, to g0_2.c. Every other
 * type calls QrCodeScanError with a Modifier, a WifiQrCode and the same click callback. $modifier
 * and $qrCode change meaning with the type.
 */
package it.ixdevex.centoottantasette.compose.ui;

import android.content.Context;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import androidx.compose.ui.Modifier;

import app.ui.components.TextProvider;
import it.ixdevex.centoottantasette.ui.more.qrcodescanwifi.result.ui.QrCodeScanResultKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import lambdas.TextProviderContent;
import qrcode.WifiQrCode;

public final class ResultLambda implements Function2 {
    public final int $$type;
    public final Function0<Unit> $onClick;
    public final Object $qrCode;
    public final Object $modifier;

    /**
     * This constructor always sets type 1, which reaches the default branch. The changed argument
     * is not stored, and updateChangedFlags(1) is passed instead.
     */
    public ResultLambda(Modifier modifier, WifiQrCode qrCode, Function0<Unit> onClick, int changed) {
        this.$$type = 1;
        this.$modifier = modifier;
        this.$qrCode = qrCode;
        this.$onClick = onClick;
    }

    @Override
    public final Object invoke(Object composerObject, Object changed) {
        switch (this.$$type) {
            case 0: {
                TextProvider provider = (TextProvider) this.$modifier;
                Context context = (Context) this.$qrCode;
                Composer composer = (Composer) composerObject;
                int flags = (Integer) changed;
                if (composer.shouldExecute((flags & 3) != 2, flags & 1)) {
                    // rememberComposableLambda, under key -1303278284, reuses one lambda object
                    // across recompositions of this group and updates its block, so g0_2.c
                    // receives the same content object each pass.
                    ComposableLambdaImpl content = androidx.compose.runtime.internal.ComposableLambdaKt.rememberComposableLambda(-1303278284, true, new TextProviderContent(1, provider, context), composer, 54);
                    androidx.compose.material3.g0_2.c(this.$onClick, null, false, null, null, null, content, composer, 805306368, 510);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            default: {
                Composer composer = (Composer) composerObject;
                ((Number) changed).intValue();
                QrCodeScanResultKt.QrCodeScanError((Modifier) this.$modifier, (WifiQrCode) this.$qrCode, this.$onClick, composer, RecomposeScopeImplKt.updateChangedFlags(1));
                return Unit.INSTANCE;
            }
        }
    }

    /**
     * Sets type 0 and stores the provider in $modifier and the Context in $qrCode, where branch 0
     * reads them.
     */
    public ResultLambda(Function0<Unit> onClick, TextProvider provider, Context context) {
        this.$$type = 0;
        this.$onClick = onClick;
        this.$modifier = provider;
        this.$qrCode = context;
    }
}
