/*
 * Draws a white, clickable Wi-Fi devices card: a header with the device total, one label per band,
 * and a bar split into segments by device count, followed by a divider. WifiDevicesScreen counts
 * Wi-Fi hosts for the 2.4, 5 and 6 GHz bands and passes their sum to WifiBandBars, where it is the
 * divisor for every segment's share. BandLabels and WifiBandBars each read the bands from
 * response.wiFiChannel. Both take their colors from bandColor, so a label's dot matches its bar
 * segment. Tapping the card calls onWifiDevicesTestClicked on the hosting context.
 */
package app.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.components.AppSpacerH
import app.helpers.getFullName
import app.helpers.wifiHostsByBand
import app.theme.LocalTimTextStyles
import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.server.response.modem.model.AGSaveResponse
import it.ixdevex.centoottantasette.server.response.modem.model.WifiBand
import it.ixdevex.centoottantasette.ui.FragmentOpener

/**
 * Wi-Fi devices section.
 * Clickable header with the total device count, band labels and proportional bars below.
 */
@Composable
fun WifiDevicesScreen(response: AGSaveResponse) {
    // The hosting activity is expected to implement FragmentOpener
    val fragmentOpener = LocalContext.current as FragmentOpener
    // Each band is counted on its own and only these three bands are summed. For example, 3, 1 and
    // 0 hosts give totalCount 4, which both the header and the bar widths use.
    val count24 = response.host.lanDevices.wifiHostsByBand(WifiBand.GHz24).count()
    val count5 = response.host.lanDevices.wifiHostsByBand(WifiBand.GHz5).count()
    val count6 = response.host.lanDevices.wifiHostsByBand(WifiBand.GHz6).count()
    val totalCount = count24 + count5 + count6

    // The outer column keeps the divider below the clickable box, so the divider is not part of
    // the tap target.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(color = Color.White),
    ) {
        // The whole card, labels and bars included, is one tap target.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .clickable { fragmentOpener.onWifiDevicesTestClicked() },
        ) {
            Column(
                modifier = Modifier.padding(
                    start = 24.dp,
                    top = 12.dp,
                    end = 16.dp,
                    bottom = 12.dp,
                ),
            ) {
                // Header row
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Text(
                        text = stringResource(id = R.string.modem_wifi_test_wifi_devices_title),
                        style = LocalTimTextStyles.current.bold.medium,
                    )
                    Row(
                        modifier = Modifier.padding(4.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // This shows the sum of the three band counts, so it can differ from the
                        // sum of the bar segments if wiFiChannel lists bands other than these
                        // three.
                        Text(
                            text = totalCount.toString(),
                            style = LocalTimTextStyles.current.bold.medium,
                        )
                        AppSpacerH(modifier = Modifier.width(8.dp))
                        // The arrow is decorative, so its content description is null.
                        Icon(
                            painter = painterResource(id = R.drawable.ic_disclousure_right),
                            contentDescription = null,
                            tint = Color(0xFF054276),
                        )
                    }
                }

                // Band summary label + proportional bars
                AppSpacerH(modifier = Modifier.height(16.dp))
                // Labels are drawn before the bars. They come from the channel list, not the host
                // counts, so a band with no devices still gets a label.
                BandLabels(response = response)
                AppSpacerH(modifier = Modifier.height(12.dp))
                // totalCount is passed in rather than recomputed here, so the bar ratios use the
                // same denominator as the header.
                WifiBandBars(response = response, totalCount = totalCount)
            }
        }

        HorizontalDivider(
            modifier = Modifier.fillMaxWidth(),
            thickness = 1.dp,
            color = Color.Black.copy(alpha = 0.12f),
        )
    }
}

/**
 * Band labels row showing a colored dot and the name of each band.
 */
@Composable
fun BandLabels(response: AGSaveResponse) {
    // SpaceEvenly gives each label equal spacing, whatever the number of distinct bands.
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceEvenly,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // distinct() keeps the first occurrence of each band. Several channels on one band produce
        // a single label, in channel-list order.
        response.wiFiChannel.map { it.band }.distinct().forEach { band ->
            val color = band.bandColor()
            Row(
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Box(
                    modifier = Modifier
                        .size(16.dp)
                        .background(color = color, shape = CircleShape),
                )
                Text(
                    text = band.getFullName(),
                    modifier = Modifier.padding(start = 8.dp),
                    color = Color(0xFF4A5565),
                    style = LocalTimTextStyles.current.regular.medium,
                )
            }
        }
    }
}

