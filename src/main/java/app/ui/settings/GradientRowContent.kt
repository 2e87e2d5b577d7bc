/*
 * Supplies the content of a settings menu row, a full-width title followed by a disclosure icon
 * whose visibility follows showIcon.
 */
package app.ui.settings

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.TextStyle
import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.compose.ui.textIconRow

class GradientRowContent(
    @JvmField val showIcon: Boolean,
    @JvmField val title: String,
    @JvmField val style: TextStyle
) {
    
    /**
     * MenuRow calls this with its row scope and passes its enabled flag as showIcon, so rows built
     * with enabled false get an invisible icon while the text layout stays the same.
     */
    @Composable
    operator fun invoke(scope: RowScope) {
        val icon = ImageVector.vectorResource(R.drawable.ic_disclousure_right)
        // The disclosure icon is kept in the layout but made invisible when not shown
        val iconAlpha = if (showIcon) 1f else 0f
        
        textIconRow(
            modifier = Modifier.fillMaxWidth(),
            iconFirst = false,
            text = title,
            icon = icon,
            textStyle = style,
            fillWidth = true,
            iconModifier = Modifier.alpha(iconAlpha)
        )
    }
}
