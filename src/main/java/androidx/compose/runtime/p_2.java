/*
 * Two-argument callback whose kind c selects one of three bodies: a composable group guarded by
 * composer.C, a WebView URL check that defers to a speed-test data object's handler, and a
 * composable that draws a results list with a modifier. Fields e and k hold the values each body
 * needs.
 */
package androidx.compose.runtime;

import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import com.kevinnzou.web.WebViewNavigator;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import it.ixdevex.centoottantasette.ui.modem.section.speedtest.SpeedtestViewModel;
import it.ixdevex.centoottantasette.ui.modem.section.testvelox.ui.TestVeloxListOfResultsKt;

import java.util.List;

public final class p_2 implements Function2 {
    public final Object e;
    public final Object k;
    public final int c;

    public p_2(int kind, Object p0, Object p1) {
        this.c = kind;
        this.e = p0;
        this.k = p1;
    }

    /**
     * Sets kind to 2, so invoke draws the list; flags is not stored.
     */
    public p_2(androidx.compose.ui.Modifier modifier, List items, int flags) {
        this.c = 2;
        this.e = modifier;
        this.k = items;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        switch (this.c) {
            case 0: {
                k1_2 placeholder = (k1_2) this.e;
                Composer composer = (Composer) p0;
                int changed = (Integer) p1;

                // Bits 0 and 1 of changed feed composer.C, and the group is skipped only when it
                // returns false.
                if (composer.C((changed & 1), (changed & 3) != 2)) {
                    placeholder.getClass();
                    throw null;
                }
                composer.skipToGroupEnd();
                return Unit.INSTANCE;
            }
            case 1: {
                SpeedtestViewModel.SpeedtestData data = (SpeedtestViewModel.SpeedtestData) this.e;
                WebViewNavigator navigator = (WebViewNavigator) this.k;
                WebView view = (WebView) p0;
                WebResourceRequest request = (WebResourceRequest) p1;
                // The WebView argument is not used, and the decision comes only from
                // onShouldOverrideUrl, cast to Boolean.
                Boolean result = (Boolean) data.onShouldOverrideUrl.invoke(navigator, request);
                return result;

            }
            default: {
                androidx.compose.ui.Modifier modifier = (androidx.compose.ui.Modifier) this.e;
                List items = (List) this.k;
                Composer composer = (Composer) p0;
                int changed = (Integer) p1;

                // The incoming changed value is not passed on; updateChangedFlags(1) is passed
                // instead.
                TestVeloxListOfResultsKt.TestVeloxListOfResults(modifier, items, composer, RecomposeScopeImplKt.updateChangedFlags(1));

                return Unit.INSTANCE;
            }
        }
    }
}
