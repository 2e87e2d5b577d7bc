/*
 * Captures a modifier, composable content and caller flags, and on invoke calls
 * DefaultTextContextMenuDropdownProvider_androidKt.d with them. arg2 is ignored, and the stored
 * flags get bit 0 ORed in before updateChangedFlags, so the replayed call always carries that bit.
 */
package androidx.compose.foundation.text.contextmenu.internal;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class o_2 implements Function2 {

    public final Modifier c;
    public final ComposableLambdaImpl e;
    public final int k;

    public o_2(Modifier modifier, ComposableLambdaImpl content, int changed) {
        this.c = modifier;
        this.e = content;
        this.k = changed;
    }

    @Override
    public final Object invoke(Object arg1, Object arg2) {
        Composer composer = (Composer) arg1;
        DefaultTextContextMenuDropdownProvider_androidKt.d(c, e, composer, RecomposeScopeImplKt.updateChangedFlags(k | 1));
        return Unit.INSTANCE;
    }
}
