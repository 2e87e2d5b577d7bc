/*
 * Recomposition callback with three cases picked by selector. Case 0 calls provider.i with the
 * stored bits and content. Case 1 passes an AnnotatedString and a List to g_2.a, and any other
 * selector passes a modifier and a content lambda to y_2.a. receiver and content are cast per
 * case, so they must match the selector fixed at construction.
 */
package androidx.compose.foundation.lazy.staggeredgrid;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambdaImpl;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class k_2 implements Function2 {
    public final int selector;
    public final int changedBits;
    public final Object content;
    public final Object receiver;

    /**
     * Always builds case 0, so receiver is the l_2 that case 0 casts back.
     */
    public k_2(l_2 receiver, int bits, Object content, int ignoredFlag) {
        this.selector = 0;
        this.receiver = receiver;
        this.changedBits = bits;
        this.content = content;
    }

    /**
     * Argument order differs from the first constructor: bits come before the selector and content
     * comes last.
     */
    public k_2(Object receiver, int bits, int selector, Object content) {
        this.selector = selector;
        this.receiver = receiver;
        this.content = content;
        this.changedBits = bits;
    }

    @Override
    public final Object invoke(Object composer, Object i) {
        switch (this.selector) {
            case 0: {
                l_2 provider = (l_2) this.receiver;
                Composer composerObj = (Composer) composer;
                ((Integer) i).intValue();
                // Case 0 passes a flag value built from the constant 1, while the other two cases
                // OR 1 into changedBits, keeping the caller's bits and setting bit 0.
                int flags = RecomposeScopeImplKt.updateChangedFlags(1);
                // In case 0, changedBits goes to provider.i as its first argument rather than as
                // the flag value.
                provider.i(this.changedBits, this.content, composerObj, flags);
                return Unit.INSTANCE;
            }
            case 1: {
                androidx.compose.ui.text.AnnotatedString annotations = (androidx.compose.ui.text.AnnotatedString) this.receiver;
                List urls = (List) this.content;
                Composer composerObj = (Composer) composer;
                ((Integer) i).intValue();

                androidx.compose.foundation.text.g_2.a(annotations, urls, composerObj, RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 1));
                return Unit.INSTANCE;
            }
            default: {
                androidx.compose.ui.Modifier modifier = (androidx.compose.ui.Modifier) this.receiver;
                ComposableLambdaImpl contentObj = (ComposableLambdaImpl) this.content;
                Composer composerObj = (Composer) composer;
                ((Integer) i).intValue();

                androidx.compose.foundation.text.contextmenu.internal.y_2.a(modifier, contentObj, composerObj, RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 1));
                return Unit.INSTANCE;
            }
        }
    }
}
