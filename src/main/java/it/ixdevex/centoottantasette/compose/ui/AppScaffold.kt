package it.ixdevex.centoottantasette.compose.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.material.Scaffold
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import it.ixdevex.centoottantasette.compose.LocalAppColors

/**
 * A screen with a top bar over its content; while showLoader is true the app's loader covers the
 * content, with loaderMessage under it.
 */
@Composable
fun AppScaffold(
    modifier: Modifier = Modifier,
    showLoader: Boolean = false,
    loaderMessage: String = "",
    topBar: @Composable () -> Unit = {},
    content: @Composable () -> Unit
) {
    Scaffold(
        modifier = modifier,
        topBar = {
            TopAppBar(
                title = topBar,
                backgroundColor = Color.White,
                contentColor = LocalAppColors.current.text.primary
            )
        }
    ) { padding ->
        ContentWithTimLoader(
            modifier = Modifier.padding(padding),
            showLoader = showLoader,
            loaderMessage = loaderMessage,
            content = content
        )
    }
}
