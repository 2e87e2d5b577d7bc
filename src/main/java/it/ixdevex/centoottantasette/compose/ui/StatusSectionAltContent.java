/*
 * Repeats TextFieldComponents.EditableTextFieldSized with nine stored arguments and a constant
 * flag value. It is the variant of StatusSectionContent that also carries an int count, passed
 * between trailingText and shape.
 */
package it.ixdevex.centoottantasette.compose.ui;

import androidx.compose.material3.f6_2;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

public final class StatusSectionAltContent implements kotlin.jvm.functions.Function2 {
    public final androidx.compose.ui.Modifier modifier;
    public final f6_2 shape;
    public final boolean enabled;
    public final int count;
    public final String label;
    public final androidx.compose.ui.text.TextStyle primaryText;
    public final androidx.compose.ui.text.TextStyle secondaryText;
    public final androidx.compose.ui.text.TextStyle trailingText;
    /**
     * Function1 callback, forwarded as the last value argument.
     */
    public final kotlin.jvm.functions.Function1 onClick;

    /**
     * Three TextStyle parameters surround the String label, and the int count comes before shape.
     * The order matches the call in invoke, so swapping two styles still compiles but passes them
     * in each other's places.
     */
    public StatusSectionAltContent(
            androidx.compose.ui.Modifier modifier,
            androidx.compose.ui.text.TextStyle primaryText,
            String label,
            androidx.compose.ui.text.TextStyle secondaryText,
            androidx.compose.ui.text.TextStyle trailingText,
            int count,
            f6_2 shape,
            boolean enabled,
            kotlin.jvm.functions.Function1 onClick,
            int i2) {
        this.modifier = modifier;
        this.primaryText = primaryText;
        this.label = label;
        this.secondaryText = secondaryText;
        this.trailingText = trailingText;
        this.count = count;
        this.shape = shape;
        this.enabled = enabled;
        this.onClick = onClick;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        Composer composer = (Composer) p0;
        ((Integer) p1).getClass();
        // A fixed constant goes through updateChangedFlags, so the caller's own changed flags
        // never reach EditableTextFieldSized.
        int iB = RecomposeScopeImplKt.updateChangedFlags(100860289);
        TextFieldComponents.EditableTextFieldSized(
                this.modifier,
                this.primaryText,
                this.label,
                this.secondaryText,
                this.trailingText,
                this.count,
                this.shape,
                this.enabled,
                this.onClick,
                composer,
                iB);
        // The result is always Unit; any output happens through the composer.
        return kotlin.Unit.INSTANCE;
    }
}
