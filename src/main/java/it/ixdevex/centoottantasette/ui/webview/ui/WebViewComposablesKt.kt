/*
 * Draws the web view's bottom toolbar: a full-width bar in the theme's primary color, with back
 * and forward icons grouped at the start and reload and share icons at the end. The caller owns
 * all state, and each icon only reports taps through its callback. The enabled flags decide both
 * whether a tap is accepted and how opaque the icon looks.
 */
package it.ixdevex.centoottantasette.ui.webview.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import theme.LocalAppColors
import theme.LocalDimensions
import it.ixdevex.centoottantasette.R

/**
 * Stateless: the enabled flags come from the caller on every recomposition, so the icons change
 * only when the caller passes new values.
 */
@Composable
fun WebViewToolbar(
    modifier: Modifier = Modifier,
    backEnabled: Boolean,
    onBack: () -> Unit,
    forwardEnabled: Boolean,
    onForward: () -> Unit,
    onReload: () -> Unit,
    shareEnabled: Boolean,
    onShare: () -> Unit,
) {
    val dimensions = LocalDimensions.current

    // SpaceBetween pushes the two inner groups to opposite ends of the bar, and the bar's height
    // is fixed by the theme's toolbarHeight.
    Row(
        modifier = modifier
            .background(LocalAppColors.current.defaultColors.primary)
            .fillMaxWidth()
            .height(dimensions.toolbarHeight),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Row(
            modifier = Modifier.padding(start = dimensions.horizontalPadding),
            horizontalArrangement = Arrangement.spacedBy(dimensions.iconSpacing),
        ) {
            Icon(
                imageVector = ImageVector.vectorResource(R.drawable.ic_toolbar_backword),
                contentDescription = null,
                modifier = Modifier
                    .alpha(if (backEnabled) 1.0f else 0.4f)
                    .clickable(enabled = backEnabled, onClick = onBack),
                tint = Color.White,
            )
            Icon(
                imageVector = ImageVector.vectorResource(R.drawable.ic_toolbar_forward),
                contentDescription = null,
                modifier = Modifier
                    .alpha(if (forwardEnabled) 1.0f else 0.4f)
                    .clickable(enabled = forwardEnabled, onClick = onForward),
                tint = Color.White,
            )
        }
        Row(
            modifier = Modifier.padding(end = dimensions.horizontalPadding),
            horizontalArrangement = Arrangement.spacedBy(dimensions.iconSpacing),
        ) {
            // Reload has no enabled flag, so it is always drawn at full opacity and always accepts
            // taps.
            Icon(
                imageVector = ImageVector.vectorResource(R.drawable.ic_toolbar_reload),
                contentDescription = null,
                modifier = Modifier.clickable(onClick = onReload),
                tint = Color.White,
            )
            Icon(
                imageVector = ImageVector.vectorResource(R.drawable.ic_toolbar_share),
                contentDescription = null,
                modifier = Modifier
                    .alpha(if (shareEnabled) 1.0f else 0.4f)
                    .clickable(enabled = shareEnabled, onClick = onShare),
                tint = Color.White,
            )
        }
    }
}
