/*
 * Replays a PopupDialogs.showPopup call from captured arguments: a modifier, three TextProvider
 * values, a Popup.Result and a dismiss callback. When Compose invokes it with a Composer, the
 * captured values are read back in constructor order and handed on with derived changed flags and
 * the stored defaultFlags. Every field is final, so each invocation repeats the same call.
 */
package it.ixdevex.centoottantasette.compose.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import it.ixdevex.centoottantasette.model.ui.Popup;

import app.ui.components.TextProvider;

public final class PopupContent implements kotlin.jvm.functions.Function2 {
    public final Modifier modifier;
    public final TextProvider leadingContent;
    public final TextProvider trailingContent;
    public final Popup.Result result;
    public final TextProvider labelContent;
    public final kotlin.jvm.functions.Function0 onDismiss;
    /**
     * Never passed as stored: invoke always derives the value it passes from this field via
     * updateChangedFlags.
     */
    public final int changedFlags;
    public final int defaultFlags;

    public PopupContent(final Modifier modifier, final TextProvider leadingContent, final TextProvider trailingContent, final Popup.Result result, final TextProvider labelContent, final kotlin.jvm.functions.Function0 onDismiss, final int changedFlags, final int defaultFlags) {
        this.modifier = modifier;
        this.leadingContent = leadingContent;
        this.trailingContent = trailingContent;
        this.result = result;
        this.labelContent = labelContent;
        this.onDismiss = onDismiss;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    @Override
    public final Object invoke(final Object p1, final Object o) {
        // The first argument must be a Composer; the Number second argument does not feed the
        // flags passed on.
        final Composer composer = (Composer)p1;
        ((Number)o).intValue();
        final Modifier modifier = this.modifier;
        final TextProvider leadingContent = this.leadingContent;
        final TextProvider trailingContent = this.trailingContent;
        final Popup.Result result = this.result;
        final TextProvider labelContent = this.labelContent;
        final kotlin.jvm.functions.Function0 onDismiss = this.onDismiss;
        // The low bit is forced on before updateChangedFlags, so stored flags 0 are passed as 1. defaultFlags
        // is forwarded unchanged.
        final int n = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 0x1);
        // The three TextProvider arguments share one type, so leading, trailing and label are told
        // apart only by position; result sits between trailing and label.
        PopupDialogs.showPopup(modifier, leadingContent, trailingContent, result, labelContent, onDismiss, composer, n, this.defaultFlags);
        return kotlin.Unit.INSTANCE;
    }
}
