/*
 * Compose building blocks for a device details screen. The header shows the device image, an
 * editable name, and a status icon with text. Each name edit is stored in local state and also
 * sent to the view model. The other rows show labelled values: some rows are static and some run a
 * callback when tapped. One row formats signal strength as dBm, and another formats the Ethernet
 * link speed and warns when it is low. The entry point wraps the content in ThemeProvider and
 * passes every callback through. A final view stores traffic data in a platform view's tag.
 */
package it.ixdevex.centoottantasette.ui.modem.section.devices.detail

import android.widget.FrameLayout
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.compose.ui.TextActionButton
import it.ixdevex.centoottantasette.ui.base.BaseViewModel
import theme.LocalAppColors
import theme.LocalSpacing
import theme.LocalTimTextStyles
import app.theme.ThemeProvider
import modifiers.bottomBorder
import modifiers.horizontalPadding
import app.wifi2.WifiSignal

/**
 * Applies ThemeProvider around the content and forwards each callback and popupState unchanged.
 * The caller's modifier goes to the outer Box, not to DeviceDetailsScreenContent.
 */
@Composable
fun DeviceDetailsScreen(
    model: DeviceDetailsViewModel,
    onNavigateBack: () -> Unit,
    onNavigateToRepeater: (String) -> Unit,
    onShowDialog: (String, String, List<String>) -> Unit,
    onLaunchApp: (String) -> Unit,
    popupState: BaseViewModel.PopupState,
    modifier: Modifier = Modifier
) {
    ThemeProvider {
        Box(modifier = modifier) {
            DeviceDetailsScreenContent(
                model = model,
                onNavigateBack = onNavigateBack,
                onShowDialog = onShowDialog,
                onNavigateToRepeater = onNavigateToRepeater,
                onLaunchApp = onLaunchApp,
                popupState = popupState
            )
        }
    }
}

/**
 * Label and value each get weight 2f, so they split the width left after the 20dp chevron equally.
 * Clickable comes after horizontalPadding, so the tap and ripple area excludes the side padding
 * but includes the 4dp vertical padding.
 */
@Composable
fun ClickableValueRow(
    label: String,
    value: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .background(Color.White)
            .horizontalPadding()
            .clickable { onClick() }
            .padding(vertical = 4.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = label,
            modifier = Modifier.weight(2f),
            style = LocalTimTextStyles.current.regular.labelLargeStyle()
        )
        Text(
            text = value,
            modifier = Modifier
                .weight(2f)
                .padding(end = 8.dp),
            textAlign = TextAlign.End,
            style = LocalTimTextStyles.current.medium.baseStyle()
        )
        // Color.Unspecified tint keeps the drawable's own colours instead of applying the default
        // icon tint.
        Icon(
            painter = painterResource(R.drawable.ic_disclousure_down),
            contentDescription = "Select",
            modifier = Modifier.size(20.dp),
            tint = Color.Unspecified
        )
    }
}

