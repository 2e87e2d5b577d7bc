/*
 * Computes per-input changed flags for a menu state, a dropdown provider and an anchor position
 * function, then calls DefaultTextContextMenuDropdownProvider_androidKt.c or skips the group; its
 * code matches l_2.
 */
package androidx.compose.foundation.text.contextmenu.internal;

import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function5;

public final class m_2 implements Function5 {
    @Override
    public final Object invoke(Object arg1, Object arg2, Object arg3, Object arg4, Object arg5) {
        l1.g_2 menuState = (l1.g_2) arg1;
        androidx.compose.foundation.text.contextmenu.provider.f_2 dropdownProvider =
                (androidx.compose.foundation.text.contextmenu.provider.f_2) arg2;
        Function0 anchorPositionProvider = (Function0) arg3;
        Composer composer = (Composer) arg4;
        int changed = (Integer) arg5;

        // Marks each parameter as changed or unchanged for the composable call.
        int i;
        // Flags the caller already set in a slot are kept; only empty slots trigger
        // composer.changed or changedInstance, so a caller that knows the answer avoids the
        // comparison.
        if ((changed & 6) == 0) {
            i = (((changed & 8) == 0 ? composer.changed(menuState) : composer.changedInstance(menuState)) ? 4 : 2) | changed;
        } else {
            i = changed;
        }

        if ((changed & 48) == 0) {
            i |= ((changed & 64) == 0 ? composer.changed(dropdownProvider) : composer.changedInstance(dropdownProvider)) ? 32 : 16;
        }

        if ((changed & 384) == 0) {
            i |= composer.changedInstance(anchorPositionProvider) ? 256 : 128;
        }

        // Example: with changed 0, menuState changed and the others the same, i = 4|16|128 = 148.
        // Then 148 & 1171 = 144, not 1170, so the body runs, and 148 & 1022 = 148 is forwarded.
        if (composer.shouldExecute((i & 1171) != 1170, i & 1)) {
            DefaultTextContextMenuDropdownProvider_androidKt.c(menuState, dropdownProvider, anchorPositionProvider, composer, i & 1022);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
