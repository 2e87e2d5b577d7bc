package androidx.compose.ui.graphics;

import android.graphics.RenderNode;
import android.net.wifi.WifiNetworkSuggestion;

public final class j_2 {
    /**
     * Returns an empty builder that callers fill before build().
     */
    public static WifiNetworkSuggestion.Builder b() {
        return new WifiNetworkSuggestion.Builder();
    }
    public static void d(RenderNode renderNode, float pivotY) {
        renderNode.setPivotY(pivotY);
    }
}