@Composable
fun DeviceHeader(
    model: DeviceDetailsViewModel,
    device: DeviceDetailsViewModel.UiDevice,
    onShowDialog: (String, String, List<String>) -> Unit,
    modifier: Modifier = Modifier
) {
    // Seeded from device.name on first composition only, because remember has no key. If a
    // different device object arrives later, the field keeps showing the locally held text.
    var deviceName by remember { mutableStateOf(device.name) }

    Row(
        modifier = modifier
            .fillMaxWidth()
            .background(Color.White)
            .horizontalPadding()
            .clickable { onShowDialog(device.name, device.connectionType, device.suggestions) },
        verticalAlignment = Alignment.Top
    ) {
        Box(
            modifier = Modifier
                .size(80.dp)
                .align(Alignment.Top)
        ) {
            Image(
                painter = painterResource(device.imageRes),
                contentDescription = device.name,
                modifier = Modifier
                    .size(80.dp)
                    .align(Alignment.Center),
                contentScale = ContentScale.Fit
            )
            // Tip badge shown over the icon of hosts that have suggestions
            if (device.suggestions.isNotEmpty() && device.connectionType == "Host") {
                // Centred and scaled to 90% through graphicsLayer, which scales only the drawing.
                // The badge's layout size is unchanged, and it still sits inside the 80dp box over
                // the device image.
                Image(
                    painter = painterResource(R.drawable.ic_dev_tip),
                    contentDescription = "Device suggestions",
                    modifier = Modifier
                        .align(Alignment.Center)
                        .graphicsLayer(scaleX = 0.9f, scaleY = 0.9f)
                )
            }
        }

        Spacer(modifier = Modifier.width(16.dp))

        Column(
            modifier = Modifier
                .weight(1f)
                .align(Alignment.CenterVertically)
        ) {
            // The local state is updated first so the controlled BasicTextField shows the
            // keystroke. Without it, the field would keep rendering the old value. The same text
            // is then forwarded to model.onDeviceNameChanged on every change.
            EditableTextField(
                value = deviceName,
                onValueChange = { newName ->
                    deviceName = newName
                    model.onDeviceNameChanged(newName)
                }
            )

            Spacer(modifier = Modifier.height(8.dp))

            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // statusIcon and statusText are resource ids on UiDevice, resolved here as a
                // vector and a string.
                Image(
                    imageVector = ImageVector.vectorResource(device.statusIcon),
                    contentDescription = "Status",
                    modifier = Modifier.size(16.dp)
                )

                Spacer(modifier = Modifier.width(6.dp))

                Text(
                    text = stringResource(device.statusText),
                    style = TextStyle(
                        color = colorResource(R.color.text_black),
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Normal
                    )
                )
            }
        }
    }
}

/**
 * A bare text field whose decorationBox draws only the inner field. There is no placeholder,
 * underline or border, so it looks like plain text in the theme's medium base style.
 */
@Composable
fun EditableTextField(
    value: String,
    onValueChange: (String) -> Unit,
    modifier: Modifier = Modifier
) {
    Box(modifier = modifier.fillMaxWidth()) {
        BasicTextField(
            value = value,
            onValueChange = onValueChange,
            modifier = Modifier
                .fillMaxWidth()
                .background(Color.Transparent),
            textStyle = LocalTimTextStyles.current.medium.baseStyle(),
            decorationBox = { innerTextField -> innerTextField() }
        )
    }
}

/**
 * The label has no weight, so the Row measures it first at its natural width. The value is the
 * only weighted child and takes whatever width remains, so a long label narrows the right-aligned
 * value.
 */
@Composable
fun KeyValueRow(
    label: String,
    value: String,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .background(Color.White)
            .horizontalPadding()
            .padding(vertical = 4.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = label,
            textAlign = TextAlign.Start,
            style = LocalTimTextStyles.current.regular.labelLargeStyle()
        )
        Text(
            text = value,
            modifier = Modifier.weight(2f),
            textAlign = TextAlign.End,
            style = LocalTimTextStyles.current.medium.baseStyle()
        )
    }
}

@Composable
fun RepeaterLinkRow(
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Padding and the divider thickness come from the shared spacing tokens rather than fixed dp
    // values.
    val spacing = LocalSpacing.current

    Row(
        modifier = modifier
            .fillMaxWidth()
            .clickable { onClick() }
            .bottomBorder(spacing.xxs, LocalAppColors.current.borderColors.divider)
            .padding(horizontal = spacing.m, vertical = spacing.s),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = stringResource(R.string.modem_device_repeater_link_label),
            modifier = Modifier.weight(1.0f),
            style = LocalTimTextStyles.current.medium.baseStyle()
        )
        Icon(
            painter = painterResource(R.drawable.ic_disclousure_right),
            contentDescription = "Open",
            modifier = Modifier.size(20.dp),
            tint = Color.Unspecified
        )
    }
}

/**
 * The raw integer is shown with a dBm suffix, for example -65 becomes "-65 dBm". The icon is
 * chosen by WifiSignal.iconForRssi from the same value. Label and value each take weight 1f of the
 * width left after the icon.
 */
