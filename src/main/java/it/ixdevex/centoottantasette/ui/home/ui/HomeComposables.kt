package it.ixdevex.centoottantasette.ui.home.ui

import androidx.compose.animation.core.animateDpAsState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.unit.dp
import it.ixdevex.centoottantasette.ui.home.shortcuts.HomeShortcuts
import sh.calvin.reorderable.ReorderableScope

/** The row content of the shortcut modal's reorderable list, held once for every recomposition. */
object HomeComposables {
    /** A shortcut row, raised while it is dragged. */
    val itemLambda: @Composable ReorderableScope.(index: Int, shortcut: HomeShortcuts.Shortcut, isDragging: Boolean) -> Unit =
        { _, shortcut, isDragging ->
            val elevation by animateDpAsState(
                targetValue = if (isDragging) 8.dp else 0.dp,
                label = "Reorderable Item Elevation Animation",
            )
            ShortcutsSurface(shadowElevation = elevation, dragHandleProvider = this, shortcuts = shortcut)
        }
}
