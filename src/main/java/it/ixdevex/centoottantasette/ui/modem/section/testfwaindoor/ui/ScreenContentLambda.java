/*
 * Draws one of three screens, chosen by the selector passed to the constructor, each with the
 * stored Modifier. A selector of 0 gives AlertTestFwaKt.TestOngoing, 1 gives
 * CertificateKt.Certificate, and every other value gives
 * FwaIndoorInstallScreenKt.FwaIndoorInstallScreen.
 */
package it.ixdevex.centoottantasette.ui.modem.section.testfwaindoor.ui;

import androidx.compose.runtime.RecomposeScopeImplKt;

import it.ixdevex.centoottantasette.ui.more.certificate.CertificateKt;
import it.ixdevex.centoottantasette.ui.wizard.fwa.ui.FwaIndoorInstallScreenKt;

public final class ScreenContentLambda implements kotlin.jvm.functions.Function2 {
    public final int $selector;
    public final androidx.compose.ui.Modifier $modifier;

    public ScreenContentLambda(int i, int selector, androidx.compose.ui.Modifier modifier) {
        this.$selector = selector;
        this.$modifier = modifier;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.$selector;
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
        ((Integer) obj2).getClass();
        // Any selector outside 0 and 1, such as 2 or -1, reaches the install screen, so a new
        // screen needs its own case.
        switch (i) {
            case 0:
                int changed$default = RecomposeScopeImplKt.updateChangedFlags(1);
                AlertTestFwaKt.TestOngoing(this.$modifier, composer, changed$default);
                return kotlin.Unit.INSTANCE;
            case 1:
                // The Certificate case derives its flags from 7, while the other two cases use 1.
                int changed$default2 = RecomposeScopeImplKt.updateChangedFlags(7);
                CertificateKt.Certificate(this.$modifier, composer, changed$default2);
                return kotlin.Unit.INSTANCE;
            default:
                int changed$default3 = RecomposeScopeImplKt.updateChangedFlags(1);
                FwaIndoorInstallScreenKt.FwaIndoorInstallScreen(this.$modifier, composer, changed$default3);
                return kotlin.Unit.INSTANCE;
        }
    }
}
