/*
 * Shows a card inviting the user to draw a floor plan. A row holds an illustration and a title
 * ending in a right-arrow icon, with a line of body text below it. The card keeps no state and
 * handles no clicks itself, so any behaviour comes from the modifier the caller passes in.
 */
package it.ixdevex.centoottantasette.compose.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import it.ixdevex.centoottantasette.R
import modifiers.cardBackground

@Composable
fun FloorPlanPrompt(
    modifier: Modifier
) {
    // The caller's modifier is applied first, so any padding or click handling it carries sits
    // outside the card background.
    Column(
        modifier = modifier.fillMaxWidth().cardBackground(),
        verticalArrangement = Arrangement.spacedBy(CentoOttantaSetteTheme.spacing.default)
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(CentoOttantaSetteTheme.spacing.default),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // A null contentDescription marks the illustration as decorative for accessibility
            // services.
            Image(
                imageVector = ImageVector.vectorResource(R.drawable.ic_coverage_map_go_to_create),
                contentDescription = null
            )
            // fillMaxWidth here takes whatever width the image leaves in the row.
            TextWithIcon(
                Modifier.fillMaxWidth(),
                false,
                "Disegna la planimetria",
                ImageVector.vectorResource(R.drawable.ic_disclousure_right),
                CentoOttantaSetteTheme.typography.title,
                iconTint = CentoOttantaSetteTheme.colors.accent
            )
        }
        Text(
            text = "Poi visualizza l'intensit\u00e0 del segnale misurato in ogni stanza",
            style = CentoOttantaSetteTheme.typography.body
        )
    }
}
