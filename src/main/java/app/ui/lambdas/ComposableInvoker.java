/*
 * Restart lambda that re-invokes DevicesToolbar.showDevicesToolbar with every argument captured at
 * construction. It takes the Composer as its first argument and ignores the second. All captured
 * values are final, so each re-run redraws the toolbar with the same inputs.
 */
package app.ui.lambdas;

import androidx.compose.runtime.i3_2;
import androidx.compose.runtime.Composer;

import it.ixdevex.centoottantasette.ui.main.TopBarViewModel;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function0;

import kotlin.Unit;

public final class ComposableInvoker
  implements Function2 {
    public final TopBarViewModel.TopBarAction action;
    public final String str2;
    public final Function0 output1;
    /**
     * $$changed is the caller's change bitmask. bias_param is forwarded unchanged as the last
     * argument of the toolbar call.
     */
    public final int $$changed;
    public final int bias_param;
    public final androidx.compose.ui.Modifier modifier;
    public final Function0 output2;
    public final String str1;
    public final boolean flag1;
    public final boolean flag2;
    public final boolean flag3;

    public ComposableInvoker(androidx.compose.ui.Modifier modifier, String str1, boolean flag1, boolean flag2,
                             String str2, boolean flag3, TopBarViewModel.TopBarAction action,
                             Function0 output1, Function0 output2, int changed, int defaults) {
        this.modifier = modifier;
        this.str1 = str1;
        this.flag1 = flag1;
        this.flag2 = flag2;
        this.str2 = str2;
        this.flag3 = flag3;
        this.action = action;
        this.output1 = output1;
        this.output2 = output2;
        this.$$changed = changed;
        this.bias_param = defaults;
    }


    @Override
    public final Object invoke(final Object object, final Object object2) {
        // Bit 0 is ORed in before updateChangedFlags so the re-run is treated as forced. For
        // example, a captured mask of 0b0110 becomes 0b0111 before the update.
        final int changed = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 0b0001);
        final int defaultParam = this.bias_param;
        DevicesToolbar.showDevicesToolbar(this.modifier, this.str1, this.flag1, this.flag2, this.str2, this.flag3, this.action, this.output1, this.output2, (Composer) object, changed, defaultParam);
        return Unit.INSTANCE;
    }
}
