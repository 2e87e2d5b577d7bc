/*
 * Creates an offscreen render node named for the shadow layer, sets a node's X pivot, and turns
 * off navigation-bar contrast enforcement on a window.
 */
package androidx.compose.ui.graphics;

import android.graphics.RenderNode;
import android.view.Window;

public final class Api29ShadowLayerAndNavigationBarScrim {
    public static RenderNode newShadowLayerNode() {
        return new RenderNode("OffscreenLayer.shadow");
    }
    public static void setPivotX(RenderNode renderNode, float pivotX) {
        renderNode.setPivotX(pivotX);
    }
    public static void noNavigationBarContrast(Window window) {
        window.setNavigationBarContrastEnforced(false);
    }
}
