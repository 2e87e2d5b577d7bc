package it.ixdevex.centoottantasette.ui.modem.section.wifi.network.qrcode.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import it.ixdevex.centoottantasette.R
import theme.LocalSpacing
import theme.LocalTimTextStyles

/** The network name row of the QR code screen: the label, then [ssid] at the right edge. */
@Composable
fun NetworkSection(ssid: String) {
    PrintRow(label = stringResource(R.string.modem_qrcode_network_name_label), text = ssid)
}

/** A row with [label] on the left and [text] taking the rest of the width, aligned to the end. */
@Composable
fun PrintRow(label: String, text: String) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(LocalSpacing.current.itemSpacing)
    ) {
        Text(label, style = LocalTimTextStyles.current.sans.buttonStyle())
        Text(
            text, Modifier.weight(1f),
            textAlign = TextAlign.End,
            style = LocalTimTextStyles.current.sansBold.bodyStyle()
        )
    }
}
