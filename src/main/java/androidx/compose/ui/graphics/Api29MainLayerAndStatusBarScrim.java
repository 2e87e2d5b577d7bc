/*
 * Creates an offscreen render node named for the main layer, resets a node's pivot, and turns off
 * status-bar contrast enforcement on a window.
 */
package androidx.compose.ui.graphics;

import android.graphics.RenderNode;
import android.view.Window;

public final class Api29MainLayerAndStatusBarScrim {
    public static RenderNode newMainLayerNode() {
        return new RenderNode("OffscreenLayer.main");
    }
    public static void resetPivot(RenderNode renderNode) {
        // Clears any pivot set earlier, so the node goes back to its default pivot.
        renderNode.resetPivot();
    }
    public static void noStatusBarContrast(Window window) {
        window.setStatusBarContrastEnforced(false);
    }
}
