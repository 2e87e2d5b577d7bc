/*
 * Captures the arguments of one SospcContent call and replays them each time it is invoked with a
 * composer. This lets the same content be drawn again with identical inputs.
 */
package it.ixdevex.centoottantasette.ui.assistenza.sospc;

import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function2;

import kotlin.Unit;

public final class SosPcScreenRenderer implements Function2 {
    public final boolean enabled;
    public final kotlin.jvm.functions.Function0 onPrimaryClick;
    public final kotlin.jvm.functions.Function0 onSecondaryClick;
    public final kotlin.jvm.functions.Function0 onTertiaryClick;
    public final Modifier modifier;

    /**
     * The flags argument is accepted but not stored, so it has no effect on later calls.
     */
    public SosPcScreenRenderer(boolean enabled, kotlin.jvm.functions.Function0 onPrimaryClick, kotlin.jvm.functions.Function0 onSecondaryClick, kotlin.jvm.functions.Function0 onTertiaryClick, Modifier modifier, int flags) {
        this.enabled = enabled;
        this.onPrimaryClick = onPrimaryClick;
        this.onSecondaryClick = onSecondaryClick;
        this.onTertiaryClick = onTertiaryClick;
        this.modifier = modifier;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // The incoming int is read and then dropped; SospcContent always receives RecomposeScopeImplKt.updateChangedFlags(1).
        int changed = RecomposeScopeImplKt.updateChangedFlags(1);
        // The stored values are passed unchanged, so every replay draws with the enabled flag,
        // handlers and modifier captured at construction.
        SospcScreenKt.SospcContent(this.enabled, this.onPrimaryClick, this.onSecondaryClick, this.onTertiaryClick, this.modifier, composer, changed);
        return Unit.INSTANCE;
    }
}
