/*
 * Two full-size Box wrappers show a screen's content with either an error dialog or a loading
 * overlay, each switched by a Boolean flag from the caller.
 */
package it.ixdevex.centoottantasette.compose.ui

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

@Composable
fun ContentWithCustomErrorAlert(
    modifier: Modifier = Modifier,
    showErrorAlert: Boolean = false,
    alertDialog: @Composable () -> Unit,
    contentAlignment: Alignment = Alignment.TopStart,
    content: @Composable () -> Unit,
) {
    // The dialog is emitted before and outside the Box, so Box alignment does not apply to it;
    // when the flag is false, nothing is composed.
    if (showErrorAlert) {
        alertDialog()
    }
    Box(
        modifier = modifier
            .fillMaxSize(),
        contentAlignment = contentAlignment
    ) {
        content()
    }
}

@Composable
fun ContentWithTimLoader(
    modifier: Modifier = Modifier,
    showLoader: Boolean = false,
    loaderMessage: String = "",
    contentAlignment: Alignment = Alignment.TopStart,
    content: @Composable () -> Unit,
) {
    Box(
        modifier = modifier
            .fillMaxSize(),
        contentAlignment = contentAlignment
    ) {
        content()
        // Declared after content, so the loader is drawn above it within the Box, while content
        // stays composed as the loader fades in and out.
        AnimatedVisibility(
            visible = showLoader,
            enter = fadeIn(),
            exit = fadeOut(),
            label = "Tim Loader Animation Visibility"
        ) {
            TimLoader(message = loaderMessage)
        }
    }
}
