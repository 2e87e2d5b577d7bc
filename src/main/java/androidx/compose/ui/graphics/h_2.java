package androidx.compose.ui.graphics;

import android.graphics.RenderNode;
import android.view.Window;

public final class h_2 {
    public static RenderNode b() {
        // The name labels this render node, the counterpart of "OffscreenLayer.shadow".
        return new RenderNode("OffscreenLayer.main");
    }
    public static void e(RenderNode renderNode) {
        renderNode.resetPivot();
    }
    public static void f(Window window) {
        // Stops the system adding a contrast scrim behind the status bar.
        window.setStatusBarContrastEnforced(false);
    }
}
