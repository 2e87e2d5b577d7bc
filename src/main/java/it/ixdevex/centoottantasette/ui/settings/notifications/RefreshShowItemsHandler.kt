/*
 * Hides loading once a refreshed ShowItems arrives. It does not publish the state; UiStateNotifier
 * does that.
 */
package it.ixdevex.centoottantasette.ui.settings.notifications

import kotlin.jvm.functions.Function1

private class RefreshShowItemsHandler(
    private val viewModel: NotificationFragmentViewModel
) : Function1<NotificationFragmentViewModel.UiState.ShowItems, Unit> {
    override fun invoke(it: NotificationFragmentViewModel.UiState.ShowItems) {
        viewModel.hideLoading()
    }
}
