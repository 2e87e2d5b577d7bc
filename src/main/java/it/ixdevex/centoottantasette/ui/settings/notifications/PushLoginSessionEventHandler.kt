/*
 * Whatever session event arrives, this puts the view model into its loading state with an empty
 * message.
 */
package it.ixdevex.centoottantasette.ui.settings.notifications

import events.SessionEvent

import kotlin.jvm.functions.Function1

private class PushLoginSessionEventHandler(
    private val viewModel: NotificationFragmentViewModel,
) : Function1<SessionEvent, Unit> {
    override fun invoke(sessionEvent: SessionEvent) {
        viewModel.showLoading("")
    }
}
