package it.ixdevex.centoottantasette.ui.modem.section.testfwaindoor.ui

import androidx.compose.foundation.gestures.PressGestureScope
import androidx.compose.runtime.MutableState

// Keeps the pressed flag set until the pointer is released.
suspend fun tapPressSuspend(
    isPressed: MutableState<Boolean>,
    gesture: PressGestureScope
) {
    // Set before waiting, so the pressed state covers the whole press.
    isPressed.value = true
    gesture.tryAwaitRelease()
    isPressed.value = false
}
