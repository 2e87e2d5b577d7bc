package androidx.compose.ui.graphics;

import android.graphics.Paint;
import android.graphics.RenderNode;
import android.os.Trace;
import android.text.TextPaint;

public final class Api29CursorAfterAndTraceCounter {
    /**
     * Same as the Api29CursorBeforeAndForceDark helper except for cursor option Paint.CURSOR_AFTER.
     */
    public static int getTextRunCursorAfter(TextPaint textPaint, CharSequence charSequence, int contextEnd, int offset) {
        return textPaint.getTextRunCursor(charSequence, 0, contextEnd, false, offset, Paint.CURSOR_AFTER);
    }
    public static void g() {
    }
    /**
     * Argument order is the reverse of Trace.setCounter's.
     */
    public static void setTraceCounter(long value, String traceName) {
        Trace.setCounter(traceName, value);
    }
    public static void noCompositingLayer(RenderNode renderNode, Paint paint) {
        // false turns the compositing layer off.
        renderNode.setUseCompositingLayer(false, paint);
    }
    public static void setClipToBounds(RenderNode renderNode, boolean clipToBounds) {
        renderNode.setClipToBounds(clipToBounds);
    }
}
