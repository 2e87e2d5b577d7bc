/*
 * Wraps SuggestionsKt.SuggestionItem as a Compose content callback, forwarding the stored title,
 * int icon, enabled flag and message with the composer and flags from updateChangedFlags(1).
 */
package it.ixdevex.centoottantasette.ui.modem.section.testfwaindoor.ui;

import androidx.compose.runtime.RecomposeScopeImplKt;

public final class TextContentLambda implements kotlin.jvm.functions.Function2 {
    public final String $title;
    public final int $icon;
    public final boolean $enabled;
    public final String $message;

    /**
     * The four values are fixed at construction, so an item whose enabled state changes needs a
     * new instance.
     */
    public TextContentLambda(String title, int icon, boolean enabled, String message, int i) {
        this.$title = title;
        this.$icon = icon;
        this.$enabled = enabled;
        this.$message = message;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
        ((Integer) obj2).getClass();
        int changedInstance = RecomposeScopeImplKt.updateChangedFlags(1);
        SuggestionsKt.SuggestionItem(this.$title, this.$icon, this.$enabled, this.$message, composer, changedInstance);
        return kotlin.Unit.INSTANCE;
    }
}
