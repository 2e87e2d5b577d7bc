/*
 * Replays one of two composable calls with three captured objects and an int, with the branch
 * chosen by caseIndex. Case 0 calls q1_2.d with the object held in status and the lambda held in
 * mode, using level | 1 as the changed flags. The default branch renders a DevicesListContent for
 * the fragment, the devices status, the mode and level inside ThemeProvider.provideTheme. level is
 * therefore flags in case 0 and plain data in the default branch.
 */
package androidx.compose.foundation.lazy.layout;

import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import it.ixdevex.centoottantasette.ui.modem.section.devices.list.DevicesListContent;
import it.ixdevex.centoottantasette.ui.modem.section.devices.list.DevicesModemFragment;
import it.ixdevex.centoottantasette.ui.modem.section.devices.list.DevicesModemViewModel;
import app.theme.ThemeProvider;

public final class p1_2 implements kotlin.jvm.functions.Function2 {
    public final /* synthetic */ int caseIndex;
    public final /* synthetic */ Object fragment;
    public final /* synthetic */ Object status;
    public final /* synthetic */ Object mode;
    public final /* synthetic */ int level;

    public p1_2(Object obj, Object obj2, Object obj3, int i, int i2) {
        this.caseIndex = i2;
        this.fragment = obj;
        this.status = obj2;
        this.mode = obj3;
        this.level = i;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        int i = this.caseIndex;
        int i2 = this.level;
        Object obj3 = this.mode;
        Object obj4 = this.status;
        Object obj5 = this.fragment;
        switch (i) {
            case 0:
                q1_2 itemScope = (q1_2) obj5;
                ComposableLambdaImpl composableLambdaImpl = (ComposableLambdaImpl) obj3;
                androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
                ((Number) obj2).intValue();
                // Example: level 4 is passed as updateChangedFlags(5).
                itemScope.d(obj4, composableLambdaImpl, composer, RecomposeScopeImplKt.updateChangedFlags(1 | i2));
                return kotlin.Unit.INSTANCE;
            default:
                DevicesModemFragment devicesModemFragment = (DevicesModemFragment) obj5;
                DevicesModemViewModel.DevicesStatus devicesStatus = (DevicesModemViewModel.DevicesStatus) obj4;
                DevicesModemViewModel.Mode mode = (DevicesModemViewModel.Mode) obj3;
                androidx.compose.runtime.Composer composer2 = (androidx.compose.runtime.Composer) obj;
                int intValue = ((Number) obj2).intValue();
                DevicesModemFragment.Companion companion = DevicesModemFragment.Companion;
                // The theme and the list are composed unless the low two bits of the flags are 2
                // and the composer allows skipping.
                if (composer2.shouldExecute((intValue & 3) != 2, intValue & 1)) {
                    // rememberComposableLambda keeps one lambda instance at this position across
                    // recompositions and swaps in the newly built DevicesListContent, so
                    // provideTheme receives a stable content parameter.
                    ThemeProvider.provideTheme(null, null, null, null, null,
                            androidx.compose.runtime.internal.ComposableLambdaKt.rememberComposableLambda(-1088831472, true,
                            new DevicesListContent(devicesModemFragment, devicesStatus, mode, i2), composer2, 54), composer2, 196608, 31);
                } else {
                    composer2.skipToGroupEnd();
                }
                return kotlin.Unit.INSTANCE;
        }
    }
}
