package app.ui

import androidx.compose.material.ripple.RippleAlpha

/** The Material values that the app's theme hands its components. */
object MaterialDefaults {
    /** The ripple's alpha in each interaction state (pressed, focused, dragged, hovered). */
    val defaultValue = RippleAlpha(
        draggedAlpha = 0.16f,
        focusedAlpha = 0.1f,
        hoveredAlpha = 0.08f,
        pressedAlpha = 0.1f
    )
}
