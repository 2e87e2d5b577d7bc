/*
 * Repeats ToggleableSectionKt.ToggleableSection with a stored modifier, title, item list and
 * selection callback. The captured flags are forwarded, with bit 1 set, through
 * updateChangedFlags.
 */
package it.ixdevex.centoottantasette.compose.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import java.util.List;

public final class ListContent implements kotlin.jvm.functions.Function2 {
    public final androidx.compose.ui.Modifier modifier;
    public final String title;
    public final List items;
    public final kotlin.jvm.functions.Function1 onSelect;
    /**
     * Captured flag bits. invoke ORs in 1 before conversion, so 0 becomes 1 and 2 becomes 3.
     */
    public final int flags;

    public ListContent(androidx.compose.ui.Modifier modifier, String title, List items, kotlin.jvm.functions.Function1 onSelect, int flags) {
        this.modifier = modifier;
        this.title = title;
        this.items = items;
        this.onSelect = onSelect;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        Composer composer = (Composer) p0;
        ((Integer) p1).getClass();
        int iB = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
        ToggleableSectionKt.ToggleableSection(this.modifier, this.title, this.items, this.onSelect, composer, iB);
        return kotlin.Unit.INSTANCE;
    }
}
