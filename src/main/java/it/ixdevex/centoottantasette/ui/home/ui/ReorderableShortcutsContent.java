package it.ixdevex.centoottantasette.ui.home.ui;

import androidx.compose.runtime.i3_2;

import it.ixdevex.centoottantasette.ui.home.shortcuts.HomeShortcuts;

/**
 * Composable body that re-invokes ShortcutsSurface with the captured modifier, size, reorderable
 * scope and shortcut.
 */
public final class ReorderableShortcutsContent implements kotlin.jvm.functions.Function2 {
    public final androidx.compose.ui.h_2 modifier;
    public final float size;
    public final sh.calvin.reorderable.d_2 reorderableScope;
    public final HomeShortcuts.Shortcut shortcut;
    public final int changed;

    public ReorderableShortcutsContent(androidx.compose.ui.h_2 modifier, float size, sh.calvin.reorderable.d_2 reorderableScope, HomeShortcuts.Shortcut shortcut, int changed) {
        this.modifier = modifier;
        this.size = size;
        this.reorderableScope = reorderableScope;
        this.shortcut = shortcut;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        androidx.compose.runtime.m_2 composer = (androidx.compose.runtime.m_2) obj;
        ((Integer) obj2).getClass();
        // The captured changed flags are passed on with bit 0 set. For example, changed 6 gives
        // i3_2.l(7). The incoming Integer is only type-checked.
        int updatedChanged = i3_2.l(changed | 1);
        HomeShortcutsUi.ShortcutsSurface(this.modifier, size, reorderableScope, shortcut, composer, updatedChanged);
        return kotlin.Unit.INSTANCE;
    }
}
