/*
 * Repeats TextFieldComponents.EditableTextField with a stored modifier, three text styles, a
 * label, a shape, an enabled flag and a Function1 callback, under a fixed flag value. Unlike
 * StatusSectionAltContent it carries no count, so shape follows trailingText directly.
 */
package it.ixdevex.centoottantasette.compose.ui;

import androidx.compose.material3.f6_2;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

public final class StatusSectionContent implements kotlin.jvm.functions.Function2 {
    public final androidx.compose.ui.Modifier modifier;
    public final f6_2 shape;
    public final boolean enabled;
    public final String label;
    /**
     * Forwarded as the second argument of EditableTextField, ahead of label.
     */
    public final androidx.compose.ui.text.TextStyle primaryText;
    public final androidx.compose.ui.text.TextStyle secondaryText;
    public final androidx.compose.ui.text.TextStyle trailingText;
    /**
     * Passed through unchanged; calling it is left to EditableTextField.
     */
    public final kotlin.jvm.functions.Function1 onClick;

    /**
     * The constructor takes primaryText before label, and shape after trailingText. Three
     * parameters share the androidx.compose.ui.text.TextStyle type, so callers must keep this order.
     */
    public StatusSectionContent(
            androidx.compose.ui.Modifier modifier,
            androidx.compose.ui.text.TextStyle primaryText,
            String label,
            androidx.compose.ui.text.TextStyle secondaryText,
            androidx.compose.ui.text.TextStyle trailingText,
            f6_2 shape,
            boolean enabled,
            kotlin.jvm.functions.Function1 onClick,
            int i2) {
        this.modifier = modifier;
        this.primaryText = primaryText;
        this.label = label;
        this.secondaryText = secondaryText;
        this.trailingText = trailingText;
        this.shape = shape;
        this.enabled = enabled;
        this.onClick = onClick;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        // The Integer argument is only cast to check its type and takes no part in the flags.
        Composer composer = (Composer) p0;
        ((Integer) p1).getClass();
        // The flags come from a constant, so each invocation passes identical flags.
        int iB = RecomposeScopeImplKt.updateChangedFlags(12583297);
        TextFieldComponents.EditableTextField(
                this.modifier,
                this.primaryText,
                this.label,
                this.secondaryText,
                this.trailingText,
                this.shape,
                this.enabled,
                this.onClick,
                composer,
                iB);
        return kotlin.Unit.INSTANCE;
    }
}
