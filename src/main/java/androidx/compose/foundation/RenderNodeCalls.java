package androidx.compose.foundation;

import android.graphics.RenderNode;

public final class RenderNodeCalls {
    /**
     * Intentionally does nothing.
     */
    public static void noOp() {
    }

    public static void setAlpha(RenderNode renderNode, float f) {
        renderNode.setAlpha(f);
    }

    public static void setAmbientShadowColor(RenderNode renderNode, int i) {
        renderNode.setAmbientShadowColor(i);
    }

    public static void setPositionAtOrigin(RenderNode renderNode, int i, int i2) {
        // The node is always anchored at the origin, and i and i2 become its right and bottom
        // edges.
        renderNode.setPosition(0, 0, i, i2);
    }
}
