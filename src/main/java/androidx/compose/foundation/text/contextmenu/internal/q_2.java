/*
 * Composable body that resolves menu data from a dropdown provider through remembered derived
 * state. It hands that data, with the stored l1.g_2 value, to
 * DefaultTextContextMenuDropdownProvider_androidKt.a, and skips when the caller's flags allow.
 */
package androidx.compose.foundation.text.contextmenu.internal;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.State;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class q_2 implements Function2 {

    public final androidx.compose.foundation.text.contextmenu.provider.f_2 c;
    public final l1.g_2 e;

    public q_2(androidx.compose.foundation.text.contextmenu.provider.f_2 provider, l1.g_2 data) {
        this.c = provider;
        this.e = data;
    }

    @Override
    public final Object invoke(Object arg1, Object arg2) {
        Composer composer = (Composer) arg1;
        int i = (Integer) arg2;
        if (composer.shouldExecute((i & 3) != 2, i & 1)) {

            androidx.compose.foundation.text.contextmenu.provider.f_2 provider = c;
            // composer.changed also records the provider, so a different provider on a later pass
            // forces a new derived state instead of reusing the one built for the previous
            // provider.
            boolean iscont = composer.changed(provider);
            Object remembered = composer.rememberedValue();
            if (iscont || remembered == Composer.Companion.a) {
                // Derived state that recomputes the menu data when the provider changes.
                remembered = androidx.compose.runtime.SnapshotStateKt.derivedStateOf(new DefaultTextContextMenuDropdownProvider_androidKt$OpenContextMenu$2$data$2$1(provider));
                composer.updateRememberedValue(remembered);
            }

            // Reading the derived state's value during composition subscribes this group, so a
            // later change in the data it derives triggers recomposition.
            l1.c_2 menuData = (l1.c_2) ((State) remembered).getValue();
            DefaultTextContextMenuDropdownProvider_androidKt.a(e, menuData, composer, 0);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
