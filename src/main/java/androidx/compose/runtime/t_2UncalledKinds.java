package androidx.compose.runtime;

import androidx.compose.foundation.BackgroundKt;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.material3.x6_2;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.node.ComposeUiNode;
import it.ixdevex.centoottantasette.ui.modem.section.speedtest.SpeedtestViewModel;
import it.ixdevex.centoottantasette.ui.modem.section.speedtest.ui.SpeedtestScreenKt;
import it.ixdevex.centoottantasette.ui.modem.section.testInternetServices.TestInternetServicesViewModel;
import it.ixdevex.centoottantasette.ui.modem.section.testInternetServices.ui.TestInternetServicesStatusContent;
import it.ixdevex.centoottantasette.ui.modem.section.testfwaindoor.TestFwaIndoorViewModel;
import it.ixdevex.centoottantasette.ui.modem.section.testfwaindoor.ui.AlertTestFwaKt;
import theme.AppTextStyles;
import theme.AppTextStylesKt;
import app.theme.Dimensions;
import app.theme.SpacingTokens;

// Kinds of t_2 that nothing in the tree constructs (0: the video carousel's item callback, 1-3: the
// speedtest, internet services and FWA screens' restarts), moved here unchanged from t_2.java with
// the two constructors that build them; c, e and k are the arguments.
final class t_2UncalledKinds {
    private static int c;
    private static Object e;
    private static Object k;

    /**
     * Kind 0: e holds the adapter and k holds the launcher. invoke() then takes a position and an
     * item instead of a composer.
     */
    static void constructor(a2.n_2 adapter, c3_2 releaseVideoResultLauncher) {
        c = 0;
        e = adapter;
        k = releaseVideoResultLauncher;
    }

    /**
     * Kinds 1 to 3 come from the last argument, with the modifier in e and the state in k. Any
     * other value falls through to the close-icon body.
     */
    static void constructor(androidx.compose.ui.Modifier modifier, Object state, int changed, int kind) {
        c = kind;
        e = modifier;
        k = state;
    }

    static Object kinds(int c, Object e, Object k, Object carouselState, Object timerCallback) {
        // Kinds 0 to 3 read e and k under shared names, and each branch casts them to its own
        // types.
        Object screenContentCleared = k;
        Object screenContent = e;
        if (c == 3) {
            androidx.compose.ui.Modifier modifier = (androidx.compose.ui.Modifier) screenContent;
            androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) carouselState;
            AlertTestFwaKt.ErrorContent(modifier, (TestFwaIndoorViewModel.UiState) screenContentCleared, composer, RecomposeScopeImplKt.updateChangedFlags(1));
            return kotlin.Unit.INSTANCE;
        } else {
            if (c == 0) {
                a2.n_2 adapter = (a2.n_2) screenContent;
                c3_2 releaseVideoResultLauncher = (c3_2) screenContentCleared;
                // Kind 0 passes a position and an item. u2_2 items and types not listed here are
                // ignored.
                int position = (Integer) carouselState;
                if (timerCallback instanceof k_2) {
                    k_2 item = (k_2) timerCallback;
                    adapter.f.b(item);
                } else if (!(timerCallback instanceof u2_2)) {
                    if (timerCallback instanceof r2_2) {
                        // For r2_2 and l2_2, the launcher call comes before the adapter or the
                        // item acts.
                        u_2.e(releaseVideoResultLauncher, position, timerCallback);
                        adapter.e((r2_2) timerCallback);
                    } else if (timerCallback instanceof l2_2) {
                        u_2.e(releaseVideoResultLauncher, position, timerCallback);
                        ((l2_2) timerCallback).d();
                    }
                }
                return kotlin.Unit.INSTANCE;
            } else if (c == 2) {
                androidx.compose.ui.Modifier modifier = (androidx.compose.ui.Modifier) screenContent;
                TestInternetServicesViewModel.TestInternetServicesUiState state = (TestInternetServicesViewModel.TestInternetServicesUiState) screenContentCleared;
                androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) carouselState;
                TestInternetServicesStatusContent.show(modifier, state, composer, RecomposeScopeImplKt.updateChangedFlags(1));
                return kotlin.Unit.INSTANCE;
            } else { // kind == 1 (speedtest)
                androidx.compose.ui.Modifier modifier = (androidx.compose.ui.Modifier) screenContent;
                SpeedtestViewModel.SpeedtestData screenContentData = (SpeedtestViewModel.SpeedtestData) screenContentCleared;
                androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) carouselState;
                SpeedtestScreenKt.SpeedtestScreen(modifier, screenContentData, composer, RecomposeScopeImplKt.updateChangedFlags(1));
                return kotlin.Unit.INSTANCE;
            }
        }
    }
}