/**
 * Proportional bars representing the Wi-Fi device distribution over the bands.
 * Width of each segment is proportional to device count.
 */
@Composable
fun WifiBandBars(
    response: AGSaveResponse,
    totalCount: Int,
) {
    val lanDevices = response.host.lanDevices
    // Bands with no Wi-Fi hosts are dropped, so every drawn segment has a count of at least one
    // and a non-zero weight. sorted() orders the segments by WifiBand's natural ordering, not by
    // channel-list order.
    val bands = response.wiFiChannel.map { it.band }.distinct()
        .filter { band -> lanDevices.wifiHostsByBand(band).any() }
        .sorted()
    // The radius rounds only the outer ends of the bar, as chosen in the shape selection below.
    val radius = 16.dp
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(40.dp)
            .padding(end = 8.dp),
    ) {
        Row(
            modifier = Modifier.fillMaxSize(),
        ) {
            // If there are no devices, or no listed band has any, one grey placeholder bar is
            // drawn instead of segments.
            if (totalCount > 0 && bands.isNotEmpty()) {
                bands.forEachIndexed { index, band ->
                    val count = lanDevices.wifiHostsByBand(band).count()
                    // Each segment's share of the row is its count over the total. With counts 3
                    // and 1 and a total of 4, the weights are 0.75 and 0.25, so the first segment
                    // gets three quarters of the width.
                    val ratio = count.toFloat() / totalCount.toFloat()
                    Box(
                        modifier = Modifier
                            .fillMaxHeight()
                            .defaultMinSize(minWidth = 12.dp)
                            .weight(ratio)
                            .background(
                                color = band.bandColor(),
                                shape = when (index) {
                                    // The last-index case is tested before index 0. A lone
                                    // segment, where index 0 is also the last index, therefore
                                    // gets all four corners rounded instead of only the left ones.
                                    bands.lastIndex -> {
                                        when {
                                            bands.lastIndex == 0 -> RoundedCornerShape(radius)
                                            else -> RoundedCornerShape(
                                                topStart = 0.dp,
                                                topEnd = radius,
                                                bottomEnd = radius,
                                                bottomStart = 0.dp,
                                            )
                                        }
                                    }

                                    // The first of several segments rounds only its left corners,
                                    // and middle segments stay square, so the joined segments read
                                    // as one rounded bar.
                                    0 -> {
                                        RoundedCornerShape(
                                            topStart = radius,
                                            topEnd = 0.dp,
                                            bottomEnd = 0.dp,
                                            bottomStart = radius,
                                        )
                                    }

                                    else -> RectangleShape
                                },
                            ),
                        contentAlignment = Alignment.Center,
                    ) {
                        // GHz24's fill is the same grey literal used for the fallback and the
                        // placeholder, so its number is drawn in the GHz5 fill color instead of
                        // white.
                        Text(
                            text = count.toString(),
                            color = if (band == WifiBand.GHz24) Color(0xFF127CB9) else Color.White,
                            style = LocalTimTextStyles.current.bold.medium,
                        )
                    }
                }
            } else {
                // With weight 1f, the placeholder fills the whole row and carries the rounding on
                // every corner.
                Box(
                    modifier = Modifier
                        .fillMaxHeight()
                        .defaultMinSize(minWidth = 12.dp)
                        .weight(1f)
                        .background(
                            color = Color(0xFFD1D5DC),
                            shape = RoundedCornerShape(radius),
                        ),
                    contentAlignment = Alignment.Center,
                ) {
                    Text(
                        text = stringResource(id = R.string.nessun_dispositivo),
                        color = Color.DarkGray,
                        style = LocalTimTextStyles.current.bold.medium,
                    )
                }
            }
        }
    }
}

/**
 * Labels and bar segments share this mapping, which keeps each dot and its segment the same color.
 * Any band outside the three named ones falls back to the same grey as GHz24.
 */
fun WifiBand.bandColor(): Color {
    return when (this) {
        WifiBand.GHz24 -> Color(0xFFD1D5DC)
        WifiBand.GHz5 -> Color(0xFF127CB9)
        WifiBand.GHz6 -> Color(0xFF004C78)
        else -> Color(0xFFD1D5DC)
    }
}
