/*
 * Replays LoaderComposablesKt.LabeledLoaderVisibility with a captured modifier, enabled flag,
 * text, Alignment and content lambda when Compose invokes it with a Composer. The content is
 * handed on as a Function2, and defaultFlags follows the derived changed flags.
 */
package it.ixdevex.centoottantasette.compose.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import androidx.compose.ui.Modifier;

public final class ToggleContent implements kotlin.jvm.functions.Function2 {
    public final Modifier modifier;
    public final boolean enabled;
    public final String text;
    /**
     * Holds an Alignment; it fills the fourth argument of LabeledLoaderVisibility.
     */
    public final androidx.compose.ui.Alignment style;
    public final ComposableLambdaImpl content;
    /**
     * Never passed as stored; invoke derives the passed flags from it.
     */
    public final int changedFlags;
    public final int defaultFlags;

    public ToggleContent(final Modifier modifier, final boolean enabled, final String text, final androidx.compose.ui.Alignment style, final ComposableLambdaImpl content, final int changedFlags, final int defaultFlags) {
        this.modifier = modifier;
        this.enabled = enabled;
        this.text = text;
        this.style = style;
        this.content = content;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    @Override
    public final Object invoke(final Object p1, final Object o) {
        // The first argument must be a Composer; the Number second argument does not affect the
        // flags passed on.
        final Composer composer = (Composer)p1;
        ((Number)o).intValue();
        final Modifier modifier = this.modifier;
        final boolean enabled = this.enabled;
        final String text = this.text;
        final androidx.compose.ui.Alignment style = this.style;
        final ComposableLambdaImpl content = this.content;
        // Stored flags 2 become 3 before updateChangedFlags. defaultFlags is passed as stored.
        final int n = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 0x1);
        LoaderComposablesKt.LabeledLoaderVisibility(modifier, enabled, text, style, (kotlin.jvm.functions.Function2) content, composer, n, this.defaultFlags);
        return kotlin.Unit.INSTANCE;
    }
}
