/*
 * Re-runs NotificationsSettingsKt.NotificationsSection with arguments fixed at construction, in
 * the Function2 (Composer, Integer) shape Compose uses for restartable content. The loading state,
 * UI state, changed flags and defaults mask are final fields. A later invoke therefore draws the
 * section from the same values rather than reading any view model again.
 */
package it.ixdevex.centoottantasette.ui.settings.notifications.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import app.dispatch3.NotificationViewModel;

import it.ixdevex.centoottantasette.ui.base.BaseViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class NotificationsSectionLambda implements Function2 {

    public final Modifier modifier;
    public final BaseViewModel.LoadingState loadingState;
    public final NotificationViewModel.UiState uiState;
    public final int changed;
    /**
     * Passed through unchanged as the last argument of NotificationsSection, while changed is
     * adjusted first.
     */
    public final int defaults;

    public NotificationsSectionLambda(Modifier modifier, BaseViewModel.LoadingState loadingState, NotificationViewModel.UiState uiState, int changed, int defaults) {
        this.modifier = modifier;
        this.loadingState = loadingState;
        this.uiState = uiState;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object composerValue, Object changedValue) {
        Composer composer = (Composer) composerValue;
        ((Integer) changedValue).intValue();
        // For example changed = 4 becomes 5 before updateChangedFlags; the changedValue argument
        // plays no part.
        int updatedChanged = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        BaseViewModel.LoadingState loadingState = this.loadingState;
        NotificationViewModel.UiState uiState = this.uiState;
        NotificationsSettingsKt.NotificationsSection(this.modifier, loadingState, uiState, composer, updatedChanged, this.defaults);
        return Unit.INSTANCE;
    }
}
