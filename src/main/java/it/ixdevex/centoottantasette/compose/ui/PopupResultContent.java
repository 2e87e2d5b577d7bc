/*
 * Replays a PopupDialogs.showConfirmPopup call with the modifier, four TextProvider values, a
 * Popup.Result and separate confirm and dismiss callbacks it captured. Invoked by Compose with a
 * Composer, it reads each field back and calls showConfirmPopup with them, the composer, flags
 * derived from changedFlags and the stored defaultFlags. It matches PopupContent plus the
 * supporting text and the confirm callback, so showConfirmPopup takes eleven arguments.
 */
package it.ixdevex.centoottantasette.compose.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import it.ixdevex.centoottantasette.model.ui.Popup;

import app.ui.components.TextProvider;

public final class PopupResultContent implements kotlin.jvm.functions.Function2 {
    public final Modifier modifier;
    public final TextProvider leadingContent;
    public final TextProvider trailingContent;
    public final Popup.Result result;
    public final TextProvider labelContent;
    public final TextProvider supportingContent;
    /**
     * onConfirm precedes onDismiss in both the constructor and the call; both are Function0, so
     * swapping them would compile but exchange the two actions.
     */
    public final kotlin.jvm.functions.Function0 onConfirm;
    public final kotlin.jvm.functions.Function0 onDismiss;
    public final int changedFlags;
    /**
     * Forwarded to showConfirmPopup exactly as stored, with no updateChangedFlags step.
     */
    public final int defaultFlags;

    public PopupResultContent(final Modifier modifier, final TextProvider leadingContent, final TextProvider trailingContent, final Popup.Result result, final TextProvider labelContent, final TextProvider supportingContent, final kotlin.jvm.functions.Function0 onConfirm, final kotlin.jvm.functions.Function0 onDismiss, final int changedFlags, final int defaultFlags) {
        this.modifier = modifier;
        this.leadingContent = leadingContent;
        this.trailingContent = trailingContent;
        this.result = result;
        this.labelContent = labelContent;
        this.supportingContent = supportingContent;
        this.onConfirm = onConfirm;
        this.onDismiss = onDismiss;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    @Override
    public final Object invoke(final Object p1, final Object o) {
        // Casts its first argument to Composer; the flags passed on come from the stored fields,
        // not from the Number second argument.
        final Composer composer = (Composer)p1;
        ((Number)o).intValue();
        final Modifier modifier = this.modifier;
        final TextProvider leadingContent = this.leadingContent;
        final TextProvider trailingContent = this.trailingContent;
        final Popup.Result result = this.result;
        final TextProvider labelContent = this.labelContent;
        // Four TextProvider values in a row means only position tells leading, trailing, label and
        // supporting content apart.
        final TextProvider supportingContent = this.supportingContent;
        final kotlin.jvm.functions.Function0 onConfirm = this.onConfirm;
        final kotlin.jvm.functions.Function0 onDismiss = this.onDismiss;
        // The low bit is always forced on. Stored changedFlags 6 is passed to updateChangedFlags as 7, and 7
        // stays 7.
        final int n = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 0x1);
        PopupDialogs.showConfirmPopup(modifier, leadingContent, trailingContent, result, labelContent, supportingContent, onConfirm, onDismiss, composer, n, this.defaultFlags);
        return kotlin.Unit.INSTANCE;
    }
}
