package androidx.compose.ui.graphics;

import android.graphics.Paint;
import android.graphics.RenderNode;
import android.os.Trace;
import android.text.TextPaint;

public final class d_2 {
    /**
     * Same as the c_2 helper except for cursor option 0, Paint.CURSOR_AFTER.
     */
    public static int b(TextPaint textPaint, CharSequence charSequence, int contextEnd, int offset) {
        return textPaint.getTextRunCursor(charSequence, 0, contextEnd, false, offset, 0);
    }
    public static void g() {
    }
    /**
     * Argument order is the reverse of Trace.setCounter's.
     */
    public static void h(long value, String traceName) {
        Trace.setCounter(traceName, value);
    }
    public static void i(RenderNode renderNode, Paint paint) {
        // false turns the compositing layer off.
        renderNode.setUseCompositingLayer(false, paint);
    }
    public static void j(RenderNode renderNode, boolean clipToBounds) {
        renderNode.setClipToBounds(clipToBounds);
    }
}
