/*
 * Acts as a two-argument function whose behaviour depends on variant. Variants 0, 1 and 2 emit
 * Compose content from a Composer and an Integer of changed flags, variant 3 reads an int from its
 * second argument, and any other value builds a two-element saved list for a TextStyleValue. The
 * one-int constructor always sets variant to 2, while the two-argument constructor takes the
 * variant as given.
 */
package unnamed;

import androidx.compose.foundation.gestures.snapping.d_2;
import androidx.compose.material3.j1_2;
import androidx.compose.material3.x6_2;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.i3_2;
import androidx.compose.ui.text.font.v_2;

import collections.ListUtils;
import kotlin.jvm.functions.Function2;
import it.ixdevex.centoottantasette.ui.wizard.identification.ui.WizardIdentificationContentKt;
import scope.TextMeasureScope;
import stdlib.Unit;
import textstyle.TextStyleMode;
import textstyle.TextStyleSavers;
import textstyle.TextStyleValue;
import theme.TextStyles;
import theme.TextStylesKt;

public final class ContentLambda implements Function2 {
    public final int variant;

    // Always selects the identification wizard content; the argument is ignored.
    public ContentLambda(int i) {
        this.variant = 2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        boolean z = false;
        switch (this.variant) {
            case 0:
                Composer composer = (Composer) obj;
                // z is true unless the low two flag bits equal exactly 2, so flags 0, 1 or 3 give
                // true and 2 gives false; the body runs only when composer.C returns true.
                if ((((Integer) obj2).intValue() & 3) != 2) {
                    z = true;
                }
                if (composer.C(((Integer) obj2).intValue() & 1, z)) {
                    j1_2.a(null, 2, androidx.collection.c_2.i(4279380674L), composer, 432, 1);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.a;
            case 1:
                Composer composer2 = (Composer) obj;
                if ((((Integer) obj2).intValue() & 3) != 2) {
                    z = true;
                }
                if (composer2.C(((Integer) obj2).intValue() & 1, z)) {
                    ((TextStyles) composer2.consume(TextStylesKt.LocalTextStyles)).sansLight.getClass();
                    x6_2.b("Cerca", null, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, TextStyles.SansLightStyles.titleStyle(composer2), composer2, 6, 0, 131070);
                } else {
                    composer2.skipToGroupEnd();
                }
                return Unit.a;
            case 2:
                Composer composer3 = (Composer) obj;
                ((Integer) obj2).getClass();
                WizardIdentificationContentKt.WizardIdentificationComposable(composer3, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1));
                return Unit.a;
            case 3:
                TextMeasureScope textMeasureScope = (TextMeasureScope) obj;
                // Returns the boxed c field of the second argument; the scope argument is cast but
                // not read.
                return Integer.valueOf(((v_2) obj2).c);
            default:
                TextMeasureScope saverScope = (TextMeasureScope) obj;
                TextStyleValue styleValue = (TextStyleValue) obj2;
                d_2 textSaverHolder = androidx.compose.ui.text.m_2.a_6;
                // The list holds the raw value first, then the mode wrapped in TextStyleMode and
                // passed through modeSaver with the same scope.
                return ListUtils.asList(new Object[]{styleValue.value, androidx.compose.ui.text.m_2.a(new TextStyleMode(styleValue.mode), TextStyleSavers.modeSaver, saverScope)});
        }
    }

    /**
     * Stores i as given, so 0 and 1 pick the composable branches, 3 the int lookup and any value
     * other than 0 to 3 the list saver.
     */
    public ContentLambda(int i, byte tag) {
        this.variant = i;
    }
}
