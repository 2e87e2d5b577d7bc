/*
 * Wraps screen content with loading indicators, sliding popups and touch-blocking overlays, driven
 * by the view model's PopupState and LoadingState values or by plain booleans. Most wrappers put
 * the caller's content first in a Box and the animated overlay after it, so the overlay draws on
 * top. In the variants taking a PopupState, the popup is composed next to the Box, not inside it,
 * so its placement depends on the caller's parent layout. Popups slide vertically and loaders fade
 * in and out.
 */
package it.ixdevex.centoottantasette.compose.ui

import android.content.res.Configuration
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.background
import it.ixdevex.centoottantasette.extensions.isTablet
import androidx.compose.runtime.currentComposer
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import app.helpers.fillMaxHeightApi35
import it.ixdevex.centoottantasette.ui.base.BaseViewModel
import theme.LocalAppColors
import theme.LocalSpacing

/**
 * Fills the width and colours the background; while visible the height comes from
 * fillMaxHeightApi35 with the given colours, otherwise from plain fillMaxHeight.
 */
@Composable
fun LoaderBox(
    modifier: Modifier = Modifier,
    visible: Boolean,
    color: Color = LocalAppColors.current.defaultColors.primary,
    borderColor: Color = Color.Unspecified,
    background: Color = LocalAppColors.current.defaultColors.background,
    content: @Composable BoxScope.() -> Unit,
) {
    val isTablet = isTablet(LocalContext.current)
    val configuration = LocalConfiguration.current
    // Read from the current configuration, so a rotation recomposes with the new value.
    val isLandscape = configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
    // The background is applied before the height modifier is chosen, so it paints the same bounds
    // whichever height branch is taken.
    Box(
        modifier = modifier
            .background(background, shape = RectangleShape)
            .then(
                if (visible) Modifier.fillMaxHeightApi35(backgroundColor = color, borderTag = borderColor)
                else Modifier.fillMaxHeight()
            )
            .fillMaxWidth(),
        contentAlignment = Alignment.Center,
    ) {
        // On large screens in landscape the content only takes part of the width
        Box(
            modifier = Modifier
                .fillMaxHeight()
                .fillMaxWidth(if (isTablet && isLandscape) 0.8f else 1f),
        ) {
            content()
        }
    }
}

/**
 * Slides a popup in while viewState is ShowPopup and shows content in a full-size Box.
 */
@Composable
fun ViewStateLoader(
    modifier: Modifier = Modifier,
    viewState: BaseViewModel.PopupState,
    callback: (Any?, Any?, Any?) -> Unit,
    alignment: Alignment = Alignment.TopStart,
    content: @Composable () -> Unit,
) {
    val context = LocalContext.current
    val visible = viewState is BaseViewModel.PopupState.ShowPopup
    // The slide offset is the popup's own full height, so it enters from, and leaves towards, the
    // bottom edge of its own space.
    AnimatedVisibility(visible = visible, enter = slideInVertically { it }, exit = slideOutVertically { it }) {
        // PopupVisibilityContent returns a composable with the AnimatedVisibility scope as its
        // receiver; it is called here with the current composer.
        PopupVisibilityContent(viewState, callback, context).invoke(this, currentComposer, 0)
    }
    // This Box is a sibling of the popup, not its parent, so whether the two overlap depends on
    // the caller's layout.
    Box(modifier = modifier.fillMaxSize(), contentAlignment = alignment) { content() }
}

/** [content] with [popups] composed over it while [showPopups] is true (the FWA indoor test's permission screen). */
@Composable
fun ViewStateLoader(
    modifier: Modifier = Modifier,
    showPopups: Boolean,
    popups: @Composable () -> Unit,
    content: @Composable () -> Unit,
) {
    Box(modifier) {
        content()
        // Composed after content, so while showPopups is true the popups draw on top of it.
        if (showPopups) popups()
    }
}

/**
 * The screen frame in the form the camera screens call it: [content] gets the modifier to lay
 * itself out with; with a [loadingState] the loader shows over it as well.
 */
@Composable
fun ViewStateLoader(
    loadingState: BaseViewModel.LoadingState?,
    state: BaseViewModel.PopupState,
    onStateClicked: Function3<*, *, *, *>,
    modifier: Modifier?,
    content: @Composable (Modifier) -> Unit,
) {
    // A null modifier falls back to the empty Modifier, and the same instance goes both to
    // BaseScreen and to content.
    val contentModifier = modifier ?: Modifier
    BaseScreen(loadingState, state, onStateClicked, contentModifier) { content(contentModifier) }
}

/**
 * Shows the same slide-in/slide-out as the PopupState variant, but driven by a boolean and any
 * composable.
 */
