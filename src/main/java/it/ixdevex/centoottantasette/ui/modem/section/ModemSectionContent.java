/*
 * Holds the title, subtitle, optional icon resource, click action and loading state of one modem
 * info row. When invoked, it calls ModemFwaSectionKt.ModemInfoRow with them in that order, using
 * the Composer passed as the first argument.
 */
package it.ixdevex.centoottantasette.ui.modem.section;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function0;

import kotlin.Unit;

public final class ModemSectionContent implements Function2 {
    public final FwaLoadingState $loadingState;
    public final Function0 $onClick;
    public final Integer $iconRes;
    public final String $subtitle;
    public final String $title;

    public ModemSectionContent(String str, String str2, Integer num, Function0 zeroArgAction, FwaLoadingState fwaLoadingState, int i) {
        this.$title = str;
        this.$subtitle = str2;
        this.$iconRes = num;
        this.$onClick = zeroArgAction;
        this.$loadingState = fwaLoadingState;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The first argument must be a Composer or the cast throws ClassCastException. The second
        // argument is not read, and the flags always come from updateChangedFlags(1).
        ModemFwaSectionKt.ModemInfoRow(this.$title, this.$subtitle, this.$iconRes, this.$onClick, this.$loadingState, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(1));
        return Unit.INSTANCE;
    }
}
