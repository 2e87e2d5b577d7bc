/*
 * Shows a full-width row telling the user to open the system settings to turn notifications on or
 * off, followed by a status icon and a trailing disclosure icon. notificationsEnabled picks both
 * the verb in the text and which status drawable is drawn, so the two always agree.
 */
package it.ixdevex.centoottantasette.ui.settings.notifications.ui

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import it.ixdevex.centoottantasette.R
import theme.LocalAppTextStyles
import theme.LocalDimensions

@Composable
internal fun NotificationStatusRow(notificationsEnabled: Boolean) {
    Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        // weight(1f) gives the text all the width the two icons leave free, so long text wraps
        // instead of pushing the icons out of the row.
        Text(
            text = "Per " + (if (notificationsEnabled) "disabilitare" else "abilitare") +
                " le notifiche accedi alle impostazioni di sistema",
            modifier = Modifier.weight(1f),
            style = LocalAppTextStyles.current.styles.descriptionRegular,
        )
        // A tint of Unspecified keeps the drawable's own colors, and a null contentDescription
        // leaves the icon unannounced, so the text carries the meaning.
        Icon(
            painter = painterResource(if (notificationsEnabled) R.drawable.ic_notification_enabled else R.drawable.ic_notification_disabled),
            contentDescription = null,
            tint = Color.Unspecified,
            modifier = Modifier.padding(horizontal = LocalDimensions.current.iconPadding)
        )
        Icon(
            painter = painterResource(R.drawable.ic_disclousure_right),
            contentDescription = null,
            tint = Color.Unspecified)
    }
}
