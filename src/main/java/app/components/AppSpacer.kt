package app.components

import androidx.compose.foundation.layout.Spacer
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/** A blank gap in a Compose layout; the caller's modifier gives its width or height. */
@Composable
fun AppSpacerH(modifier: Modifier = Modifier) {
    Spacer(modifier = modifier)
}
