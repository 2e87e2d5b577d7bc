package it.ixdevex.centoottantasette.compose.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import modifiers.cardBackground
import theme.LocalSpacing

/** A full-width card on the theme's surface, its content in a padded column. */
@Composable
fun ContentCard(
    modifier: Modifier = Modifier,
    content: @Composable ColumnScope.() -> Unit
) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = LocalSpacing.current.large, vertical = LocalSpacing.current.medium)
            .cardBackground()
            .padding(LocalSpacing.current.large),
        content = content
    )
}
