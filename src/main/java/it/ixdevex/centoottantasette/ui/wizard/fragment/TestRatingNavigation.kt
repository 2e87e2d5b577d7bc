/*
 * Records an analytics event labelled with the chosen rating, then dismisses the rating dialog and
 * finishes the activity hosting it, in that order.
 */
package it.ixdevex.centoottantasette.ui.wizard.fragment

import analytics.AnalyticsEvent
import tracking.trackEvent

// Tracks the chosen rating, then closes the dialog and its activity.
internal class TestRatingNavigation(
    private val rating: Float,
    private val dialog: TestWizardRatingDialog
) : () -> Unit {
    override fun invoke() {
        // toInt truncates, so a rating of 3.5 is reported as 3 in the event label.
        val event = AnalyticsEvent(
            "187:Wizard:Navigazione:Test Rating ${rating.toInt()}",
            "Wizard",
            "Navigazione",
            "Test navigazione"
        )
        trackEvent(event)
        dialog.dismiss()
        dialog.requireActivity().finish()
    }
}
