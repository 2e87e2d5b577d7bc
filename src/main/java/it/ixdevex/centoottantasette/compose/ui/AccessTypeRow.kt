/*
 * Draws one row, as tall as the theme's rowHeight, that pairs a tappable title carrying a right
 * disclosure arrow with a second icon and caption telling how data are reached. The accessType
 * picks both the caption and its drawable from three cases, and null gives an empty caption and an
 * empty vector. Tapping the title calls openAccessTypeDetails with the current Context. Spacing,
 * colors and text styles all come from the theme's composition locals.
 */
package it.ixdevex.centoottantasette.compose.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.vectorResource
import icons.emptyImageVector
import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.model.modem.AccessType
import it.ixdevex.centoottantasette.compose.ui.theme.LocalAppColors
import it.ixdevex.centoottantasette.compose.ui.theme.LocalSpacing
import it.ixdevex.centoottantasette.compose.ui.theme.LocalTimTextStyles

@Composable
fun AccessTypeItem(
    modifier: Modifier,
    enabled: Boolean,
    title: String,
    accessType: AccessType?
) {
    // Context is read here so that the click lambda below can hand it to openAccessTypeDetails.
    val context = LocalContext.current
    val dimensions = LocalSpacing.current
    val fillModifier = Modifier
        .fillMaxWidth()
        .height(dimensions.rowHeight)

    val bgColor = LocalAppColors.current.let {
        if (enabled) it.sectionsColors.lineStatus.background
        else it.sectionsColors.lineStatus.background
    }

    Row(
        modifier = fillModifier
            .background(color = bgColor)
            .alpha(if (enabled) 0.6f else 1.0f)
            .padding(
                horizontal = dimensions.paddingHorizontal,
                vertical = dimensions.paddingVertical
            ),
        horizontalArrangement = Arrangement.SpaceEvenly,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Keyed on context, so the same lambda instance is reused across recompositions and
        // rebuilt only when the Context changes.
        val onClick = remember(context) { { openAccessTypeDetails(context) } }

        IconText(
            Modifier.clickable(enabled = !enabled, onClick = onClick),
            false,
            title,
            ImageVector.vectorResource(R.drawable.ic_disclousure_right),
            LocalTimTextStyles.current.timSans.labelStyle(),
            iconModifier = Modifier.size(dimensions.iconSize),
            iconTint = Color.LightGray
        )

        // This when is used as an expression, so it must cover every enum value plus null; adding
        // an AccessType value stops compilation until a caption is given here.
        val descr = when (accessType) {
            AccessType.Local -> "Accesso locale"
            AccessType.Saved -> "Dati salvati"
            AccessType.Remote -> "Accesso remoto"
            null -> ""
        }

        val descrStyle = LocalTimTextStyles.current.timSans.captionStyle()

        // Follows the same mapping as the caption, and null gets emptyImageVector so that IconText
        // still receives a non-null icon.
        val icon = when (accessType) {
            AccessType.Local -> ImageVector.vectorResource(R.drawable.ic_accesso_diretto)
            AccessType.Saved -> ImageVector.vectorResource(R.drawable.ic_accesso_dati)
            AccessType.Remote -> ImageVector.vectorResource(R.drawable.ic_accesso_remoto)
            null -> emptyImageVector()
        }

        // Only Saved gets a light gray tint, while Local, Remote and a null type are all tinted
        // blue.
        IconText(
            text = descr,
            icon = icon,
            textStyle = descrStyle,
            iconTint = if (accessType != AccessType.Saved) Color.Blue else Color.LightGray
        )
    }
}
