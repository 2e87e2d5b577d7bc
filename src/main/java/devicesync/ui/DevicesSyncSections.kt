package devicesync.ui

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import app.theme.TextStyles as AppTextStyles
import it.ixdevex.centoottantasette.ui.settings.devicessync.DevicesSyncViewModel

/** The sync option: its label and a switch checked as [data] says; a change goes to data.onSyncChecked. */
@Composable
fun SwitchSectionContent(data: DevicesSyncViewModel.Data) {
    Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        Text(
            text = "Sincronizzazione dispositivi",
            modifier = Modifier.weight(1f),
            style = AppTextStyles.SansStyles.baseStyle().copy(color = Color.White),
        )
        Switch(checked = data.isSyncChecked, onCheckedChange = data.onSyncChecked)
    }
}

/** The title of the privacy policy link. */
@Composable
fun PrivacyPolicyTitle() {
    Text(text = "Informativa privacy", style = AppTextStyles.SansStyles.titleSmallStyle())
}
