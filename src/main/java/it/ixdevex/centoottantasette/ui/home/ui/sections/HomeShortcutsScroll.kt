/*
 * Snaps the shortcut row to its first item, unless a scroll is already in progress.
 */
package it.ixdevex.centoottantasette.ui.home.ui.sections

import androidx.compose.foundation.lazy.LazyListState

internal suspend fun scrollShortcutRowToStart(lazyRowState: LazyListState) {
    if (!lazyRowState.isScrollInProgress)
        lazyRowState.scrollToItem(index = 0)
}
