package it.ixdevex.centoottantasette.utils

import android.app.Activity
import app.preferences.UserPreferences
import com.google.android.play.core.review.ReviewManagerFactory

/**
 * Counts the user's successful modem actions in the preferences and asks for a Play Store review
 * once enough of them have gone well; a failure or a crash starts the count again.
 */
class ReviewPrompter(private val prefs: UserPreferences) {

    /** The holder of the success count (the callers that add to it read it here). */
    val reviewManager: ReviewPrompter
        get() = this

    var reviewCount: Int
        get() = prefs.reviewCounter
        set(value) {
            prefs.reviewCounter = value
        }

    fun onSuccess() {
        if (prefs.reviewEnabled) reviewCount += 1
    }

    fun registerSuccess() = onSuccess()

    fun onActionCompleted() = onSuccess()

    fun onFailure() {
        reviewCount = 0
    }

    fun onError() = onFailure()

    fun handleCrash() = onFailure()

    fun reset() = onFailure()

    /** The next requestReview asks for the review. */
    fun askForReview() {
        if (prefs.reviewEnabled && reviewCount < THRESHOLD) reviewCount = THRESHOLD
    }

    fun requestReview(activity: Activity?) {
        if (activity == null || !prefs.reviewEnabled || reviewCount < THRESHOLD) return
        val manager = ReviewManagerFactory.create(activity)
        manager.requestReviewFlow().addOnCompleteListener { task ->
            if (task.isSuccessful) {
                manager.launchReviewFlow(activity, task.result)
                prefs.reviewEnabled = false
            }
        }
        reviewCount = 0
    }

    companion object {
        const val THRESHOLD = 5
    }
}