@Composable
fun AnimatedContentBox(
    modifier: Modifier = Modifier,
    visible: Boolean,
    animatedContent: @Composable () -> Unit,
    alignment: Alignment = Alignment.TopStart,
    content: @Composable () -> Unit,
) {
    AnimatedVisibility(visible = visible, enter = slideInVertically { it }, exit = slideOutVertically { it }) {
        animatedContent()
    }
    Box(modifier = modifier.fillMaxSize(), contentAlignment = alignment) { content() }
}

/**
 * Combines the sliding popup with a fading loader that sits over content inside the full-size Box.
 */
@Composable
fun LoadingStateOverlay(
    modifier: Modifier = Modifier,
    popupState: BaseViewModel.PopupState,
    callback: (Any?, Any?, Any?) -> Unit,
    loadingState: BaseViewModel.LoadingState,
    alignment: Alignment = Alignment.TopStart,
    content: @Composable () -> Unit,
) {
    val context = LocalContext.current
    val visible = popupState is BaseViewModel.PopupState.ShowPopup
    AnimatedVisibility(visible = visible, enter = slideInVertically { it }, exit = slideOutVertically { it }) {
        // The popup is built by ListItemContent with a fixed index of 0.
        ListItemContent(popupState, 0, callback, context).invoke(this, currentComposer, 0)
    }
    Box(modifier = modifier.fillMaxSize(), contentAlignment = alignment) {
        content()
        // Placed after content in the Box, so while loadingState is ShowLoading the loader covers
        // it; any other state fades it out.
        AnimatedVisibility(
            visible = (loadingState is BaseViewModel.LoadingState.ShowLoading),
            enter = fadeIn(),
            exit = fadeOut(),
            label = "Acme Loader Animation Visibility"
        ) {
            AnimatedLabelContent(loadingState, context)
        }
    }
}

/**
 * Shows only the fading loader, with no popup.
 */
@Composable
fun LoadingStateIndicator(
    modifier: Modifier = Modifier,
    loadingState: BaseViewModel.LoadingState,
    alignment: Alignment = Alignment.TopStart,
    content: @Composable () -> Unit,
) {
    val context = LocalContext.current
    Box(modifier = modifier.fillMaxSize(), contentAlignment = alignment) {
        content()
        AnimatedVisibility(
            visible = (loadingState is BaseViewModel.LoadingState.ShowLoading),
            enter = fadeIn(),
            exit = fadeOut(),
            label = "Acme Loader Animation Visibility"
        ) {
            AnimatedLabelContent(loadingState, context)
        }
    }
}

@Composable
fun LabeledLoaderVisibility(
    modifier: Modifier = Modifier,
    visible: Boolean,
    label: String,
    alignment: Alignment = Alignment.TopStart,
    content: @Composable () -> Unit,
) {
    Box(modifier = modifier.fillMaxSize(), contentAlignment = alignment) {
        content()
        AnimatedVisibility(
            visible = visible, enter = fadeIn(), exit = fadeOut(),
            label = "Acme Loader Animation Visibility"
        ) {
            // The label text goes to messageContent, whose result is called with the
            // AnimatedVisibility scope as receiver.
            messageContent(label).invoke(this)
        }
    }
}

/**
 * Draws the padded content in a full-width Box and puts a gradient from startColor to endColor
 * directly beneath it in the same column.
 */
@Composable
fun BackgroundColumn(
    modifier: Modifier = Modifier,
    color: Color = Color.Unspecified,
    padding: PaddingValues = PaddingValues(LocalSpacing.current.contentPadding),
    startColor: Color = LocalAppColors.current.defaultColors.scrim,
    endColor: Color = Color.Unspecified,
    content: @Composable BoxScope.() -> Unit,
) {
    Column(
        modifier = modifier
            .background(color)
            .fillMaxWidth(),
    ) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(padding),
        ) {
            content()
        }
        GradientBackground(color1 = startColor, color2 = endColor)
    }
}

/**
 * A screen with a [header] above its [content]; while not [enabled] (e.g. a request is loading) the
 * content takes no touches.
 */
@Composable
fun BackgroundColumn(
    modifier: Modifier = Modifier,
    enabled: Boolean,
    header: @Composable () -> Unit,
    contentAlignment: Alignment = Alignment.TopStart,
    content: @Composable BoxScope.() -> Unit,
) {
    // weight(1f) on the content Box gives it all the height the header leaves.
    Column(modifier = modifier.fillMaxSize()) {
        header()
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f),
            contentAlignment = contentAlignment,
        ) {
            content()
            if (!enabled) {
                // This overlay comes after content and matches its size, so it sits on top and
                // receives the pointer events there.
                Box(
                    Modifier
                        .matchParentSize()
                        .pointerInput(Unit) {
                            awaitPointerEventScope {
                                // The loop consumes every change of every event and runs until the
                                // pointerInput coroutine is cancelled, which happens when enabled
                                // turns true and the Box leaves composition.
                                while (true) awaitPointerEvent().changes.forEach { it.consume() }
                            }
                        }
                )
            }
        }
    }
}
