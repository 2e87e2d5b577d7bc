/*
 * Selection callback for a list entry. It reads the String at index, stores it in selectedState,
 * reports it to onSelect and then hides the list by setting visibleState to false.
 */
package it.ixdevex.centoottantasette.compose.ui;

import java.util.List;

public final class SelectItemAction implements kotlin.jvm.functions.Function0 {
    public final List items;
    public final int index;
    public final kotlin.jvm.functions.Function1 onSelect;
    public final androidx.compose.runtime.MutableState selectedState;
    public final androidx.compose.runtime.MutableState visibleState;

    public SelectItemAction(
            List items,
            int index,
            kotlin.jvm.functions.Function1 onSelect,
            androidx.compose.runtime.MutableState selectedState,
            androidx.compose.runtime.MutableState visibleState) {
        this.items = items;
        this.index = index;
        this.onSelect = onSelect;
        this.selectedState = selectedState;
        this.visibleState = visibleState;
    }

    @Override
    public final Object invoke() {
        // index must be within items, or get throws IndexOutOfBoundsException before any state
        // changes. The element must also be a String.
        String item = (String) this.items.get(this.index);
        androidx.compose.runtime.MutableState mutableStateHolder = this.selectedState;
        mutableStateHolder.setValue(item);
        // onSelect receives the value read back from selectedState, which equals the item just
        // stored.
        this.onSelect.invoke((String) mutableStateHolder.getValue());
        // Hiding happens last, so onSelect runs while the list is still marked visible.
        this.visibleState.setValue(Boolean.FALSE);
        return kotlin.Unit.INSTANCE;
    }
}
