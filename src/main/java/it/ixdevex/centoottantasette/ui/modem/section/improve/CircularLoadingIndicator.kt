package it.ixdevex.centoottantasette.ui.modem.section.improve

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

/** A full-screen loader: a spinning ring around the [iconId] image, over a dimmed background. */
@Composable
fun CircularLoadingIndicator(modifier: Modifier = Modifier, @DrawableRes iconId: Int) {
    Box(
        modifier
            .fillMaxSize()
            .background(Color.Black.copy(alpha = 0.4f)),
        contentAlignment = Alignment.Center
    ) {
        CircularProgressIndicator(Modifier.size(72.dp), color = Color.White)
        Image(painterResource(iconId), null, Modifier.size(72.dp).padding(16.dp))
    }
}
