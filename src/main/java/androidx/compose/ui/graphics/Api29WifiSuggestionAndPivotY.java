/*
 * Creates an empty Wi-Fi network suggestion builder and sets a render node's Y pivot.
 */
package androidx.compose.ui.graphics;

import android.graphics.RenderNode;
import android.net.wifi.WifiNetworkSuggestion;

public final class Api29WifiSuggestionAndPivotY {
    public static WifiNetworkSuggestion.Builder newWifiSuggestionBuilder() {
        return new WifiNetworkSuggestion.Builder();
    }
    public static void setPivotY(RenderNode renderNode, float pivotY) {
        renderNode.setPivotY(pivotY);
    }
}
