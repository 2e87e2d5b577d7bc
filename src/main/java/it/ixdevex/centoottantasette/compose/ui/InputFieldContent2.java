/*
 * Renders a hint text whose style depends on two shared MutableState holders: whether the field
 * has focus, and the current text. Both states are read inside invoke, so a change to either leads
 * to recomposition, which switches between the inactive and active styles.
 */
package it.ixdevex.centoottantasette.compose.ui;

import androidx.compose.material3.x6_2;
import androidx.compose.runtime.Composer;

public final class InputFieldContent2 implements kotlin.jvm.functions.Function2 {

    public final String hint;
    public final androidx.compose.ui.text.TextStyle activeStyle;
    public final androidx.compose.ui.text.TextStyle inactiveStyle;
    /**
     * Read as a Boolean, so the cast fails if the holder contains anything else.
     */
    public final androidx.compose.runtime.MutableState hasFocusState;
    public final androidx.compose.runtime.MutableState textState;

    public InputFieldContent2(String hint, androidx.compose.ui.text.TextStyle activeStyle, androidx.compose.ui.text.TextStyle inactiveStyle, androidx.compose.runtime.MutableState hasFocusState, androidx.compose.runtime.MutableState textState) {
        this.hint = hint;
        this.activeStyle = activeStyle;
        this.inactiveStyle = inactiveStyle;
        this.hasFocusState = hasFocusState;
        this.textState = textState;
    }

    @Override
    public final Object invoke(Object p02, Object p1) {
        Composer composer = (Composer) p02;
        int changed = (Integer) p1;
        // When the low two bits of changed equal 2, for example changed 2, the first argument is
        // false and the composer may skip. Changed 3 gives true, and the text is drawn.
        if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
            // The inactive style is used only while the field is unfocused and empty.
            androidx.compose.ui.text.TextStyle style = (!((Boolean) this.hasFocusState.getValue()).booleanValue() && ((String) this.textState.getValue()).length() <= 0) ? this.inactiveStyle : this.activeStyle;
            // Only the hint and the chosen style vary between calls; every other argument is a
            // constant.
            x6_2.b(this.hint, null, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, style, composer, 0, 0, 131070);
        } else {
            // Skipping leaves the previously emitted group in place.
            composer.skipToGroupEnd();
        }
        return kotlin.Unit.INSTANCE;
    }
}
