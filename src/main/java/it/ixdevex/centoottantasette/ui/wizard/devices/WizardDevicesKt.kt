/*
 * Builds the devices page of the wizard as one vertically scrolling Compose column that stacks, in
 * order, an intro, a Wi-Fi bands section, a wave image, a Wi-Fi Plus section, an Ethernet section
 * and a support section. DevicesContent owns the scroll state and a float state holding the
 * Ethernet section's vertical offset. A layout callback on that section writes the offset, and the
 * down arrow in the intro reads it to animate the scroll there. The other composables keep no
 * state. WifiBandsSection and SupportSection receive the Context so that their clickable rows can
 * call openDualBandInfo and openTechnicalSupport, and l10eEnabled is only passed through to
 * openDualBandInfo.
 */
@file:JvmName("WizardDevicesKt")

package it.ixdevex.centoottantasette.ui.wizard.devices

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInParent
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.unit.dp
import it.ixdevex.centoottantasette.ui.wizard.devices.OpenWifiWizardAction
import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.utils.highlightWordDefault
import it.ixdevex.centoottantasette.utils.highlightWordsDefault
import it.ixdevex.centoottantasette.utils.highlightWord
import it.ixdevex.centoottantasette.utils.highlightWords
import kotlinx.coroutines.launch
import typography.TimTypography

/**
 * Reads the Context once and hands it to the sections that need it for their click handlers.
 * l10eEnabled is not used here except to pass it to WifiBandsSection.
 */
@Composable
fun DevicesContent(l10eEnabled: Boolean) {
    val context = LocalContext.current
    // The scope belongs to this composition, so an arrow-triggered scroll animation is cancelled
    // if the screen leaves composition. It is needed because animateScrollTo is a suspend function
    // and cannot be called directly from a click lambda.
    val composeScope = rememberCoroutineScope()
    val scrollState = rememberScrollState()
    // Vertical position of the Ethernet section, used as scroll target by the arrow icon
    val actionState = remember { mutableFloatStateOf(0.0f) }

    // The Ethernet section is a direct child of this Column, so the offset it reports through
    // positionInParent is measured against this Column, the same content that scrollState scrolls.
    Column(modifier = Modifier.fillMaxSize().verticalScroll(scrollState)) {
        Column(
            modifier = Modifier
                .wrapContentHeight()
                .fillMaxWidth()
                .padding(start = 16.dp, top = 16.dp, end = 8.dp, bottom = 16.dp),
        ) {
            Text(
                text = stringResource(R.string.wizard_devices_label1)
                    .highlightWordDefault("due modalità"),
                style = TimTypography.Body.regular,
            )
            Image(
                painter = painterResource(id = R.drawable.wizard_devices_img1),
                contentDescription = "",
            )
            // The bullet rows use Top alignment so that the bullet sits beside the first line of a
            // text that wraps over several lines.
            Row(
                modifier = Modifier.fillMaxWidth().padding(top = 8.dp),
                verticalAlignment = Alignment.Top,
            ) {
                Text(
                    text = stringResource(R.string.point_stringed),
                    modifier = Modifier.padding(end = 8.dp),
                    color = Color.Black,
                    style = TimTypography.Bullet.bold,
                )
                Text(
                    text = stringResource(R.string.wizard_devices_label2).highlightWordDefault("Wi-Fi"),
                    style = TimTypography.Body.regular,
                )
            }
            Row(
                modifier = Modifier.fillMaxWidth().padding(top = 8.dp),
                verticalAlignment = Alignment.Top,
            ) {
                Text(
                    text = stringResource(R.string.point_stringed),
                    modifier = Modifier.padding(end = 8.dp),
                    color = Color.Black,
                    style = TimTypography.Bullet.bold,
                )
                // After the unweighted bullet is measured, the remaining width is split 5:1
                // between this text and the arrow icon. For example, 300dp left over gives the
                // text 250dp and the icon 50dp.
                Text(
                    text = stringResource(R.string.wizard_devices_label2b)
                        .highlightWord("Ethernet", Font(R.font.timsans_medium)),
                    modifier = Modifier.weight(5.0f),
                    style = TimTypography.Body.regular,
                )
                // align(Alignment.Bottom) overrides the Row's Top alignment for this child only,
                // so the arrow lines up with the last line of the Ethernet text.
                Icon(
                    imageVector = ImageVector.vectorResource(id = R.drawable.ic_disclousure_down),
                    contentDescription = "",
                    modifier = Modifier
                        .align(Alignment.Bottom)
                        .weight(1.0f)
                        .clickable {
                            // actionState is read only when the arrow is tapped, so the layout
                            // callback's writes never cause this screen to recompose.
                            composeScope.launch {
                                // toInt truncates the pixel offset, so 1234.7 becomes 1234. Before
                                // the Ethernet section is first placed, the value is still 0 and a
                                // tap scrolls to the top. If the section lies within the last
                                // screen of content, the scroll stops at the end of the content
                                // instead of at the section.
                                scrollState.animateScrollTo(actionState.floatValue.toInt())
                            }
                        },
                    tint = Color.Black,
                )
            }
        }

        // Receives the context and the flag only for its dual band row, which calls
        // openDualBandInfo.
        WifiBandsSection(context, l10eEnabled)

        // This image sits between the bands section and the Wi-Fi Plus section. It is scaled with
        // Fit to the full width, so its height follows its aspect ratio.
        Image(
            painter = painterResource(id = R.drawable.wave_blue_to_green_background),
            contentDescription = null,
            modifier = Modifier.fillMaxWidth(),
            contentScale = ContentScale.Fit,
        )

        WifiPlusSection()

        Spacer(modifier = Modifier.height(16.dp))

        // This Ethernet section uses the same background colour resource as WifiBandsSection. Its
        // onGloballyPositioned callback runs after each placement, so the stored offset follows
        // layout changes above it, such as text reflow. Because the callback comes after the
        // padding in the chain, the y it reports is that of the padded content, 16dp below the
        // coloured top edge.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(
                    colorResource(id = R.color.wizard_devices_background2),
                )
                .padding(start = 16.dp, top = 16.dp, bottom = 16.dp)
                .onGloballyPositioned { coordinates ->
                    actionState.floatValue = coordinates.positionInParent().y
                },
        ) {
            Text(
                text = stringResource(R.string.wizard_devices_label5),
                color = Color.White,
                style = TimTypography.Heading.small,
            )
            // The highlighted phrase is a literal fixed in code, separate from the string
            // resource. Rewording the resource does not update it.
            Text(
                text = stringResource(R.string.wizard_devices_label5a)
                    .highlightWord("porte LAN Ethernet", Font(R.font.timsans_medium)),
                modifier = Modifier.padding(top = 16.dp),
                color = Color.White,
                style = TimTypography.Paragraph.regular,
            )
            Image(
                painter = painterResource(id = R.drawable.wizard_devices_img4),
                contentDescription = null,
                modifier = Modifier.fillMaxWidth(),
                contentScale = ContentScale.Fit,
            )
            Text(
                text = stringResource(R.string.wizard_devices_label5b),
                modifier = Modifier.padding(top = 8.dp),
                color = Color.White,
                style = TimTypography.Paragraph.regular,
            )
        }

        Spacer(modifier = Modifier.height(16.dp))

        // The support section comes last in the scroll, after a 16dp spacer.
        SupportSection(context)
    }
}

