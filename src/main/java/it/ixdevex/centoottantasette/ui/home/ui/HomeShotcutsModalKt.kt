/*
 * Shows a modal listing home shortcuts and lets the user reorder them by dragging.
 * HomeShortcutsModal copies the incoming shortcut list into local state and renders it through a
 * ReorderableColumn. When a drag ends, it passes the moved list to the state's onReorder callback
 * and then stores that list locally. Each row is drawn by HomeShortcutsModalItem, which uses the
 * scope handed down by the column to make its trailing icon the drag handle. DefaultSpacer
 * separates the title from the list and ends every row.
 */
@file:JvmName("HomeShotcutsModalKt")

package it.ixdevex.centoottantasette.ui.home.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Icon
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Dehaze
import androidx.compose.material3.windowsizeclass.WindowWidthSizeClass
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import it.ixdevex.centoottantasette.compose.LocalAppColors
import it.ixdevex.centoottantasette.compose.LocalSpacing
import it.ixdevex.centoottantasette.compose.LocalTextStyles
import it.ixdevex.centoottantasette.ui.home.HomeShortcutsItems
import it.ixdevex.centoottantasette.ui.home.section.modal.HomeShortcutModalViewModel
import sh.calvin.reorderable.ReorderableColumn
import sh.calvin.reorderable.ReorderableScope

// Half-width separator fading from the accent colour to transparent
@Composable
fun DefaultSpacer(modifier: Modifier = Modifier) {
    // The bar covers half the available width, and the gradient runs along its bounds from the
    // accent colour into transparency.
    Spacer(
        modifier = modifier
            .fillMaxWidth(0.5f)
            .height(LocalSpacing.current.spacerHeight)
            .background(
                Brush.linearGradient(
                    listOf(LocalAppColors.current.modal.accent.spacerGradient, Color.Transparent)
                )
            )
    )
}

/**
 * The default arguments give a compact-width modal built from a default ShortcutModalState.
 */
@Composable
fun HomeShortcutsModal(
    modifier: Modifier = Modifier,
    widthSizeClass: WindowWidthSizeClass = WindowWidthSizeClass.Compact,
    shortcutModalData: HomeShortcutModalViewModel.ShortcutModalState = HomeShortcutModalViewModel.ShortcutModalState()
) {
    // The list is seeded from shortcutModalData.shortcuts only when the state is first created,
    // because rememberSaveable has no key here. A later state that carries a different list will
    // not replace it until this state is discarded.
    var listOfShortcutSingleData by rememberSaveable {
        mutableStateOf(shortcutModalData.shortcuts)
    }
    // The column is 80% wide on expanded width classes and full width otherwise. It scrolls
    // vertically, so a long list can go past the screen height.
    Column(
        modifier = modifier
            .fillMaxHeight()
            .fillMaxWidth(if (widthSizeClass == WindowWidthSizeClass.Expanded) 0.8f else 1.0f)
            .padding(vertical = LocalSpacing.current.contentPadding)
            .verticalScroll(rememberScrollState())
    ) {
        // The modal title comes from a string resource that is referenced by its numeric id.
        Text(
            text = stringResource(2131952006),
            modifier = Modifier
                .padding(horizontal = LocalSpacing.current.contentPadding)
                .padding(bottom = LocalSpacing.current.titleBottomPadding),
            style = LocalTextStyles.current.modalTitle.style()
        )
        DefaultSpacer()
        // onSettle works on a copy of the list, so the list held in state is never changed in
        // place. It moves one item by removing it at fromIndex and inserting it at toIndex. For
        // example, moving from 0 to 2 in [A,B,C,D] first gives [B,C,D] and then [B,C,A,D]. The
        // callback receives the new order before the local state is replaced, and replacing the
        // state triggers recomposition in that order.
        ReorderableColumn(
            list = listOfShortcutSingleData,
            onSettle = { fromIndex: Int, toIndex: Int ->
                val list = listOfShortcutSingleData.toMutableList()
                list.add(toIndex, list.removeAt(fromIndex))
                shortcutModalData.onReorder(list)
                listOfShortcutSingleData = list
            }
        ) { _, item, _ ->
            HomeShortcutsModalItem(
                reorderableScope = this,
                item = item
            )
        }
    }
}

/**
 * Elevation defaults to 0.dp, so the transparent Surface shows no shadow unless a caller passes
 * one in.
 */
@Composable
fun HomeShortcutsModalItem(
    modifier: Modifier = Modifier,
    elevation: Dp = 0.dp,
    reorderableScope: ReorderableScope,
    item: HomeShortcutsItems.HomeShortcut
) {
    Surface(
        modifier = modifier.fillMaxWidth(),
        color = Color.Transparent,
        elevation = elevation
    ) {
        Column {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(LocalSpacing.current.contentPadding),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // A disabled item is shown two ways at once: it uses the disabled tint and is
                // drawn at 0.4 alpha. The label below follows the same rule.
                Icon(
                    imageVector = ImageVector.vectorResource(item.iconRes),
                    contentDescription = null,
                    modifier = Modifier
                        .size(LocalSpacing.current.iconSize)
                        .alpha(if (item.enabled) 1.0f else 0.4f),
                    tint = if (item.enabled) {
                        LocalAppColors.current.content.enabled
                    } else {
                        LocalAppColors.current.content.disabled
                    }
                )
                // The label has weight 1, so it takes the leftover row width and keeps the drag
                // handle at the end.
                Text(
                    text = stringResource(item.labelRes),
                    modifier = Modifier
                        .weight(1.0f)
                        .alpha(if (item.enabled) 1.0f else 0.4f)
                        .padding(start = LocalSpacing.current.contentPadding),
                    style = if (item.enabled) {
                        LocalTextStyles.current.shortcutLabel.style()
                            .copy(color = LocalAppColors.current.content.enabled)
                    } else {
                        LocalTextStyles.current.shortcutLabel.style()
                            .copy(color = LocalAppColors.current.content.disabled)
                    }
                )
                // Only this icon starts a drag, because draggableHandle is applied inside the
                // ReorderableScope that the column passes down.
                Icon(
                    imageVector = Icons.Filled.Dehaze,
                    contentDescription = null,
                    modifier = with(reorderableScope) { Modifier.draggableHandle() },
                    tint = LocalAppColors.current.modal.accent.dragHandle
                )
            }
            // Each row ends with its own separator, so the last item is followed by one too.
            DefaultSpacer()
        }
    }
}
