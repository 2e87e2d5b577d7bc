/*
 * Packs four composable callbacks into one Function2 whose field c picks the body that runs on
 * invoke. Fields e and k hold the two captured values, and each case casts them to the types its
 * body needs; arg1 is always the Composer. Cases 1 and 2 read arg2 as the caller's changed flags
 * and may skip. Case 0 and the default ignore arg2 and pass fixed flags through
 * updateChangedFlags.
 */
package androidx.compose.foundation.text.contextmenu.internal;

import android.content.Context;
import android.graphics.drawable.Icon;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.i3_2;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.platform.ComposeView;

import it.ixdevex.centoottantasette.ui.modem.section.improve.WifiImproveFragment;
import it.ixdevex.centoottantasette.ui.modem.section.testvelox.TestVeloxViewModel;
import it.ixdevex.centoottantasette.ui.modem.section.testvelox.ui.TestVeloxAlertUi;
import it.ixdevex.centoottantasette.ui.startup.welcome.ClassificationConfirmationDialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import theme.ThemeKt;

public final class e0_2 implements Function2 {

    // Selects which lambda body runs.
    public final int c;

    public final Object e;
    public final Object k;

    /**
     * The change argument is not stored; only kind, owner and payload are kept, so both
     * constructors produce the same state.
     */
    public e0_2(Object owner, int change, int kind, Object payload) {
        this.c = kind;
        this.e = owner;
        this.k = payload;
    }

    public e0_2(int kind, Object owner, Object payload) {
        this.c = kind;
        this.e = owner;
        this.k = payload;
    }

    @Override
    public final Object invoke(Object arg1, Object arg2) {
        // Any c other than 0, 1 or 2 falls to the default body, which casts e to Modifier and k to
        // Function0; a mismatched pairing fails with ClassCastException.
        switch (c) {
            case 0: {
                TextClassificationIconBox host = (TextClassificationIconBox) e;
                Icon icon = (Icon) k;
                Composer composer = (Composer) arg1;
                host.b(icon, composer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(49));
                return Unit.INSTANCE;
            }
            case 1: {
                WifiImproveFragment fragment = (WifiImproveFragment) e;
                ComposeView view = (ComposeView) k;
                Composer composer = (Composer) arg1;
                int changed = (Integer) arg2;
                // The body runs unless the low two bits of changed equal 2 and the composer lets
                // it skip; otherwise skipToGroupEnd keeps this group's previous output.
                if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
                    // The fragment and view are captured in a WifiImproveScreenContent of kind 2,
                    // remembered under the fixed key so the same lambda instance is reused across
                    // recompositions.
                    ThemeKt.AppTheme(null, null, null, null, null,
                            androidx.compose.runtime.internal.ComposableLambdaKt.rememberComposableLambda(973703631, true, new WifiImproveScreenContent(2, fragment, view), composer, 54), composer, 196608, 31);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 2: {
                Context context = (Context) e;
                TestVeloxViewModel.TestVeloxUiState state = (TestVeloxViewModel.TestVeloxUiState) k;
                Composer composer = (Composer) arg1;
                int changed = (Integer) arg2;
                if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
                    TestVeloxAlertUi.TestVeloxAlert(null, context, state.alert, composer, 0);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            default: {
                Modifier modifier = (Modifier) e;
                Function0 onConfirm = (Function0) k;
                Composer composer = (Composer) arg1;
                ClassificationConfirmationDialog.Content(androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1), composer, modifier, onConfirm);
                return Unit.INSTANCE;
            }
        }
    }
}
