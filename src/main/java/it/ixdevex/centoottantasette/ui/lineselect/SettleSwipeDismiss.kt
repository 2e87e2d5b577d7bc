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

    // deleteTriggered latches. onDelete fires once while progress stays at or below 0.70, and
    // fires again only after progress has gone above it.
    if (fraction <= thresholdFraction && !deleteTriggered.value) {
        deleteTriggered.value = true
        onDelete.invoke()
        dismissState.snapTo(SwipeToDismissBoxValue.Settled)
    } else if (fraction > thresholdFraction) {
        deleteTriggered.value = false
    }
}
