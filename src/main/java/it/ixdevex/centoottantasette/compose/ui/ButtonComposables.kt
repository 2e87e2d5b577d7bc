/*
 * Three Material buttons that share one pattern: a Button wraps a Text label or an Icon, and
 * sizes, colors and text styles come from the app's composition locals rather than being passed
 * in.
 */
package it.ixdevex.centoottantasette.compose.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Close
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.dp
import it.ixdevex.centoottantasette.compose.LocalAppColors
import it.ixdevex.centoottantasette.compose.LocalSpacing
import it.ixdevex.centoottantasette.compose.LocalTextStyles
import it.ixdevex.centoottantasette.compose.getSpacing

/**
 * The caller's modifier comes first and the theme's button size is chained after it. No enabled
 * flag is passed, so Button's default applies and the button is always clickable.
 */
@Composable
fun ButtonWhiteRounded(modifier: Modifier = Modifier, text: String, onClick: ()->Unit) {
    Button(
        onClick = onClick,
        modifier = modifier
            .size(LocalSpacing.current.buttonSize),
        shape = CircleShape,
        colors = ButtonDefaults.buttonColors(
            backgroundColor = Color.White,
        ),
    ) {
        Text(
            text = text,
            modifier = Modifier.padding(horizontal = getSpacing().buttonHorizontalPadding, vertical = LocalSpacing.current.buttonVerticalPadding),
            style = LocalTextStyles.current.whiteButton.baseStyle().copy(color = MaterialTheme.colors.primary)
        )
    }

}

/**
 * The enabled flag drives two things: Button's click handling and disabled background, and the
 * label alpha below.
 */
@Composable
fun ButtonBlueRounded(
    modifier: Modifier = Modifier,
    text: String,
    enabled: Boolean,
    onClick: () -> Unit
) {
    val roundedCorner = CircleShape

    Button(
        onClick = onClick,
        modifier = modifier,
        enabled = enabled,
        shape = roundedCorner,
        colors = ButtonDefaults.buttonColors(
            backgroundColor = LocalAppColors.current.button.blue.background,
            disabledBackgroundColor = LocalAppColors.current.button.blue.disabledBackground
        )
    ) {
        Text(
            text,
            // Dims the label while the button is disabled
            modifier = Modifier
                .alpha(if (enabled) 1f else 0.6f)
                .padding(
                    horizontal = getSpacing().buttonHorizontalPadding,
                    vertical = LocalSpacing.current.buttonVerticalPadding
                ),
            style = LocalTextStyles.current.blueButton.style()
        )
    }
}

/**
 * With no shape given, Button's default shape applies. The background is transparent and elevation
 * is zero, so no fill or shadow shows around the icon.
 */
@Composable
fun ButtonIconTransparent(
    modifier: Modifier = Modifier,
    iconModifier: Modifier = Modifier,
    onClick: ()->Unit,
    icon: ImageVector = Icons.Rounded.Close,
    iconTint: Color = Color.Unspecified
) {
    Button(
        onClick = onClick,
        modifier = modifier,
        elevation = ButtonDefaults.elevation(defaultElevation = 0.dp),
        colors = ButtonDefaults.buttonColors(
            backgroundColor = Color.Transparent
        )
    ) {
        // A null description marks the icon as decorative. Color.Unspecified as the tint draws the
        // vector in its own colors.
        Icon(imageVector = icon, contentDescription = null, modifier = iconModifier, tint = iconTint)
    }

}
