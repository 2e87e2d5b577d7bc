/*
 * Collects the screen's event flow for as long as the calling coroutine runs, closing the activity
 * with its exit animation on each LineSelectEventNone and ignoring every other event.
 */
package it.ixdevex.centoottantasette.ui.lineselect

import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.ui.lineselect.LineSelectActivityViewModel.LineSelectEvent
import it.ixdevex.centoottantasette.ui.lineselect.LineSelectActivityViewModel.LineSelectEvent.LineSelectEventNone
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.SharedFlow

/**
 * Closes the activity, with the closing transition, when the screen emits the close event.
 */
internal suspend fun collectUiEvents(
    uiEvent: SharedFlow<LineSelectEvent>,
    activity: LineSelectActivity
) {
    // A SharedFlow collect never completes normally, so the caller stays suspended here until its
    // coroutine is cancelled.
    uiEvent.collect(object : FlowCollector<LineSelectEvent> {
        override suspend fun emit(event: LineSelectEvent) {
            if (event is LineSelectEventNone) {
                activity.finish()
                // The close transition is set right after finish so it applies to this exit.
                activity.overridePendingTransition(R.anim.anim_close_in, R.anim.anim_close_out)
            }
        }
    })
}
