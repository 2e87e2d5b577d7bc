/*
 * Compose content for the home screen's staggered grid. Compose calls it with a Composer and
 * changed flags. It builds a full-size modifier with the theme's onPrimary background and chooses
 * the column count from coverage. It then takes spacing from the local Dimensions and emits the
 * lazy staggered grid. The grid's item content is a lambda remembered per UiState instance.
 */
package it.ixdevex.centoottantasette.ui.home.ui;

import androidx.compose.foundation.BackgroundKt;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.foundation.layout.b2_2;
import androidx.compose.foundation.layout.f0_2;
import androidx.compose.foundation.layout.w1_2;
import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridState;
import androidx.compose.foundation.lazy.staggeredgrid.o0_2;
import androidx.compose.runtime.t0_2;
import androidx.compose.ui.graphics.z0_2;

import it.ixdevex.centoottantasette.ui.home.HomeFragmentViewModel;

import app.theme.AppColors;
import app.theme.ColorTheme;
import app.theme.Dimensions;
import app.theme.SpacingTokens;

public final class HomeGridContent implements kotlin.jvm.functions.Function2 {
    public final androidx.compose.ui.Modifier modifier;
    public final boolean isThereAnyCoverage;
    public final LazyStaggeredGridState listState;
    public final HomeFragmentViewModel.UiState viewModel;

    public HomeGridContent(androidx.compose.ui.Modifier modifier, boolean isThereAnyCoverage, LazyStaggeredGridState listState, HomeFragmentViewModel.UiState viewModel) {
        this.modifier = modifier;
        this.isThereAnyCoverage = isThereAnyCoverage;
        this.listState = listState;
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
        int changed = (Integer) obj2;
        int columns = 2;
        // (changed & 3) != 2 is the must-run hint. When it is false and shouldExecute allows it,
        // the body is skipped through skipToGroupEnd.
        if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
            f0_2 fillMaxSize = SizeKt.c;
            androidx.compose.ui.Modifier modifierFillMaxSize = modifier.n(fillMaxSize);
            ((AppColors) composer.consume(ColorTheme.localAppColors)).defaultColors.getClass();
            androidx.compose.ui.Modifier modifierBackground = BackgroundKt.b(modifierFillMaxSize, AppColors.DefaultColors.onPrimary, z0_2.a);
            // With no coverage the grid has one column, otherwise two. For example,
            // isThereAnyCoverage false gives 1 and true gives 2.
            o0_2.a_2 cells = new o0_2.a_2(!isThereAnyCoverage ? 1 : columns);
            t0_2 localSpacing = SpacingTokens.localSpacing;
            // The same defaultSpacing value is used for the grid gaps and for the padding built on
            // the next line.
            float grid = ((Dimensions) composer.consume(localSpacing)).defaultSpacing;
            b2_2 padding = w1_2.a(1, 0.0F, ((Dimensions) composer.consume(localSpacing)).defaultSpacing);
            androidx.compose.foundation.layout.e_2.c arrangement = androidx.compose.foundation.layout.e_2.d;
            HomeFragmentViewModel.UiState viewModel = this.viewModel;
            boolean viewModelChanged = composer.changedInstance(viewModel);
            Object value = composer.rememberedValue();
            // The content lambda is rebuilt only on first composition, when the slot holds the
            // Empty marker, or when the UiState instance changes. Otherwise the remembered lambda
            // is reused, so the grid is not handed a new function on each recomposition.
            if (viewModelChanged || value == androidx.compose.runtime.Composer.Companion.getEmpty()) {
                value = new androidx.compose.foundation.text.contextmenu.internal.UnaryAppLambdas(viewModel, 3);
                composer.updateRememberedValue(value);
            }
            kotlin.jvm.functions.Function1 content = (kotlin.jvm.functions.Function1) value;
            androidx.compose.foundation.lazy.staggeredgrid.e_2.a(cells, modifierBackground, listState, padding, grid, arrangement, null, false, null, content, composer,
                    1572864);
        } else {
            // Skipping keeps the grid's previous output without re-reading the theme or state.
            composer.skipToGroupEnd();
        }
        return kotlin.Unit.INSTANCE;
    }
}
