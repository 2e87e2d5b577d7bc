package androidx.compose.foundation;

import android.graphics.RenderNode;

public final class RenderNodeCalls {
    /**
     * Intentionally does nothing.
     */
    public static void noOp() {
    }

    public static void setAlpha(RenderNode renderNode, float alpha) {
        renderNode.setAlpha(alpha);
    }

    public static void setAmbientShadowColor(RenderNode renderNode, int color) {
        renderNode.setAmbientShadowColor(color);
    }

    public static void setPositionAtOrigin(RenderNode renderNode, int width, int height) {
        // The node is always anchored at the origin, and width and height become its right and bottom
        // edges.
        renderNode.setPosition(0, 0, width, height);
    }
}
