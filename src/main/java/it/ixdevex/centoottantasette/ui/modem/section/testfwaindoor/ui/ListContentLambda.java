/*
 * Holds one of two Compose content callbacks, chosen by the $kind$ColorPainter value that each
 * constructor fixes. The Modifier, CoverageMapData and measure list constructor sets kind 0, which
 * draws PlanimetriaScreenKt.PlanimetriaPanel. The Painter, AnnotatedString and TextStyle
 * constructor sets kind 1, which draws ImageWithCaptionKt.ImageWithCaption. The three Object
 * fields are shared slots whose meaning depends on the kind, so invoke casts them back to the
 * types the matching constructor stored.
 */
package it.ixdevex.centoottantasette.ui.modem.section.testfwaindoor.ui;

import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.graphics.painter.Painter;

import coverage.map.CoverageMapData;
import it.ixdevex.centoottantasette.model.modem.CoverageFwaMeasure;
import it.ixdevex.centoottantasette.ui.wizard.repeater.ImageWithCaptionKt;

import java.util.List;

public final class ListContentLambda implements kotlin.jvm.functions.Function2 {
    public final int $kind$ColorPainter;
    public final int $changed;
    public final Object $content;
    public final Object $data;
    public final Object $this_items;

    public ListContentLambda(int changed, Painter painter, androidx.compose.ui.text.AnnotatedString caption, androidx.compose.ui.text.TextStyle captionStyle, int i) {
        this.$kind$ColorPainter = 1;
        this.$changed = changed;
        this.$content = painter;
        this.$data = caption;
        this.$this_items = captionStyle;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Kind 0 takes case 0, while kind 1 and any other value fall to default, so a new kind
        // needs its own case before default.
        switch (this.$kind$ColorPainter) {
            case 0:
                androidx.compose.ui.Modifier modifier = (androidx.compose.ui.Modifier) this.$content;
                CoverageMapData coverageMapData = (CoverageMapData) this.$data;
                List<CoverageFwaMeasure> list = (List) this.$this_items;
                androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
                ((Integer) obj2).getClass();
                // The stored flags get their lowest bit set before updateChangedFlags; for
                // example, a $changed of 6 becomes 7.
                PlanimetriaScreenKt.PlanimetriaPanel(modifier, coverageMapData, list, composer, RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1));
                return kotlin.Unit.INSTANCE;
            default:
                Painter painter = (Painter) this.$content;
                androidx.compose.ui.text.AnnotatedString caption = (androidx.compose.ui.text.AnnotatedString) this.$data;
                androidx.compose.ui.text.TextStyle captionStyle = (androidx.compose.ui.text.TextStyle) this.$this_items;
                androidx.compose.runtime.Composer composer2 = (androidx.compose.runtime.Composer) obj;
                ((Integer) obj2).getClass();
                int changed$default = RecomposeScopeImplKt.updateChangedFlags(65);
                // Here $changed is the first argument of ImageWithCaption, and the flags passed
                // are computed from the fixed 65 rather than from $changed.
                ImageWithCaptionKt.ImageWithCaption(this.$changed, painter, caption, captionStyle, composer2, changed$default);
                return kotlin.Unit.INSTANCE;
        }
    }

    public ListContentLambda(androidx.compose.ui.Modifier modifier, CoverageMapData coverageMapData, List<CoverageFwaMeasure> list, int changed) {
        this.$kind$ColorPainter = 0;
        this.$content = modifier;
        this.$data = coverageMapData;
        this.$this_items = list;
        this.$changed = changed;
    }
}
