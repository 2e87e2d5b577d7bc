/*
 * Captures the thirteen non-flag arguments of a b_2.a call together with two flag words, and on
 * invoke passes them unchanged, in the same order, along with the Composer it receives. The
 * TextFieldType, colors, decorator, label, placeholder and supporting-text lambdas are all
 * forwarded as given, with no defaults applied here.
 */
package app.ui.compose;

import androidx.compose.foundation.interaction.j_2;
import androidx.compose.foundation.layout.z1_2;
import androidx.compose.material3.f6_2;
import androidx.compose.material3.internal.TextFieldType;
import androidx.compose.material3.internal.b_2;
import androidx.compose.material3.q6_2;
import androidx.compose.runtime.RecomposeScopeImplKt;

public final class TextFieldWrapper implements kotlin.jvm.functions.Function2 {
    public final TextFieldType type;
    public final CharSequence value;
    public final kotlin.jvm.functions.Function2 innerTextField;
    public final int changed;
    /**
     * Second flag word, passed to b_2.a separately from changed and adjusted differently in
     * invoke.
     */
    public final int changedFlags;
    public final q6_2.b_2 colors;
    public final kotlin.jvm.functions.Function3 decorator;
    public final kotlin.jvm.functions.Function2 label;
    public final kotlin.jvm.functions.Function2 placeholder;
    public final boolean enabled;
    public final boolean singleLine;
    public final j_2 interactionSource;
    public final z1_2 contentPadding;
    public final f6_2 textStyle;
    public final kotlin.jvm.functions.Function2 supportingText;

    /**
     * Parameter order matches the argument order of b_2.a in invoke, while the field declarations
     * follow another order, so a new argument must be placed consistently in the constructor, the
     * assignments and the call.
     */
    public TextFieldWrapper(TextFieldType textFieldType,
                              CharSequence charSequence,
                              kotlin.jvm.functions.Function2 innerTextField,
                              q6_2.b_2 colors,
                              kotlin.jvm.functions.Function3 decorator,
                              kotlin.jvm.functions.Function2 label,
                              kotlin.jvm.functions.Function2 placeholder,
                              boolean enabled,
                              boolean singleLine, j_2 mutableInteractionSource, z1_2 contentPadding, f6_2 textFieldDefaults, kotlin.jvm.functions.Function2 supportingText, int changed, int changedFlags) {
        this.type = textFieldType;
        value = charSequence;
        this.innerTextField = innerTextField;
        this.colors = colors;
        this.decorator = decorator;
        this.label = label;
        this.placeholder = placeholder;
        this.enabled = enabled;
        this.singleLine = singleLine;
        this.interactionSource = mutableInteractionSource;
        this.contentPadding = contentPadding;
        // The f6_2 argument is stored under the name textStyle and goes into the twelfth position
        // of b_2.a.
        this.textStyle = textFieldDefaults;
        this.supportingText = supportingText;
        this.changed = changed;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) composerArg;
        // Only changed gets its lowest bit set before updateChangedFlags; changedFlags is updated
        // as stored, e.g. changed 0 becomes 1 while changedFlags 0 stays 0 before its update.
        int mixedChanged = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
        int mixedChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changedFlags);
        b_2.a(type, value, innerTextField, colors, decorator, label, placeholder, enabled, singleLine, interactionSource, contentPadding, textStyle, supportingText, composer, mixedChanged, mixedChangedFlags);
        return kotlin.Unit.INSTANCE;
    }
}
