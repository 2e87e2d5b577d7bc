/*
 * Composable lambda that, when invoked with a Composer, calls b_2.b with the captured color, style
 * and content and returns Unit.
 */
package app.ui.compose;

import androidx.compose.material3.internal.b_2;
import androidx.compose.runtime.RecomposeScopeImplKt;

public final class TextFieldLayoutWrapper implements kotlin.jvm.functions.Function2 {
    public final kotlin.jvm.functions.Function2 content;
    public final int changed;
    public final long color;
    public final androidx.compose.ui.text.TextStyle style;

    public TextFieldLayoutWrapper(long color, androidx.compose.ui.text.TextStyle textStyle, kotlin.jvm.functions.Function2 content, int changed) {
        this.color = color;
        this.style = textStyle;
        this.content = content;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) composerArg;
        // The second invoke argument is unused; the flags come from the stored changed value with
        // its lowest bit set, e.g. 0 becomes 1, then go through updateChangedFlags.
        b_2.b(this.color, this.style, this.content, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
        return kotlin.Unit.INSTANCE;
    }
}
