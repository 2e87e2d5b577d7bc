/*
 * Resolves a TextProvider with the given Context and shows it upper-cased in the theme's sans
 * body-medium style inside a row.
 */
package it.ixdevex.centoottantasette.compose.ui

import android.content.Context
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import app.ui.components.TextProvider
import theme.LocalTimTextStyles
import java.util.Locale

// Content of a TextButton: the resolved label in upper case
@Composable
fun RowScope.UpperCaseLabelContent(
    label: TextProvider,
    context: Context
) {
    // Locale.ROOT keeps the upper-casing the same under every device language.
    Text(
        text = label
            .resolve(context)
            .uppercase(Locale.ROOT),
        style = LocalTimTextStyles.current.sans.bodyMediumStyle
    )
}
