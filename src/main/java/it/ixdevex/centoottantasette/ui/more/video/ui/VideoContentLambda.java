/*
 * Renders one Compose item when invoked with a Composer and a changed-flags value. The constructor
 * stores a modifier, four untyped values and a variant, and invoke picks a branch by variant.
 * Variant 0 reads the values as three strings and a click callback and passes them to
 * VideoItemKtKt.VideoItem; any other variant draws nothing and returns null instead of Unit.
 */
package it.ixdevex.centoottantasette.ui.more.video.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;


import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;





public final class VideoContentLambda implements Function2 {
    // Selects which composable this lambda renders.
    public final int variant;
    public final Modifier modifier;
    /**
     * Untyped slots that invoke casts by variant. For variant 0 the first three must be Strings
     * (or null) and the fourth a Function0, or a ClassCastException is thrown at render time.
     */
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;

    public VideoContentLambda(Modifier modifier, Object first, Object second, Object third, Object fourth, int changed, int variant) {
        this.variant = variant;
        this.modifier = modifier;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    @Override
    public final Object invoke(Object composerValue, Object changedValue) {
        switch (this.variant) {
            case 0: {
                String firstText = (String) this.first;
                String secondText = (String) this.second;
                String thirdText = (String) this.third;
                Function0 onClick = (Function0) this.fourth;
                Composer composer = (Composer) composerValue;
                ((Integer) changedValue).intValue();
                // The flags passed on are always updateChangedFlags(1), not derived from the
                // constructor's changed argument or from changedValue.
                int changed = RecomposeScopeImplKt.updateChangedFlags(1);
                VideoItemKtKt.VideoItem(this.modifier, firstText, secondText, thirdText, onClick, composer, changed);
                return Unit.INSTANCE;
            }
        }
        return null;
    }
}
