/*
 * Holds the arguments of one PopupDialogs.showButtonsDialog call and repeats that call when invoke
 * runs. The arguments include the button list, its click callback, the result and a dismiss
 * callback. The Integer given to invoke is read and dropped, and the call gets two masks built
 * from the two stored flag fields.
 */
package it.ixdevex.centoottantasette.compose.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import it.ixdevex.centoottantasette.model.ui.Popup;

import java.util.List;

import app.ui.components.TextProvider;

// Restart lambda that re-invokes PopupDialogs.showButtonsDialog on recomposition
public final class PopupListLambda implements kotlin.jvm.functions.Function2 {
    public final androidx.compose.ui.Modifier modifier;
    public final TextProvider titleProvider;
    public final TextProvider messageProvider;
    /**
     * Keeps the List reference given at construction, so a restart sees that same list object.
     */
    public final List buttons;
    public final kotlin.jvm.functions.Function1 onButtonClick;
    /**
     * Forwarded between onButtonClick and onDismiss, matching the constructor's parameter order.
     */
    public final Popup.Result result;
    public final kotlin.jvm.functions.Function0 onDismiss;
    public final int changedFlags;
    public final int changedFlags1;

    public PopupListLambda(androidx.compose.ui.Modifier modifier, TextProvider titleProvider, TextProvider messageProvider, List buttons, final kotlin.jvm.functions.Function1 onButtonClick, Popup.Result result, final kotlin.jvm.functions.Function0 onDismiss, int changedFlags, int changedFlags1) {
        this.modifier = modifier;
        this.titleProvider = titleProvider;
        this.messageProvider = messageProvider;
        this.buttons = buttons;
        this.onButtonClick = onButtonClick;
        this.result = result;
        this.onDismiss = onDismiss;
        this.changedFlags = changedFlags;
        this.changedFlags1 = changedFlags1;
    }

    @Override
    public final Object invoke(Object composerObj, Object changedObj) {
        Composer composer = (Composer) composerObj;
        ((Integer) changedObj).intValue();
        // The dialog restarts with the stored flags and bit 0 set, while invoke's own changed
        // value is dropped. changedFlags1 stays as captured. Example: 0x100 and 1 go on as
        // RecomposeScopeImplKt.updateChangedFlags(0x101) and 1.
        int i = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
        PopupDialogs.showButtonsDialog(this.modifier, this.titleProvider, this.messageProvider, this.buttons, this.onButtonClick, this.result, this.onDismiss, composer, i, this.changedFlags1);
        // Unit.INSTANCE is the Function2 result. What the dialog shows comes from
        // showButtonsDialog alone.
        return kotlin.Unit.INSTANCE;
    }
}
