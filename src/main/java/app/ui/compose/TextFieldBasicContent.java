/*
 * Composable lambda whose invoke forwards the captured color, textStyle and content to
 * ModemFieldHelpers.a with the Composer it receives, and returns Unit.
 */
package app.ui.compose;

import androidx.compose.foundation.text.input.internal.ModemFieldHelpers;
import androidx.compose.runtime.RecomposeScopeImplKt;

/**
 * Holds the arguments of one ModemFieldHelpers.a call so it can be replayed later with the same captured
 * values.
 */
public final class TextFieldBasicContent implements kotlin.jvm.functions.Function2 {
    public final long color;
    public final androidx.compose.ui.text.TextStyle textStyle;
    public final kotlin.jvm.functions.Function2 content;
    /**
     * Flag word fixed at construction; invoke never takes the flags from its caller.
     */
    public final int changed;

    public TextFieldBasicContent(long color, androidx.compose.ui.text.TextStyle textStyle,
                                 kotlin.jvm.functions.Function2 content,
                                 int changed) {
        this.color = color;
        this.textStyle = textStyle;
        this.content = content;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) composerArg;
        // changedArg is ignored: the stored changed value gets its lowest bit set before
        // updateChangedFlags, e.g. 6 becomes 7, so every invoke starts from the same adjusted
        // flags.
        ModemFieldHelpers.a(color, textStyle, content, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
        return kotlin.Unit.INSTANCE;
    }
}