/**
 * Shows a clickable row that calls openTechnicalSupport with the given context, followed by an
 * OpenWifiWizardAction, both on one coloured background.
 */
@Composable
fun SupportSection(context: Context) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(colorResource(id = R.color.wizard_devices_background5)),
    ) {
        // clickable comes after padding in the chain, so taps on the 16dp padding around the row
        // are not handled. Only the padded content area calls openTechnicalSupport.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 16.dp, top = 16.dp, bottom = 16.dp)
                .align(Alignment.CenterHorizontally)
                .clickable { openTechnicalSupport(context) },
        ) {
            // Both children are weighted, so together they share the whole inner width 85:15. At
            // 344dp of inner width, the text gets 292.4dp and the icon 51.6dp.
            Text(
                text = stringResource(R.string.wizard_devices_label6).highlightWordDefault("Assistenza Tecnica"),
                modifier = Modifier.weight(0.85f).padding(8.dp),
                color = Color.White,
                style = TimTypography.Paragraph.regular,
            )
            Icon(
                imageVector = ImageVector.vectorResource(id = R.drawable.ic_disclousure_right),
                contentDescription = null,
                modifier = Modifier.align(Alignment.CenterVertically).weight(0.15f),
                tint = Color.White,
            )
        }
        // This action is placed outside the clickable Row, so taps on it are not routed to
        // openTechnicalSupport.
        OpenWifiWizardAction(
            text = stringResource(R.string.wizard_devices_label7),
            startPadding = null,
            iconSize = null,
            nested = true,
            icon = R.drawable.ic_disclousure_right,
        )
    }
}

/**
 * Lays out two bullet blocks, each followed by an image, then a clickable dual band row and a
 * closing text. l10eEnabled is used only as an argument to openDualBandInfo.
 */
