package androidx.compose.ui.graphics;

import android.graphics.RenderNode;

public final class g_2 {
    public static void c(RenderNode renderNode, float rotationX) {
        // rotationX is in degrees about the pivot.
        renderNode.setRotationX(rotationX);
    }
}
