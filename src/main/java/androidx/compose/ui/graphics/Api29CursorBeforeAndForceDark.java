package androidx.compose.ui.graphics;

import android.graphics.BlendMode;
import android.graphics.BlendModeColorFilter;
import android.graphics.Paint;
import android.graphics.RenderNode;
import android.media.ImageReader;
import android.text.TextPaint;
import android.view.View;

public final class Api29CursorBeforeAndForceDark {
    /**
     * Context starts at 0 and the text is treated as left-to-right.
     */
    public static int getTextRunCursorBefore(TextPaint textPaint, CharSequence charSequence, int contextEnd, int offset) {
        return textPaint.getTextRunCursor(charSequence, 0, contextEnd, false, offset, Paint.CURSOR_BEFORE);
    }
    public static BlendModeColorFilter newBlendModeColorFilter(int srcColor, BlendMode blendMode) {
        return new BlendModeColorFilter(srcColor, blendMode);
    }
    public static ImageReader newSingleImageReader(int width, int height, int format, long usage) {
        // The reader holds at most one image at a time.
        return ImageReader.newInstance(width, height, format, 1, usage);
    }
    public static void setOverlappingRendering(RenderNode renderNode) {
        renderNode.setHasOverlappingRendering(true);
    }
    public static void setTranslationY(RenderNode renderNode, float translationY) {
        renderNode.setTranslationY(translationY);
    }
    /**
     * Turns off automatic force-dark for this view.
     */
    public static void disallowForceDark(View view) {
        view.setForceDarkAllowed(false);
    }
}
