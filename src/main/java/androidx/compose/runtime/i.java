/*
 * Two-argument function that, for any c, casts its arguments to a TextMeasureScope and an f_2.a_2
 * and returns a two-item list built from that value's a and b fields.
 */
package androidx.compose.runtime;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import it.ixdevex.centoottantasette.ui.modem.section.improve.ImproveScreenKt;
import saveable.TextMeasureScope;
import util.Lists;

public final class i implements Function2 {
    public final int c;

    /**
     * This form ignores selector and sets c to 2, while the two-argument form stores selector.
     * Since invoke has only a default branch, c never changes the result.
     */
    public i(int selector) {
        this.c = 2;
    }

    public i(int selector, byte unused) {
        this.c = selector;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        switch (this.c) {
            default: {
                TextMeasureScope measureText = (TextMeasureScope) p0;
                androidx.compose.ui.text.f_2.a_2 annotatedSubscriptRatio = (androidx.compose.ui.text.f_2.a_2) p1;
                // Yields a two-element list: the pair's a value and the androidx.compose.runtime.Composer.a result for b.
                return Lists.listOf(new Object[]{annotatedSubscriptRatio.a, androidx.compose.ui.text.m_2.a(annotatedSubscriptRatio.b, androidx.compose.ui.text.m_2.i, measureText)});
            }
        }
    }
}
