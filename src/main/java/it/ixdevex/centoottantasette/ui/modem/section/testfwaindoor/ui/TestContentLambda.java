/*
 * Wraps AlertTestFwaKt.MeasureRow as a Compose content callback, forwarding the stored modifier,
 * title, subtitle and long timestamp together with the composer.
 */
package it.ixdevex.centoottantasette.ui.modem.section.testfwaindoor.ui;

import androidx.compose.runtime.RecomposeScopeImplKt;

public final class TestContentLambda implements kotlin.jvm.functions.Function2 {
    public final androidx.compose.ui.Modifier $modifier;
    public final String $title;
    public final String $subtitle;
    public final long $timestamp;

    /**
     * The values are final, so a row that shows a new timestamp needs a new instance.
     */
    public TestContentLambda(androidx.compose.ui.Modifier modifier, String title, String subtitle, long timestamp, int i) {
        this.$modifier = modifier;
        this.$title = title;
        this.$subtitle = subtitle;
        this.$timestamp = timestamp;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
        ((Integer) obj2).getClass();
        int changedInstance = RecomposeScopeImplKt.updateChangedFlags(1);
        // Flags are derived from the constant 1, not from the caller's flags.
        AlertTestFwaKt.MeasureRow(this.$modifier, this.$title, this.$subtitle, this.$timestamp, composer, changedInstance);
        return kotlin.Unit.INSTANCE;
    }
}
