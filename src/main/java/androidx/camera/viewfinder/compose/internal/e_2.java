/*
 * Restart lambda that keeps a modifier, a clip flag, a transform matrix, a surface callback and
 * the caller's changed bits. Each time it is invoked with a Composer, it calls g_2.a again with
 * those same arguments.
 */
package androidx.camera.viewfinder.compose.internal;

import androidx.compose.runtime.RecomposeScopeImplKt;

public final class e_2 implements kotlin.jvm.functions.Function2 {
    public final androidx.compose.ui.Modifier modifier;
    public final boolean clip;
    public final float[] transformMatrix;
    public final kotlin.jvm.functions.Function1 surfaceCallback;
    public final int changedBits;

    public e_2(androidx.compose.ui.Modifier modifier, boolean clip, float[] transformMatrix, kotlin.jvm.functions.Function1 surfaceCallback, int changedBits) {
        this.modifier = modifier;
        this.clip = clip;
        this.transformMatrix = transformMatrix;
        this.surfaceCallback = surfaceCallback;
        this.changedBits = changedBits;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) p1;
        ((Integer) p2).intValue();
        // The low changed bit is set before normalising, and Compose reads that bit as forcing the
        // call. For example, stored bits of 4 become 5 before updateChangedFlags runs. The Integer
        // argument above is unboxed but never used.
        int changed = RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 1);
        g_2.a(this.modifier, this.clip, this.transformMatrix, this.surfaceCallback, composer, changed);
        return kotlin.Unit.INSTANCE;
    }
}
