/*
 * A Compose restart block that calls HomeShortcutsUi.ShortcutsSurface again with the modifier,
 * size, reorderable scope, shortcut and changed flags captured when it was built.
 */
package it.ixdevex.centoottantasette.ui.home.ui;

import androidx.compose.runtime.RecomposeScopeImplKt;

import it.ixdevex.centoottantasette.ui.home.shortcuts.HomeShortcuts;

public final class ReorderableShortcutsContent implements kotlin.jvm.functions.Function2 {
    public final androidx.compose.ui.Modifier modifier;
    /**
     * size is forwarded as-is to ShortcutsSurface on each invocation.
     */
    public final float size;
    public final sh.calvin.reorderable.d_2 reorderableScope;
    public final HomeShortcuts.Shortcut shortcut;
    /**
     * changed holds the caller's original flags and is reused on every invocation rather than
     * taken from the Integer Compose passes in.
     */
    public final int changed;

    public ReorderableShortcutsContent(androidx.compose.ui.Modifier modifier, float size, sh.calvin.reorderable.d_2 reorderableScope, HomeShortcuts.Shortcut shortcut, int changed) {
        this.modifier = modifier;
        this.size = size;
        this.reorderableScope = reorderableScope;
        this.shortcut = shortcut;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
        ((Integer) obj2).getClass();
        // The captured changed flags are passed on with bit 0 set. For example, changed 6 gives
        // RecomposeScopeImplKt.updateChangedFlags(7). The incoming Integer is only type-checked.
        int updatedChanged = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
        // The Composer used is the one Compose supplies with this invocation, so the surface
        // recomposes within the current composition.
        HomeShortcutsUi.ShortcutsSurface(this.modifier, size, reorderableScope, shortcut, composer, updatedChanged);
        // Unit is returned only to satisfy Function2, since the composable emits UI rather than a
        // value.
        return kotlin.Unit.INSTANCE;
    }
}
