package it.ixdevex.centoottantasette.compose.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.viewinterop.AndroidView
import it.ixdevex.centoottantasette.compose.LocalAppColors
import it.ixdevex.centoottantasette.compose.LocalSpacing
import it.ixdevex.centoottantasette.view.TimLoadingView

/**
 * The app's full-screen loader: the animated bars of TimLoadingView over the loader background,
 * with the message below them.
 */
@Composable
fun TimLoader(message: String, modifier: Modifier = Modifier) {
    Column(
        modifier = modifier
            .fillMaxSize()
            .background(LocalAppColors.current.sectionsColors.loader.background),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        AndroidView(
            factory = { TimLoadingView(it, null) },
            modifier = Modifier.size(LocalSpacing.current.iconSizeXxLarge)
        )
        Text(
            text = message,
            modifier = Modifier.padding(LocalSpacing.current.contentPadding),
            color = LocalAppColors.current.text.primary,
            textAlign = TextAlign.Center
        )
    }
}
