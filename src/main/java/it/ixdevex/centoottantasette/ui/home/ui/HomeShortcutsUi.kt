/*
 * Shows a modal for reordering the home shortcuts: a description, a gradient and a drag-to-reorder
 * column whose row content is HomeComposables.itemLambda. The modal keeps its own saveable copy of
 * the shortcut list. Each settled drag is first reported to modalData.onMove and then applied to
 * that copy, and each move step during a drag triggers a haptic click. ShortcutsSurface is the
 * white, full-width container that wraps one shortcut row.
 */
package it.ixdevex.centoottantasette.ui.home.ui

import android.os.VibrationEffect
import android.os.Vibrator
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.compose.ui.GradientBackground
import it.ixdevex.centoottantasette.ui.home.shortcuts.HomeShortcuts
import it.ixdevex.centoottantasette.ui.home.shortcuts.reorder.HomeShortcutModalViewModel
import sh.calvin.reorderable.ReorderableColumn
import sh.calvin.reorderable.ReorderableScope as ReorderableListItemScope
import theme.LocalSpacing
import app.theme.LocalTextStyles
import it.ixdevex.centoottantasette.extensions.isTablet

/**
 * Modal bottom sheet dentro la quale si riordinano le scorciatoie
 */
@Composable
fun ShortcutModalContent(
    modifier: Modifier = Modifier,
    modalData: HomeShortcutModalViewModel.ShortcutModalData = HomeShortcutModalViewModel.ShortcutModalData()
) {
    val context = LocalContext.current
    // getSystemService can return null when the service is unavailable, and the nullable type lets
    // the move callback skip vibrating instead of failing.
    val vibrator: Vibrator? = context.getSystemService(Vibrator::class.java)
    // On tablets the column below is narrowed to 80% of the available width.
    val isTablet = context.isTablet()
    // Initialised from modalData only on the first composition and restored across recreation.
    // Because it has no keys, a later modalData with a different list does not replace this local
    // order.
    val shortcuts = rememberSaveable {
        mutableStateOf(modalData.shortcuts)
    }

    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
        modifier = modifier
            .fillMaxHeight()
            .fillMaxWidth(if (isTablet) 0.8f else 1f)
            .verticalScroll(rememberScrollState())
    ) {
        // descrizione
        Text(
            text = stringResource(R.string.home_shortcuts_modal_description),
            style = LocalTextStyles.current.timSansRegular.baseStyle(),
            modifier = Modifier
                .padding(horizontal = LocalSpacing.current.modalPadding)
                .padding(
                    top = LocalSpacing.current.modalPadding,
                    bottom = LocalSpacing.current.modalBottomPadding
                ),
        )

        GradientBackground()

        // Lista di scorciatoie riordinabili
        ReorderableColumn(
            list = shortcuts.value,
            onSettle = remember(shortcuts, modalData) {
                { fromIndex: Int, toIndex: Int ->
                    modalData.onMove(fromIndex, toIndex)
                    // A new list is built rather than changed in place, so the state receives a
                    // different instance and the column recomposes. Example: with [A, B, C, D],
                    // fromIndex 0 and toIndex 2, removeAt(0) returns A and leaves [B, C, D], then
                    // add(2, A) gives [B, C, A, D]. Both indices must be valid for the current
                    // list, or removeAt and add throw.
                    shortcuts.value = shortcuts.value.toMutableList().apply {
                        add(toIndex, removeAt(fromIndex))
                    }
                }
            },
            onMove = remember(vibrator) {
                {
                    // Vibra il device quando una scorciatoia viene spostata
                    vibrator?.vibrate(VibrationEffect.createPredefined(VibrationEffect.EFFECT_HEAVY_CLICK))
                }
            },
            content = HomeComposables.itemLambda
        )
    }
}

/**
 * Container della scorciatoia nella lista di scorciatoie riordinabili
 */
@Composable
fun ShortcutsSurface(
    modifier: Modifier = Modifier,
    shadowElevation: Dp,
    dragHandleProvider: ReorderableListItemScope,
    shortcuts: HomeShortcuts.Shortcut,
) {
    // The shadow elevation is supplied by the caller, and the reorder scope is forwarded unchanged
    // to the row content.
    Surface(
        modifier = modifier.fillMaxWidth(),
        color = Color.White,
        shadowElevation = shadowElevation,
    ) {
        ShortcutSurfaceContent(
            shortcut = shortcuts,
            dragHandleProvider = dragHandleProvider
        )
    }
}
