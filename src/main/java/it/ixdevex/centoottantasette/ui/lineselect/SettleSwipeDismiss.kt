package it.ixdevex.centoottantasette.ui.lineselect

import androidx.compose.material3.SwipeToDismissBoxState
import androidx.compose.material3.SwipeToDismissBoxValue
import androidx.compose.runtime.MutableState

/**
 * Fires [onDelete] once per swipe past the threshold and snaps the card back to rest.
 */
internal suspend fun settleSwipeDismiss(
    dismissState: SwipeToDismissBoxState,
    onDelete: () -> Unit,
    deleteTriggered: MutableState<Boolean>
) {
    // Progress is clamped to 0..1, so the threshold comparison holds even on overshoot.
    val fraction = dismissState.progress.coerceIn(0.0f, 1.0f)
    val thresholdFraction = 0.70f

    // A card at rest reports progress 1, so only a swipe heading away from Settled counts.
    // deleteTriggered latches. onDelete fires once while progress stays above 0.70, and
    // fires again only after progress has dropped to or below it, or the card is back at rest.
    val swiping = dismissState.targetValue != SwipeToDismissBoxValue.Settled
    if (swiping && fraction > thresholdFraction && !deleteTriggered.value) {
        deleteTriggered.value = true
        onDelete.invoke()
        dismissState.snapTo(SwipeToDismissBoxValue.Settled)
    } else if (!swiping || fraction <= thresholdFraction) {
        deleteTriggered.value = false
    }
}
