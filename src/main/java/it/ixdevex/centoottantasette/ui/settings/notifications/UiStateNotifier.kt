/*
 * Pushes each UiState into the view model's BehaviorSubject, so that state becomes the one
 * uiStream subscribers receive and replay.
 */
package it.ixdevex.centoottantasette.ui.settings.notifications

import kotlin.jvm.functions.Function1

private class UiStateNotifier(
    private val receiver: NotificationFragmentViewModel
) : Function1<NotificationFragmentViewModel.UiState, Unit> {
    override fun invoke(p0: NotificationFragmentViewModel.UiState) {
        receiver.uiStates.onNext(p0)
    }
}
