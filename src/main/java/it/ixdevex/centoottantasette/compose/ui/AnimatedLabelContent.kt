package it.ixdevex.centoottantasette.compose.ui

import android.content.Context
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import it.ixdevex.centoottantasette.ui.base.BaseViewModel
import theme.LocalAppTheme

// Content of an AnimatedVisibility: the loading overlay with the state's message, if any
@Composable
fun AnimatedVisibilityScope.AnimatedLabelContent(
    label: BaseViewModel.LoadingState,
    context: Context
) {
    // Only ShowLoading carries a message; every other state yields an empty message.
    val loadingMessage = if (label is BaseViewModel.LoadingState.ShowLoading) {
        label.message.resolve(context)
    } else {
        LocalAppTheme.current
        ""
    }
    // Always shown here; visibility is decided by the enclosing AnimatedVisibility.
    LoadingOverlay(message = loadingMessage)
}
