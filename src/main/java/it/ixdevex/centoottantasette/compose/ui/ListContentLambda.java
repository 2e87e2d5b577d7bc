/*
 * Captures the arguments of one PopupDialogs.showSelectionDialog call and repeats that call from
 * invoke with the stored values. There is only one change mask here. invoke drops its own Integer
 * argument and passes changedFlags with bit 0 set.
 */
package it.ixdevex.centoottantasette.compose.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import java.util.List;

import app.ui.components.TextProvider;

// Restart lambda that re-invokes PopupDialogs.showSelectionDialog on recomposition
public final class ListContentLambda implements kotlin.jvm.functions.Function2 {
    public final androidx.compose.ui.Modifier modifier;
    public final TextProvider titleProvider;
    /**
     * leftItems, rightItems and items hold the List references given to the constructor and are
     * handed on in that order.
     */
    public final List leftItems;
    public final List rightItems;
    public final List items;
    public final kotlin.jvm.functions.Function1 onItemClick;
    public final kotlin.jvm.functions.Function0 onDismiss;
    public final int changedFlags;

    public ListContentLambda(androidx.compose.ui.Modifier modifier, TextProvider titleProvider, List leftItems, List rightItems, List items, final kotlin.jvm.functions.Function1 onItemClick, kotlin.jvm.functions.Function0 onDismiss, int changedFlags) {
        this.modifier = modifier;
        this.titleProvider = titleProvider;
        this.leftItems = leftItems;
        this.rightItems = rightItems;
        this.items = items;
        this.onItemClick = onItemClick;
        this.onDismiss = onDismiss;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object composerObj, Object changedObj) {
        Composer composer = (Composer) composerObj;
        ((Integer) changedObj).intValue();
        // Example: a stored changedFlags of 0x36 becomes updateChangedFlags(0x37). A value whose
        // bit 0 is already set is left unchanged by the OR.
        int i = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
        PopupDialogs.showSelectionDialog(this.modifier, this.titleProvider, this.leftItems, this.rightItems, this.items, this.onItemClick, this.onDismiss, composer, i);
        return kotlin.Unit.INSTANCE;
    }
}
