/*
 * Renders one scheduled-notification card as a full-width column: a header row whose title depends
 * on isNetworkCheckUp, a separator, then detail rows for the line, optionally the Wi-Fi network,
 * and the scheduled time. All spacing comes from LocalDimensions, with contentPadding framing the
 * card's outer edges and itemSpacing separating the detail rows.
 */
package it.ixdevex.centoottantasette.ui.settings.notifications.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import components.Separator
import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.compose.ui.FormControls
import java.text.SimpleDateFormat
import theme.LocalAppColors
import theme.LocalAppTextStyles
import theme.LocalDimensions

/**
 * scheduledTime is passed unchanged to the caller-supplied formatter, so its time zone and pattern
 * decide how the time appears.
 */
@Composable
internal fun NotificationCardContent(
    isNetworkCheckUp: Boolean,
    line: String,
    showNetwork: Boolean,
    wifiNetwork: String,
    date: SimpleDateFormat,
    scheduledTime: Long
) {
    Column(Modifier.fillMaxWidth()) {
        val dimensions = LocalDimensions.current
        FormControls.textIconRow(
            label = if (isNetworkCheckUp) "Memo check-up rete domestica" else "Memo spegnimento Wi-Fi",
            drawableIcon = painterResource(id = R.drawable.ic_impostazioni_notifica),
            modifier = Modifier.padding(dimensions.contentPadding),
            labelTextStyle = LocalAppTextStyles.current.styles.bodyRegular02
        )
        Separator(
            Modifier
                .background(LocalAppColors.current.palette.separator)
                .height(dimensions.separatorHeight)
                .fillMaxWidth()
        )
        // The first detail row gets contentPadding above and itemSpacing below, which mirrors the
        // last row, so the details sit between contentPadding edges.
        NotificationsItemRow(
            modifier = Modifier
                .padding(horizontal = dimensions.contentPadding)
                .padding(top = dimensions.contentPadding, bottom = dimensions.itemSpacing),
            notificationsItem = NotificationsItemSingleRow.LINE,
            text = line
        )
        // When showNetwork is false, no Wi-Fi row is drawn and wifiNetwork is ignored, so the gap
        // between the line and schedule rows is just their two itemSpacing paddings.
        if (showNetwork)
            NotificationsItemRow(
                modifier = Modifier.padding(
                    horizontal = dimensions.contentPadding,
                    vertical = dimensions.itemSpacing
                ),
                notificationsItem = NotificationsItemSingleRow.WIFI_NETWORK,
                text = wifiNetwork
            )
        // DateFormat.format receives the Long boxed as a Number and reads it as milliseconds since
        // the epoch; for example, 0L prints the epoch instant in the formatter's time zone.
        NotificationsItemRow(
            modifier = Modifier
                .padding(horizontal = dimensions.contentPadding)
                .padding(top = dimensions.itemSpacing, bottom = dimensions.contentPadding),
            notificationsItem = NotificationsItemSingleRow.SCHEDULED_FOR,
            text = date.format(scheduledTime)
        )
    }
}
