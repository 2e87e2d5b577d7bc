/*
 * Root content block. When recomposition needs it, it wraps a WifiModemContent lambda, built from
 * the fragment, the adapter type and the index, in ThemeProvider.provideTheme; otherwise it skips
 * the group.
 */
package it.ixdevex.centoottantasette.ui.modem.section.wifi;

import androidx.compose.runtime.Composer;

import app.theme.ThemeProvider;
import app.util.ComposableLambdas;

import kotlin.jvm.functions.Function2;

import kotlin.Unit;

public final class WifiScaffoldLambda implements Function2 {

    public final WifiModemFragment fragment;

    public final WifiModemFragmentViewModel.AdapterType adapterType;

    public final int index;

    public WifiScaffoldLambda(WifiModemFragment wifiModemFragment, WifiModemFragmentViewModel.AdapterType adapterType, int index) {
        this.fragment = wifiModemFragment;
        this.adapterType = adapterType;
        this.index = index;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object flagsArg) {
        Composer composer = (Composer) composerArg;
        int intValue = ((Integer) flagsArg).intValue();
        WifiModemFragment.Companion companion = WifiModemFragment.Companion;
        // This is the same skip test used by the other blocks: flags 2 allow skipping, and any
        // other value in the low two bits runs the body.
        if (composer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
            // Mask 31 sets the low five bits, one for each of the five leading null arguments. The
            // WifiModemContent lambda is built again on each run under the same fixed key.
            ThemeProvider.provideTheme(null, null, null, null, null, ComposableLambdas.composableLambda(-1889565430, new WifiModemContent(this.fragment, this.adapterType, this.index), composer), composer, 196608, 31);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
