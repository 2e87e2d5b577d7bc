package it.ixdevex.centoottantasette.compose.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import it.ixdevex.centoottantasette.ui.base.BaseViewModel

/**
 * The frame of a screen: the popup of [popupState] slides in over [content] (its buttons reach
 * [onDialogButtonClick]); with a [loadingState] the loader fades in on top as well.
 */
@Composable
fun BaseScreen(
    loadingState: BaseViewModel.LoadingState? = null,
    popupState: BaseViewModel.PopupState,
    onDialogButtonClick: Function3<*, *, *, *>,
    modifier: Modifier? = null,
    content: @Composable () -> Unit,
) {
    @Suppress("UNCHECKED_CAST")
    val callback = onDialogButtonClick as (Any?, Any?, Any?) -> Unit
    if (loadingState == null) {
        ViewStateLoader(modifier ?: Modifier, popupState, callback, Alignment.TopStart, content)
    } else {
        LoadingStateOverlay(modifier ?: Modifier, popupState, callback, loadingState, Alignment.TopStart, content)
    }
}
