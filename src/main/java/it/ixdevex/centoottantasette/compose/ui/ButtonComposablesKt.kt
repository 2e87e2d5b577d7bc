/*
 * Three Material3 button wrappers whose default arguments read the theme composition locals for
 * dimensions, colors and text styles at each call. Each takes an enabled flag and, for each state,
 * picks between a pair of values the caller can pass. The two text buttons swap text style and
 * border, while the close button swaps only its icon tint. Container colors go through the
 * ButtonDefaults color helpers, and none of the composables holds state.
 */
package it.ixdevex.centoottantasette.compose.ui

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Close
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ButtonElevation
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import theme.LocalColorTheme
import theme.LocalDimensions
import theme.LocalTimTextStyles

/**
 * Filled button whose label is always upper-cased. By default the enabled border is a transparent
 * stroke of borderWidth, and the disabled one is disabledBorderWidth in the theme's disabled
 * border color, so the outline can change width as well as color when enabled flips.
 */
@Composable
fun TextActionButton(
    modifier: Modifier = Modifier,
    contentModifier: Modifier = Modifier,
    width: Dp = LocalDimensions.current.buttonMinWidth,
    height: Dp = LocalDimensions.current.buttonMinHeight,
    text: String,
    textStyle: TextStyle = LocalTimTextStyles.current.sansBold.buttonLabel,
    disabledTextStyle: TextStyle = LocalTimTextStyles.current.sansBold.disabledButtonLabel,
    enabled: Boolean = true,
    shape: Shape = RoundedCornerShape(LocalDimensions.current.buttonCornerRadius),
    elevation: ButtonElevation? = ButtonDefaults.buttonElevation(),
    contentPadding: PaddingValues = PaddingValues(horizontal = LocalDimensions.current.buttonHorizontalPadding),
    border: BorderStroke? = BorderStroke(LocalDimensions.current.borderWidth, Color.Transparent),
    disabledBorder: BorderStroke? = BorderStroke(
        LocalDimensions.current.disabledBorderWidth,
        LocalColorTheme.current.border.disabled
    ),
    containerColor: Color = LocalColorTheme.current.button.primary.container,
    disabledContainerColor: Color = Color.LightGray,
    onClick: () -> Unit
) {
    // sizeIn sets only minimums and is applied after the caller's modifier, so long text grows the
    // button but it never shrinks below width by height.
    Button(
        onClick = onClick,
        modifier = modifier
            .sizeIn(minWidth = width, minHeight = height),
        enabled = enabled,
        shape = shape,
        colors = ButtonDefaults.buttonColors(
            containerColor = containerColor,
            disabledContainerColor = disabledContainerColor
        ),
        elevation = elevation,
        // The border follows the enabled state
        border = if (enabled) border else disabledBorder,
        contentPadding = contentPadding,
    ) {
        with(this) {
            // uppercase() without a locale is locale-independent, so "title" becomes "TITLE" even
            // under a Turkish device locale, with no dotted capital I.
            Text(
                text = text.uppercase(),
                style = if (enabled) textStyle else disabledTextStyle,
                modifier = contentModifier,
            )
        }
    }
}

/**
 * Icon-only button. By default it has transparent containers, a rectangle shape and a transparent
 * border, so only the icon is visible. Its border does not change with enabled.
 */
@Composable
fun CloseIconButton(
    modifier: Modifier = Modifier,
    contentModifier: Modifier = Modifier,
    icon: ImageVector = Icons.Rounded.Close,
    iconTint: Color = Color.Unspecified,
    disabledIconTint: Color = Color.Unspecified,
    enabled: Boolean = true,
    shape: Shape = RectangleShape,
    border: BorderStroke? = BorderStroke(LocalDimensions.current.borderWidth, Color.Transparent),
    contentPadding: PaddingValues = PaddingValues(LocalDimensions.current.iconButtonPadding),
    elevation: ButtonElevation? = ButtonDefaults.buttonElevation(),
    containerColor: Color = Color.Transparent,
    disabledContainerColor: Color = Color.Transparent,
    onClick: () -> Unit
) {
    Button(
        onClick = onClick,
        modifier = modifier,
        enabled = enabled,
        shape = shape,
        colors = ButtonDefaults.buttonColors(
            containerColor = containerColor,
            disabledContainerColor = disabledContainerColor
        ),
        elevation = elevation,
        border = border,
        contentPadding = contentPadding,
    ) {
        // A tint of Color.Unspecified, the default for both states, makes Icon apply no color
        // filter. The vector's own colors are then drawn, and enabled and disabled look alike
        // unless the caller passes tints.
        Icon(
            imageVector = icon,
            contentDescription = null,
            tint = if (enabled) iconTint else disabledIconTint,
            modifier = contentModifier

        )
    }
}

/**
 * Text button that shows the text as passed and requires a textStyle. When enabled, the default
 * border is null, so no outline is drawn; when disabled, the themed disabled border appears.
 */
@Composable
fun LabeledActionButton(
    modifier: Modifier = Modifier,
    contentModifier: Modifier = Modifier,
    width: Dp = LocalDimensions.current.buttonMinWidth,
    height: Dp = LocalDimensions.current.buttonMinHeight,
    text: String,
    textStyle: TextStyle,
    disabledTextStyle: TextStyle = LocalTimTextStyles.current.sansBold.disabledButtonLabel,
    enabled: Boolean = true,
    shape: Shape = RoundedCornerShape(LocalDimensions.current.buttonCornerRadius),
    elevation: ButtonElevation? = ButtonDefaults.buttonElevation(),
    contentPadding: PaddingValues = PaddingValues(horizontal = LocalDimensions.current.buttonHorizontalPadding),
    border: BorderStroke? = null,
    disabledBorder: BorderStroke? = BorderStroke(
        LocalDimensions.current.disabledBorderWidth,
        LocalColorTheme.current.border.disabled
    ),
    containerColor: Color = Color.Unspecified,
    disabledContainerColor: Color = Color.LightGray,
    onClick: () -> Unit
) {
    // With containerColor left at Color.Unspecified, textButtonColors falls back to its own
    // default container color.
    TextButton(
        onClick = onClick,
        modifier = modifier
            .sizeIn(minWidth = width, minHeight = height),
        enabled = enabled,
        shape = shape,
        colors = ButtonDefaults.textButtonColors(
            containerColor = containerColor,
            disabledContainerColor = disabledContainerColor
        ),
        elevation = elevation,
        // The border follows the enabled state
        border = if (enabled) border else disabledBorder,
        contentPadding = contentPadding,
    ) {
        with(this) {
            Text(
                text = text,
                style = if (enabled) textStyle else disabledTextStyle,
                modifier = contentModifier
            )
        }
    }
}
