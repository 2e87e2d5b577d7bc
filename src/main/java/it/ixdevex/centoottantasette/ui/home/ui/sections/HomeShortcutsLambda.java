/*
 * Redraws one shortcut item through Compose. The constructor stores a modifier, a
 * HomeShortcuts.Shortcut, an enabled flag and a click callback. Each invoke casts its first
 * argument to the Composer and hands all four values to HomeShortcutsKt.ShortcutItem.
 */
package it.ixdevex.centoottantasette.ui.home.ui.sections;

import androidx.compose.runtime.RecomposeScopeImplKt;

import it.ixdevex.centoottantasette.ui.home.shortcuts.HomeShortcuts;

/**
 * Ricompone il singolo item della griglia scorciatoie.
 */
public final class HomeShortcutsLambda implements kotlin.jvm.functions.Function2 {
    public final androidx.compose.ui.Modifier modifier;
    public final HomeShortcuts.Shortcut shortcut;
    public final boolean enabled;
    public final kotlin.jvm.functions.Function0 onClick;

    public HomeShortcutsLambda(final androidx.compose.ui.Modifier modifier,
                       final HomeShortcuts.Shortcut shortcut,
                       final boolean enabled,
                       final kotlin.jvm.functions.Function0 onClick,
                       int changed) {
        this.modifier = modifier;
        this.shortcut = shortcut;
        this.enabled = enabled;
        this.onClick = onClick;
    }

    @Override
    public final Object invoke(Object o, Object o2) {
        // A first argument that is not a Composer throws ClassCastException here.
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) o;
        int changed = ((Integer) o2).intValue();
        // The mask comes from the constant 1 alone, so every invoke passes the same value whatever
        // Integer arrives.
        int afterChange = RecomposeScopeImplKt.updateChangedFlags(1);
        HomeShortcutsKt.ShortcutItem(this.modifier, this.shortcut, this.enabled, this.onClick, composer, afterChange);
        return kotlin.Unit.INSTANCE;
    }
}
