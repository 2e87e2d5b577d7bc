/*
 * Wraps PositionToTestKt.PositionToTest as a Compose content callback. It passes the stored
 * modifier, room list, tab-selection and action callbacks, and TestFwaIndoorViewModel.TestState in
 * that order, with flags from updateChangedFlags(1).
 */
package it.ixdevex.centoottantasette.ui.modem.section.testfwaindoor.ui;

import androidx.compose.runtime.RecomposeScopeImplKt;

import it.ixdevex.centoottantasette.ui.modem.section.testfwaindoor.TestFwaIndoorViewModel;

import java.util.List;

public final class TabContentLambda implements kotlin.jvm.functions.Function2 {
    public final androidx.compose.ui.Modifier $modifier;
    public final List $rooms;
    public final kotlin.jvm.functions.Function1 $onTabSelected;
    public final kotlin.jvm.functions.Function1 $onAction;
    public final TestFwaIndoorViewModel.TestState $testState;

    /**
     * All five values are captured once in final fields, so a change to the rooms or the test
     * state needs a new instance.
     */
    public TabContentLambda(androidx.compose.ui.Modifier modifier, List rooms, kotlin.jvm.functions.Function1 onTabSelected, kotlin.jvm.functions.Function1 onAction, TestFwaIndoorViewModel.TestState testState, int i) {
        this.$modifier = modifier;
        this.$rooms = rooms;
        this.$onTabSelected = onTabSelected;
        this.$onAction = onAction;
        this.$testState = testState;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
        ((Integer) obj2).getClass();
        int changedInstance = RecomposeScopeImplKt.updateChangedFlags(1);
        // TestFwaIndoorScreenContent calls PositionToTest directly, with a null modifier and flags
        // 0, rather than through this class.
        PositionToTestKt.PositionToTest(this.$modifier, this.$rooms, this.$onTabSelected, this.$onAction, this.$testState, composer, changedInstance);
        return kotlin.Unit.INSTANCE;
    }
}
