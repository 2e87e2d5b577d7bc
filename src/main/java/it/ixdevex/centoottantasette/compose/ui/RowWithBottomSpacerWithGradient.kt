package it.ixdevex.centoottantasette.compose.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.isSpecified
import androidx.compose.ui.unit.dp
import app.theme.ColorTheme

/**
 * A full-width row of [content] inside [padding] (the menu, settings, QR and test result rows), on
 * [color] when one is given, with the gradient line under it that fades from [gradientColor] to
 * [spacerColor].
 */
@Composable
fun RowWithBottomSpacerWithGradient(
    modifier: Modifier = Modifier,
    color: Color = Color.Unspecified,
    contentPadding: PaddingValues = PaddingValues(0.dp),
    padding: PaddingValues = contentPadding,
    gradientColor: Color = ColorTheme.LocalAppColors.current.defaultColors.scrim,
    spacerColor: Color = Color.White,
    content: @Composable RowScope.() -> Unit
) {
    val background = if (color.isSpecified) Modifier.background(color) else Modifier
    Column(modifier = modifier.fillMaxWidth().then(background)) {
        Row(
            modifier = Modifier.fillMaxWidth().padding(padding),
            verticalAlignment = Alignment.CenterVertically,
            content = content
        )
        GradientBackground(color1 = gradientColor, color2 = spacerColor)
    }
}
