/*
 * On a refresh error this only hides the loading indicator, and the throwable is discarded.
 */
package it.ixdevex.centoottantasette.ui.settings.notifications

import kotlin.jvm.functions.Function1

private class RefreshErrorHandler(
    private val viewModel: NotificationFragmentViewModel
) : Function1<Throwable, Unit> {
    override fun invoke(e: Throwable) {
        viewModel.hideLoading()
    }
}
