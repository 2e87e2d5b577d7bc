/*
 * Two platform calls: one starts a WindowInsets.Builder from an existing insets object, the other
 * sets a render node's position.
 */
package androidx.compose.ui.graphics;

import android.graphics.RenderNode;
import android.view.WindowInsets;

public final class Api29InsetsCopyAndPosition {
    public static WindowInsets.Builder newInsetsBuilder(WindowInsets windowInsets) {
        return new WindowInsets.Builder(windowInsets);
    }
    /**
     * Right and bottom are edges, not sizes. For example, 10, 20, 110, 70 gives a node 100 wide
     * and 50 high.
     */
    public static void setPosition(RenderNode renderNode, int left, int top, int right, int bottom) {
        renderNode.setPosition(left, top, right, bottom);
    }
}
