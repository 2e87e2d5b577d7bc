/*
 * Static pass-throughs to platform calls from Android API level 29: render nodes named for
 * overscroll or graphics layers, a typeface fallback builder, system gesture insets, and TLS
 * session tickets.
 */
package androidx.compose.foundation;

import android.graphics.Insets;
import android.graphics.RenderNode;
import android.graphics.Typeface;
import android.graphics.fonts.FontFamily;
import android.net.ssl.SSLSockets;
import android.view.WindowInsets;

import javax.net.ssl.SSLSocket;

public final class Api29Calls {
    /**
     * The name given to a RenderNode only labels it for debugging and does not change how it
     * draws.
     */
    public static RenderNode createOverscrollRenderNode() {
        return new RenderNode("AndroidEdgeEffectOverscrollEffect");
    }

    public static Typeface.CustomFallbackBuilder createCustomFallbackBuilder(FontFamily fontFamily) {
        return new Typeface.CustomFallbackBuilder(fontFamily);
    }

    public static void setSystemGestureInsets(WindowInsets.Builder builder, Insets insets) {
        builder.setSystemGestureInsets(insets);
    }

    public static void enableSessionTickets(SSLSocket socket) {
        SSLSockets.setUseSessionTickets(socket, true);
    }

    public static RenderNode createGraphicsLayerRenderNode() {
        return new RenderNode("graphicsLayer");
    }
}
