/*
 * Restart lambda that holds a modifier, a clip flag, a content function and the caller's changed
 * bits. On each invocation with a Composer it calls o_2.a again with them. The changed bits get
 * their low bit set and pass through updateChangedFlags first, and the Integer argument is unboxed
 * and ignored.
 */
package androidx.camera.viewfinder.compose.internal;

import androidx.compose.runtime.RecomposeScopeImplKt;

public final class m_2 implements kotlin.jvm.functions.Function2 {
    public final androidx.compose.ui.Modifier modifier;
    public final boolean clip;
    public final kotlin.jvm.functions.Function1 content;
    public final int changedBits;

    public m_2(androidx.compose.ui.Modifier modifier, boolean clip, kotlin.jvm.functions.Function1 content, int changedBits) {
        this.modifier = modifier;
        this.clip = clip;
        this.content = content;
        this.changedBits = changedBits;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) p1;
        ((Integer) p2).intValue();
        int changed = RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 1);
        o_2.a(this.modifier, this.clip, this.content, composer, changed);
        return kotlin.Unit.INSTANCE;
    }
}
