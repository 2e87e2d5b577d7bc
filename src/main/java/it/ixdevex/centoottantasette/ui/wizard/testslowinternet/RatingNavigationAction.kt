/*
 * Callable run on a rating: tracks an analytics event labelled with the rating truncated to an
 * integer, then dismisses the owner dialog and finishes its activity.
 */
package it.ixdevex.centoottantasette.ui.wizard.testslowinternet

import analytics.Analytics
import analytics.AnalyticsEvent

internal class RatingNavigationAction(private val rating: Float,private val owner: TestWizardRatingDialog): () -> Unit {
    override fun invoke() {
        Analytics.track(AnalyticsEvent("187:Wizard:Navigazione:Test Rating ${rating.toInt()}", "Wizard", "Navigazione", "Test navigazione"))
        owner.dismiss()
        owner.requireActivity().finish()
    }
}
