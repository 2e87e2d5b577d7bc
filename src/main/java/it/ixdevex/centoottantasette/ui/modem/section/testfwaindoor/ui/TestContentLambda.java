package it.ixdevex.centoottantasette.ui.modem.section.testfwaindoor.ui;

import androidx.compose.runtime.i3_2;

/**
 * Forwards the four captured values unchanged to MeasureRow. The second invoke argument must be an
 * Integer or the cast throws.
 */
public final class TestContentLambda implements kotlin.jvm.functions.Function2 {
    public final androidx.compose.ui.h_2 $modifier;
    public final String $title;
    public final String $subtitle;
    public final long $timestamp;

    /**
     * The trailing int is accepted but never stored.
     */
    public TestContentLambda(androidx.compose.ui.h_2 modifier, String title, String subtitle, long timestamp, int i) {
        this.$modifier = modifier;
        this.$title = title;
        this.$subtitle = subtitle;
        this.$timestamp = timestamp;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        androidx.compose.runtime.m_2 composer = (androidx.compose.runtime.m_2) obj;
        ((Integer) obj2).getClass();
        int changedInstance = i3_2.l(1);
        AlertTestFwaKt.MeasureRow(this.$modifier, this.$title, this.$subtitle, this.$timestamp, composer, changedInstance);
        return kotlin.Unit.INSTANCE;
    }
}
