/*
 * Runs one of three composable bodies on the given Composer, chosen by $$type, which is fixed at
 * construction. Type 0 resolves a TextProvider against a Context and passes the text, with the
 * TimSans displaySmall style, to x6_2.b. Type 1 calls WifiPlusBanner, and every other value calls
 * VideoScreen. The two Object fields change meaning with the type, so each branch casts them to
 * what it needs.
 */
package it.ixdevex.centoottantasette.compose.ui;

import android.content.Context;

import androidx.compose.material3.x6_2;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import app.ui.components.TextProvider;
import it.ixdevex.centoottantasette.ui.home.ui.sections.WifiPlusBannerKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import app.theme.TimTextStyles;
import app.theme.TimTextStylesKt;
import app.ui2.VideoScreenKt;

public final class MultiLambda implements Function2 {
    public final Object $context;
    public final Object $modifier;
    public final int $$type;

    /**
     * The changed argument is not stored, and branches 1 and default use updateChangedFlags(1) in
     * its place.
     */
    public MultiLambda(Modifier modifier, Object context, int changed, int type) {
        this.$$type = type;
        this.$modifier = modifier;
        this.$context = context;
    }

    @Override
    public final Object invoke(Object composerObject, Object changed) {
        switch (this.$$type) {
            case 0: {
                Composer composer = (Composer) composerObject;
                int flags = (Integer) changed;
                // shouldExecute gets false as its first argument only when the low two flag bits
                // equal 2: flags 2 or 6 give false, while flags 0 or 3 give true. When it returns
                // false, skipToGroupEnd skips the whole group.
                if (composer.shouldExecute((flags & 3) != 2, flags & 1)) {
                    String text = ((TextProvider) this.$modifier).resolve((Context) this.$context);
                    ((TimTextStyles) composer.consume(TimTextStylesKt.LocalTimTextStyles)).timSans.getClass();
                    x6_2.b(text, null, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, TimTextStyles.TimSans.displaySmallStyle(composer, 0), composer, 0, 0, 131070);
                    break;
                } else {
                    composer.skipToGroupEnd();
                    break;
                }
            }
            case 1: {
                Composer composer = (Composer) composerObject;
                ((Number) changed).intValue();
                WifiPlusBannerKt.WifiPlusBanner(RecomposeScopeImplKt.updateChangedFlags(1), composer, (Modifier) this.$modifier, (Function0) this.$context);
                break;
            }
            default: {
                Composer composer = (Composer) composerObject;
                ((Number) changed).intValue();
                VideoScreenKt.VideoScreen((Modifier) this.$modifier, (String) this.$context, composer, RecomposeScopeImplKt.updateChangedFlags(1));
                break;
            }
        }
        return Unit.INSTANCE;
    }

    /**
     * Fixes type 0, so $modifier holds the provider and $context holds the Context, which branch 0
     * casts back.
     */
    public MultiLambda(TextProvider provider, Context context) {
        this.$$type = 0;
        this.$modifier = provider;
        this.$context = context;
    }
}
