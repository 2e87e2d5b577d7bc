package androidx.compose.foundation;

import android.graphics.Insets;
import android.graphics.RenderNode;
import android.graphics.Typeface;
import android.graphics.fonts.FontFamily;
import android.net.ssl.SSLSockets;
import android.view.WindowInsets;

import javax.net.ssl.SSLSocket;

public final class a2_2 {
    public static RenderNode c() {
        // The name is only a debug label for the node.
        return new RenderNode("AndroidEdgeEffectOverscrollEffect");
    }

    public static Typeface.CustomFallbackBuilder d(FontFamily fontFamily) {
        return new Typeface.CustomFallbackBuilder(fontFamily);
    }

    public static void k(WindowInsets.Builder builder, Insets insets) {
        builder.setSystemGestureInsets(insets);
    }

    public static void l(SSLSocket socket) {
        // Enables TLS session tickets on this socket. The platform call rejects sockets it does
        // not support.
        SSLSockets.setUseSessionTickets(socket, true);
    }

    public static RenderNode n() {
        return new RenderNode("graphicsLayer");
    }
}
