package app.ui.compose;

import androidx.compose.foundation.text.input.internal.n0_2;
import androidx.compose.runtime.i3_2;

/**
 * Holds the arguments of one n0_2.a call so it can be replayed later with the same captured
 * values.
 */
public final class TextFieldBasicContent implements kotlin.jvm.functions.Function2 {
    public final long color;
    public final v2.w_2 textStyle;
    public final kotlin.jvm.functions.Function2 content;
    public final int changed;

    public TextFieldBasicContent(long color, v2.w_2 textStyle,
                                 kotlin.jvm.functions.Function2 content,
                                 int changed) {
        this.color = color;
        this.textStyle = textStyle;
        this.content = content;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        androidx.compose.runtime.m_2 composer = (androidx.compose.runtime.m_2) composerArg;
        // The changedArg passed by the caller is ignored. Only the stored changed mask is used,
        // and its lowest bit is forced on first.
        n0_2.a(color, textStyle, content, composer, i3_2.l(changed | 1));
        return kotlin.Unit.INSTANCE;
    }
}
