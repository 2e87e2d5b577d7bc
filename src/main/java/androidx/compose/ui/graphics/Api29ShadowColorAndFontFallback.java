/*
 * Sets a render node's spot shadow color and forces it onto a compositing layer drawn with a given
 * paint. It also adds a custom font family to a typeface fallback chain.
 */
package androidx.compose.ui.graphics;

import android.graphics.Paint;
import android.graphics.RenderNode;
import android.graphics.Typeface;
import android.graphics.fonts.FontFamily;

public final class Api29ShadowColorAndFontFallback {
    public static void setSpotShadowColor(RenderNode renderNode, int argb) {
        // The color is a packed ARGB int.
        renderNode.setSpotShadowColor(argb);
    }
    public static void useCompositingLayer(RenderNode renderNode, Paint paint) {
        // Always passes true, so the node uses a compositing layer with this paint.
        renderNode.setUseCompositingLayer(true, paint);
    }
    public static void addCustomFallback(Typeface.CustomFallbackBuilder builder, FontFamily fontFamily) {
        builder.addCustomFallback(fontFamily);
    }
}
