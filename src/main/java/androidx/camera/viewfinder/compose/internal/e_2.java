package androidx.camera.viewfinder.compose.internal;

import androidx.compose.runtime.i3_2;

/**
 * Holds the arguments of one g_2.a call so it can be called again later with the same values,
 * apart from the composer passed in.
 */
public final class e_2 implements kotlin.jvm.functions.Function2 {
    public final androidx.compose.ui.h_2 modifier;
    public final boolean clip;
    public final float[] transformMatrix;
    public final kotlin.jvm.functions.Function1 surfaceCallback;
    public final int changedBits;

    public e_2(androidx.compose.ui.h_2 modifier, boolean clip, float[] transformMatrix, kotlin.jvm.functions.Function1 surfaceCallback, int changedBits) {
        this.modifier = modifier;
        this.clip = clip;
        this.transformMatrix = transformMatrix;
        this.surfaceCallback = surfaceCallback;
        this.changedBits = changedBits;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        androidx.compose.runtime.m_2 composer = (androidx.compose.runtime.m_2) p1;
        ((Integer) p2).intValue();
        // The stored bits always get their low bit set before the call, whatever value they were
        // built with.
        int changed = i3_2.l(this.changedBits | 1);
        g_2.a(this.modifier, this.clip, this.transformMatrix, this.surfaceCallback, composer, changed);
        return kotlin.Unit.INSTANCE;
    }
}