@Composable
fun SignalStrengthRow(
    signal: Int,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .background(Color.White)
            .horizontalPadding()
            .padding(vertical = 4.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = stringResource(R.string.modem_device_signal_strength_label),
            modifier = Modifier.weight(1.0f),
            style = LocalTimTextStyles.current.regular.labelLargeStyle()
        )
        Text(
            text = "$signal dBm",
            modifier = Modifier
                .weight(1.0f)
                .padding(start = 8.dp),
            textAlign = TextAlign.End,
            style = LocalTimTextStyles.current.medium.baseStyle()
        )
        Image(
            painter = painterResource(WifiSignal.iconForRssi(signal)),
            contentDescription = "Signal level",
            modifier = Modifier
                .size(20.dp)
                .padding(start = 2.dp)
        )
    }
}

@Composable
fun AppLinkRow(
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .clickable { onClick() }
            .padding(horizontal = 16.dp, vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = stringResource(R.string.more_raltelio_app_title),
            modifier = Modifier.weight(1.0f),
            style = LocalTimTextStyles.current.medium.baseStyle()
        )
        Icon(
            painter = painterResource(R.drawable.ic_disclousure_right),
            contentDescription = "Open",
            modifier = Modifier.size(20.dp),
            tint = Color.Unspecified
        )
    }
}

/**
 * fillMaxSize together with Arrangement.Bottom pushes the button to the bottom edge of the space
 * the parent gives this column, centred horizontally.
 */
@Composable
fun WakeOnLanRow(
    onClick: () -> Unit
) {
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Bottom,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        TextActionButton(
            text = stringResource(R.string.modem_device_wol),
            onClick = onClick
        )
    }
}

@Composable
fun EthernetSpeedRow(
    speedText: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Empty text or exactly "0" falls back to the non_disponibile string. Any other text gets "
    // Mbps" appended as it is, even if it is not numeric. For example, "100" becomes "100 Mbps"
    // and "auto" becomes "auto Mbps".
    val displaySpeed = if (speedText.isNotEmpty() && speedText != "0")
        "$speedText Mbps"
    else
        stringResource(R.string.non_disponibile)

    // Known link speeds below 1000 Mbps show a warning and make the row clickable
    val speedValue = speedText.toIntOrNull()
    // Only text that parses as a nonzero integer below 1000 sets the warning. Tracing the cases:
    // "100" gives true, "1000" gives false, "0" gives false, "auto" parses to null and gives
    // false, and "-5" gives true.
    val showWarning = speedValue != null && speedValue < 1000 && speedValue != 0

    Row(
        modifier = modifier
            .fillMaxWidth()
            .horizontalPadding()
            .padding(vertical = 4.dp)
            .clickable(enabled = showWarning, onClick = onClick),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The label's weight of 2.5f against the value's 2f gives the label a slightly larger
        // share of the width left after the optional warning icon.
        Text(
            text = stringResource(R.string.modem_device_ethernet_speed),
            modifier = Modifier.weight(2.5f),
            style = LocalTimTextStyles.current.regular.labelLargeStyle()
        )
        Text(
            text = displaySpeed,
            modifier = Modifier
                .weight(2f)
                .padding(start = 8.dp),
            textAlign = TextAlign.End,
            style = LocalTimTextStyles.current.medium.baseStyle()
        )

        if (showWarning) {
            Icon(
                painter = painterResource(R.drawable.ic_yellow_warning),
                contentDescription = "Warning",
                modifier = Modifier
                    .padding(start = 8.dp)
                    .size(20.dp),
                tint = Color.Unspecified
            )
        }
    }
}

/**
 * The factory creates an empty FrameLayout once for this composable's lifetime. The update block
 * runs after creation and again on recompositions, storing the current trafficInfo in the view's
 * tag. This code draws nothing, and anything reading the tag sees the latest instance.
 */
@Composable
fun DeviceDetailsAndroidView(
    trafficInfo: DeviceDetailsViewModel.TrafficInfo
) {
    AndroidView(
        factory = { context -> FrameLayout(context) },
        modifier = Modifier.fillMaxWidth(),
        update = { view -> view.tag = trafficInfo }
    )
}
