/*
 * Serves two screens with one class. kind picks the composable, and invoke forwards the stored
 * modifier and item list, with a fixed mask, to either the sections pager or the notifications
 * line-selection section.
 */
package it.ixdevex.centoottantasette.ui.home.ui.sections;

import androidx.compose.runtime.RecomposeScopeImplKt;

import java.util.List;

public final class SwitchableSectionLambda implements kotlin.jvm.functions.Function2 {
    /**
     * Only 0 is special; every other value, negative ones included, takes the default branch.
     */
    public final int kind;
    public final androidx.compose.ui.Modifier modifier;
    public final List items;

    public SwitchableSectionLambda(final androidx.compose.ui.Modifier modifier,
                      final List items,
                      int changed, int kind) {
        this.kind = kind;
        this.modifier = modifier;
        this.items = items;
    }

    @Override
    public final Object invoke(Object o, Object o2) {
        final int i = this.kind;
        final androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) o;
        int changed = ((Integer) o2).intValue();
        switch (i) {
        case 0:
            // Both branches compute the same updateChangedFlags(1) mask.
            int mixBits = RecomposeScopeImplKt.updateChangedFlags(1);
            SectionsScreenKt.SectionsPager(this.modifier, this.items, composer, mixBits);
            return kotlin.Unit.INSTANCE;
        // For example, kind = 1 lands here and calls LineSelectionSection.
        default:
            int mixBits2 = RecomposeScopeImplKt.updateChangedFlags(1);
            it.ixdevex.centoottantasette.ui.settings.notifications.ui.NotificationsSettingsKt.LineSelectionSection(this.modifier, this.items, composer, mixBits2);
            return kotlin.Unit.INSTANCE;
        }
    }
}
