/*
 * Emits one tab per TabRowSection through t5_2.b and marks as checked the tab whose position
 * equals the value from $selectedIndex.r(). The TabRowStyle decides whether each tab's unselected
 * and selected values come from the default or the traffic colours in AppColors. Each tab's click
 * callback is a StateResetAction built from its position and $selectedIndex. That callback is
 * remembered, so it is rebuilt only when the position changes.
 */
package it.ixdevex.centoottantasette.compose.ui;

import androidx.compose.material3.t5_2;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.o1_2;

import java.util.List;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import app.theme.AppColors;
import app.theme.ColorTheme;

public final class TabRowLambda implements Function2 {
    public final List<TabRowSection> $tabs;
    public final o1_2 $selectedIndex;
    public final TabRowStyle $style;

    public TabRowLambda(List<TabRowSection> tabs, TabRowStyle style, o1_2 selectedIndex) {
        this.$tabs = tabs;
        this.$style = style;
        this.$selectedIndex = selectedIndex;
    }

@Override
public final Object invoke(Object composerObject, Object changed) {
    Composer composer = (Composer) composerObject;
    int flags = (Integer) changed;
    // shouldExecute gets false as its first argument only when flags & 3 equals 2, such as flags
    // 2, and the whole row is then skipped through skipToGroupEnd.
    if (composer.shouldExecute((flags & 3) != 2, flags & 1)) {
        List<TabRowSection> list = this.$tabs;
        int tabIndex = 0;
        for (Object element : list) {
            int index = tabIndex + 1;
            // tabIndex turns negative only after an int overflow past Integer.MAX_VALUE elements,
            // which throwIndexOverflow reports.
            if (tabIndex < 0) {
                CollectionsKt.throwIndexOverflow();
                throw null;
            }
            TabRowSection tab = (TabRowSection) element;
            o1_2 selectedIndex = this.$selectedIndex;

            // With three tabs and r() returning 1, checked is false, true and false in turn.
            boolean checked = selectedIndex.r() == tabIndex;
            long unselectedColorValue;
            long selectedColorValue;

            // The style's ordinal goes through TabRowComposables.WhenMappings to case 1 or 2, and
            // each case reads its value inside its own replace group with a distinct key.
            switch (TabRowComposables.WhenMappings.$SwitchMap$it$ixdevex$centoottantasette$compose$ui$TabRowStyle[this.$style.ordinal()]) {
                case 1:
                    composer.startReplaceGroup(194737390);
                    ((AppColors) composer.consume(ColorTheme.LocalAppColors)).sectionsColors.tabRow.tabRowDefaultColors.getClass();
                    unselectedColorValue = AppColors.SectionsColors.TabRow.TabRowDefaultColors.unselectedContainerAlpha;
                    composer.endReplaceGroup();
                    break;
                case 2:
                    composer.startReplaceGroup(194740718);
                    ((AppColors) composer.consume(ColorTheme.LocalAppColors)).sectionsColors.tabRow.tabRowTrafficColors.getClass();
                    unselectedColorValue = AppColors.SectionsColors.TabRow.TabRowTrafficColors.unselectedContainerAlpha;
                    composer.endReplaceGroup();
                    break;
                // A style with no mapping still opens and closes a group, keeping start and end
                // calls paired, before NoWhenBranchMatchedException is thrown.
                default:
                    composer.startReplaceGroup(194733920);
                    composer.endReplaceGroup();
                    throw new NoWhenBranchMatchedException();
            }

            // The same mapping is read a second time for the selected value, so both values come
            // from the same colour set.
            switch (TabRowComposables.WhenMappings.$SwitchMap$it$ixdevex$centoottantasette$compose$ui$TabRowStyle[this.$style.ordinal()]) {
                case 1:
                    composer.startReplaceGroup(194746896);
                    ((AppColors) composer.consume(ColorTheme.LocalAppColors)).sectionsColors.tabRow.tabRowDefaultColors.getClass();
                    selectedColorValue = AppColors.SectionsColors.TabRow.TabRowDefaultColors.selectedContainerAlpha;
                    composer.endReplaceGroup();
                    break;
                case 2:
                    composer.startReplaceGroup(194750288);
                    ((AppColors) composer.consume(ColorTheme.LocalAppColors)).sectionsColors.tabRow.tabRowTrafficColors.getClass();
                    selectedColorValue = AppColors.SectionsColors.TabRow.TabRowTrafficColors.selectedContainerAlpha;
                    composer.endReplaceGroup();
                    break;
                default:
                    composer.startReplaceGroup(194743428);
                    composer.endReplaceGroup();
                    throw new NoWhenBranchMatchedException();
            }

            // Remember the click callback of this tab, keyed on its index
            boolean changedKey = composer.changed(tabIndex);
            Object onClickLambda = composer.rememberedValue();
            // A new StateResetAction is made when composer.changed(tabIndex) reports a different
            // index from the last pass, or when the remembered slot holds Composer.Companion.a. It
            // is then stored for later passes.
            if (changedKey || onClickLambda == Composer.Companion.a) {
                onClickLambda = new StateResetAction(tabIndex, selectedIndex);
                composer.updateRememberedValue(onClickLambda);
            }

            // The tab's label is a remembered composable lambda wrapping c0_2, built from this tab
            // and the number 2.
            t5_2.b(
                    checked,
                    (Function0<Unit>) onClickLambda,
                    null,
                    false,
                    androidx.compose.runtime.internal.ComposableLambdaKt.rememberComposableLambda(1958209856, true, new androidx.compose.foundation.text.selection.c0_2(tab, 2), composer, 54),
                    null,
                    unselectedColorValue,
                    selectedColorValue,
                    composer,
                    24576,
                    300
            );

            // index was computed at the top of the body, so tabIndex advances by one per element
            // even though the for-each loop has no counter of its own.
            tabIndex = index;
        }
    } else {
        composer.skipToGroupEnd();
    }
    return Unit.INSTANCE;
}
}
