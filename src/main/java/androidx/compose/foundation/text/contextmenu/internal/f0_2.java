/*
 * Groups four composable calls into one Function2 whose field c picks the body, with e and k
 * holding the captured arguments cast per case. Every body takes the Composer from arg1, ignores
 * arg2, and passes a fixed value through updateChangedFlags instead of caller flags. Any c beyond
 * 2 runs the default body, which renders ModemCard.
 */
package androidx.compose.foundation.text.contextmenu.internal;

import android.graphics.drawable.Drawable;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.painter.Painter;

import components.ModemCardKt;

import it.ixdevex.centoottantasette.data.modem.ModemManager;
import it.ixdevex.centoottantasette.ui.modem.section.testvelox.TestVeloxViewModel;
import it.ixdevex.centoottantasette.ui.modem.section.testvelox.ui.TestVeloxScaffoldKt;
import it.ixdevex.centoottantasette.ui.wizard.repeater.WizardRepeaterComposables;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class f0_2 implements Function2 {

    // Selects which lambda body runs.
    public final int c;

    public final Object e;
    public final Object k;

    /**
     * The change argument is dropped; owner becomes e and payload becomes k, so callers must pass
     * values in the order the selected case reads them.
     */
    public f0_2(Object owner, int change, int kind, Object payload) {
        this.c = kind;
        this.e = owner;
        this.k = payload;
    }

    @Override
    public final Object invoke(Object arg1, Object arg2) {
        switch (c) {
            case 0: {
                // Case 0 calls host.a with a Drawable, while case 0 of e0_2 calls host.b with an
                // Icon on the same host type.
                TextClassificationIconBox host = (TextClassificationIconBox) e;
                Drawable drawable = (Drawable) k;
                Composer composer = (Composer) arg1;
                host.a(drawable, composer, RecomposeScopeImplKt.updateChangedFlags(49));
                return Unit.INSTANCE;
            }
            case 1: {
                Modifier modifier = (Modifier) e;
                TestVeloxViewModel.TestVeloxUiState state = (TestVeloxViewModel.TestVeloxUiState) k;
                Composer composer = (Composer) arg1;
                TestVeloxScaffoldKt.TestVeloxScaffold(modifier, state, composer, RecomposeScopeImplKt.updateChangedFlags(1));
                return Unit.INSTANCE;
            }
            case 2: {
                // Here e holds the AnnotatedString label and k the Painter, whereas case 1 puts
                // the Modifier in e.
                androidx.compose.ui.text.AnnotatedString label = (androidx.compose.ui.text.AnnotatedString) e;
                Painter painter = (Painter) k;
                Composer composer = (Composer) arg1;
                WizardRepeaterComposables.IconLabel(label, painter, composer, RecomposeScopeImplKt.updateChangedFlags(65));
                return Unit.INSTANCE;
            }
            default: {
                ModemManager modem = (ModemManager) e;
                Function1 onAction = (Function1) k;
                Composer composer = (Composer) arg1;
                ModemCardKt.ModemCard(modem, onAction, composer, RecomposeScopeImplKt.updateChangedFlags(1));
                return Unit.INSTANCE;
            }
        }
    }
}