@Composable
fun WifiBandsSection(localContext: Context, l10eEnabled: Boolean) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .background(colorResource(id = R.color.wizard_devices_background2)),
    ) {
        Column(
            modifier = Modifier.padding(start = 16.dp, top = 16.dp, bottom = 16.dp),
        ) {
            Text(
                text = stringResource(R.string.wizard_devices_label3),
                color = Color.White,
                style = TimTypography.Heading.small,
            )
            Column(modifier = Modifier) {
                Row(
                    modifier = Modifier.fillMaxWidth().padding(top = 8.dp, end = 4.dp, bottom = 16.dp),
                    verticalAlignment = Alignment.Top,
                ) {
                    Text(
                        text = stringResource(R.string.point_stringed),
                        modifier = Modifier.padding(end = 8.dp),
                        color = Color.White,
                        style = TimTypography.Bullet.bold,
                    )
                    // fillMaxWidth(0.9f) takes 90% of the width left after the bullet, leaving a
                    // gap at the end. Both highlighted frequencies are literals fixed in code, not
                    // taken from the resource.
                    Text(
                        text = stringResource(R.string.wizard_devices_label3a)
                            .highlightWords(listOf("5 GHz", "6 GHz"), Font(R.font.timsans_medium)),
                        modifier = Modifier.fillMaxWidth(0.9f),
                        color = Color.White,
                        style = TimTypography.Paragraph.regular,
                    )
                }
                // The Row above fills the width, so this Column is stretched and the image is
                // centred across the full section.
                Image(
                    painter = painterResource(id = R.drawable.wizard_devices_img2),
                    contentDescription = "",
                    modifier = Modifier.align(Alignment.CenterHorizontally),
                )
            }
            Column(
                modifier = Modifier.padding(top = 16.dp, end = 4.dp),
            ) {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    verticalAlignment = Alignment.Top,
                ) {
                    Text(
                        text = stringResource(R.string.point_stringed),
                        modifier = Modifier.padding(end = 8.dp),
                        color = Color.White,
                        style = TimTypography.Bullet.bold,
                    )
                    // This text uses the medium paragraph style, while the 5 GHz text above uses
                    // the regular style.
                    Text(
                        text = stringResource(R.string.wizard_devices_label3b)
                            .highlightWord("2.4 GHz", Font(R.font.timsans_medium)),
                        modifier = Modifier.fillMaxWidth(0.9f),
                        color = Color.White,
                        style = TimTypography.Paragraph.medium,
                    )
                }
                Image(
                    painter = painterResource(id = R.drawable.wizard_devices_img3),
                    contentDescription = "",
                    modifier = Modifier.align(Alignment.CenterHorizontally).padding(top = 16.dp),
                )
            }
            // clickable follows the padding, so the 24dp above and 16dp below the row do not
            // respond to taps. Inside the row, the text and the icon share the width 5:1.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 24.dp, bottom = 16.dp)
                    .clickable { openDualBandInfo(localContext, l10eEnabled) },
                verticalAlignment = Alignment.Top,
            ) {
                Text(
                    text = stringResource(R.string.wizard_devices_label3c).highlightWordDefault("dual band"),
                    modifier = Modifier.weight(5.0f),
                    color = Color.White,
                    style = TimTypography.Paragraph.medium,
                )
                Icon(
                    imageVector = ImageVector.vectorResource(id = R.drawable.ic_disclousure_right),
                    contentDescription = null,
                    modifier = Modifier.align(Alignment.CenterVertically).weight(1.0f),
                    tint = Color.White,
                )
            }
            Text(
                text = stringResource(R.string.wizard_devices_label3d),
                color = Color.White,
                style = TimTypography.Paragraph.medium,
            )
        }
    }
}

/**
 * Takes no parameters and keeps no state. It shows the schema image and then two texts whose
 * highlighted phrases are fixed lists in code.
 */
@Composable
fun WifiPlusSection() {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(colorResource(id = R.color.wizard_devices_background4)),
    ) {
        Image(
            painter = painterResource(id = R.drawable.wizard_devices_schema),
            contentDescription = "",
            modifier = Modifier.fillMaxWidth(),
            contentScale = ContentScale.Fit,
        )
        Text(
            text = stringResource(R.string.wizard_devices_label4).highlightWordsDefault(listOf("WiFi Plus")),
            modifier = Modifier.padding(start = 16.dp, top = 16.dp, end = 32.dp, bottom = 16.dp),
            color = Color.White,
            style = TimTypography.Paragraph.medium,
        )
        // The list holds two phrases, each passed to highlightWordsDefault alongside the text of
        // the string resource.
        Text(
            text = stringResource(R.string.wizard_devices_label4a)
                .highlightWordsDefault(listOf("Wi-Fi 7", "MLO")),
            modifier = Modifier.padding(start = 16.dp, top = 16.dp, end = 32.dp, bottom = 16.dp),
            color = Color.White,
            style = TimTypography.Paragraph.medium,
        )
    }
}
