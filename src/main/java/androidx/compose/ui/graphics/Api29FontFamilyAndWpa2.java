/*
 * Static wrappers that forward to one Android platform call each, passing their arguments through
 * unchanged and keeping no state. They create a font family builder from one font, set render-node
 * clipping, set a WPA2 passphrase on a Wi-Fi suggestion builder, and set stable insets on a
 * window-insets builder.
 */
package androidx.compose.ui.graphics;

import android.graphics.Insets;
import android.graphics.RenderNode;
import android.graphics.fonts.Font;
import android.graphics.fonts.FontFamily;
import android.net.wifi.WifiNetworkSuggestion;
import android.view.WindowInsets;

public final class Api29FontFamilyAndWpa2 {
    public static FontFamily.Builder newFontFamilyBuilder(Font font) {
        return new FontFamily.Builder(font);
    }
    public static void noClipToBounds(RenderNode renderNode) {
        // Turns off clipping to the node's bounds, so drawing can extend past them.
        renderNode.setClipToBounds(false);
    }
    public static void setClipToOutline(RenderNode renderNode, boolean clipToOutline) {
        renderNode.setClipToOutline(clipToOutline);
    }
    public static void setWpa2Passphrase(WifiNetworkSuggestion.Builder builder, String passphrase) {
        builder.setWpa2Passphrase(passphrase);
    }
    public static void setStableInsets(WindowInsets.Builder builder, Insets insets) {
        builder.setStableInsets(insets);
    }
}
