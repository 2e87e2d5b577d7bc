/*
 * Holds one shared composable lambda that draws a row of the reorderable shortcut list in the
 * shortcuts modal. It animates the row's elevation between 0.dp and the elevation value from
 * LocalSpacing as dragging starts and stops.
 */
package it.ixdevex.centoottantasette.ui.home.ui

import androidx.compose.animation.core.animateDpAsState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.ui.unit.dp
import it.ixdevex.centoottantasette.compose.LocalSpacing
import it.ixdevex.centoottantasette.ui.home.model.HomeShortcut
import sh.calvin.reorderable.b_2

object ComposableSingletons
{
    object HomeShotcutsModalKt
    {
        // Row content of the reorderable shortcut list: the item is raised while it is dragged.
        @JvmField // Exposed as a plain static field
        public val homeShotcutsModalLambda = ComposableLambdaImpl(-122451463, false) @Composable {
                // The list scope is forwarded unchanged to the item.
                reorderableColumnScope: b_2, index: Int, shortcut: HomeShortcut, isDragging: Boolean ->
            val elevationSpacing by animateDpAsState(targetValue = when
            {
                isDragging -> LocalSpacing.current.elevation
                else -> 0.dp
            }, label = "Reorderable Item Elevation Animation")

            HomeShortcutsModalItem(
                elevation = elevationSpacing,
                reorderableColumnScope = reorderableColumnScope,
                shortcut = shortcut,
            )
        }
    }
}
