/*
 * Renders the guest Wi-Fi step of a wizard with Jetpack Compose. WizardGuestContent is the entry
 * point: it shows a fixed, scrollable intro, picks a body from the ModemState it receives, and
 * then appends the assistance banner. A successful live read that has a guest channel goes to
 * WizardGuestFreshContent, which shows that channel's data and reports taps as Action.Generic
 * values. A Saved read, an error, loading, or a success with no guest channel goes to
 * WizardGuestSavedContent, whose only tappable card is the last one. Apart from the scroll
 * position, nothing is remembered: card taps go out through onItemClick, except the banner, which
 * opens its uri itself.
 */
package it.ixdevex.centoottantasette.ui.wizard.guest.ui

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
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.compose.TextStyles
import it.ixdevex.centoottantasette.data.session.Session
import it.ixdevex.centoottantasette.extensions.openUri
import it.ixdevex.centoottantasette.model.modem.AccessType
import it.ixdevex.centoottantasette.model.modem.ModemState
import it.ixdevex.centoottantasette.model.ui.Action
import it.ixdevex.centoottantasette.server.response.modem.model.WiFiChannel
import it.ixdevex.centoottantasette.util.TriState
import it.ixdevex.centoottantasette.utils.highlightWordsDefault as htmlAb

/**
 * Draws a grey banner with an illustration, a caption and a disclosure arrow. A tap on the column
 * hands uri to the openUri extension on the current Context instead of emitting an Action. The
 * default uri applies only when a caller omits the argument; WizardGuestContent always passes one.
 */
@Composable
fun WizardGuestAssistance(
    uri: String = "https://www.telco.example/"
) {
    // Read during composition because LocalContext.current is only available there. The click
    // lambda runs later, outside composition, and reuses this captured value.
    val context = LocalContext.current

    // Background is applied before padding, so the grey fills the full width including the 24dp
    // start inset. Padding comes before clickable, so the tappable area is the padded inner
    // region. heightIn keeps the banner at least 184dp tall even when the caption is short.
    Column(
        modifier = Modifier
            .fillMaxWidth(1f)
            .heightIn(min = 184.dp)
            .background(
                color = Color(0xFFEBEBEB)
            )
            .padding(
                start = 24.dp
            )
            .clickable { context.openUri(uri) }
    ) {
        // Its 48dp start padding adds to the column's 24dp inset, placing the image 72dp from the
        // banner's edge.
        Image(
            modifier = Modifier
                .padding(
                    start = 48.dp,
                    top = 16.dp
                ),
            painter = painterResource(id = R.drawable.assistance),
            contentDescription = ""
        )
        // A full-width row with SpaceBetween pushes the arrow to the trailing edge, whatever the
        // caption's length.
        Row(
            modifier = Modifier
                .padding(top = 16.dp)
                .align(Alignment.Start)
                .fillMaxWidth(1f),
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            // Capped at 85% of the row so a long caption wraps instead of pushing the arrow out;
            // the remaining 15% holds the arrow.
            Text(
                modifier = Modifier
                    .fillMaxWidth(0.85f),
                text = stringResource(id = R.string.wizard_guest_assistance),
                style = TextStyles.Caption.dark()
            )
            // Centered vertically so the arrow stays level with the middle of a caption that wraps
            // onto several lines.
            Image(
                modifier = Modifier
                    .align(Alignment.CenterVertically)
                    .padding(end = 16.dp),
                painter = painterResource(id = R.drawable.disclosure),
                contentDescription = "disclosure_black"
            )
        }
    }
}

/**
 * modemState may be null. In that case, and for any state other than Success, Error or Loading,
 * the body slot stays empty while the intro and the banner still render. onItemClick is forwarded
 * unchanged to whichever body is chosen.
 */
@Composable
fun WizardGuestContent(
    modemState: ModemState?,
    onItemClick: (Action) -> Unit,
) {

    // The Box fills the screen and the Column inside scrolls vertically, so the tall stack of
    // minimum-height cards below is never clipped.
    Box(
        modifier = Modifier
            .fillMaxSize()
    ) {

        Column(
            modifier = Modifier
                .wrapContentHeight()
                .fillMaxWidth(1f)
                .verticalScroll(rememberScrollState())
        ) {

            // htmlAb receives the resolved title together with a hard-coded word list, so
            // rewording the string resource may require this list to be updated too.
            Text(
                modifier = Modifier
                    .padding(16.dp),
                text = htmlAb(
                    stringResource(id = R.string.wizard_guest_network_title),
                    listOf("rete WiFi", "ospiti")
                ),
                style = TextStyles.TextColors.light()
            )

            // The intro images and texts are fixed and render in every state, before the
            // state-dependent body.
            Image(
                painter = painterResource(id = R.drawable.guest_networks_image1),
                contentDescription = "Immagine intro 1",
                modifier = Modifier.align(Alignment.CenterHorizontally)
            )

            Text(
                modifier = Modifier
                    .padding(16.dp),
                text = stringResource(id = R.string.wizard_guest_network_description),
                style = TextStyles.TextColors.light()
            )

            Image(
                painter = painterResource(id = R.drawable.guest_networks_image2),
                contentDescription = "Immagine intro 1",
                modifier = Modifier
                    .align(Alignment.CenterHorizontally)
                    .padding(
                        bottom = 16.dp
                    )
            )

            // Branch order matters. The Saved check must come before the general Success branch;
            // otherwise a Saved success would be treated as live data and its hosts counted.
            when {
                modemState is ModemState.Success && modemState.accessType == AccessType.Saved -> {
                    // Passes the first channel in the list regardless of its isGuest flag, or null
                    // when the list is empty. The saved layout uses it only to choose the bottom
                    // card's action and label.
                    WizardGuestSavedContent(modemState.response.wiFiChannel.firstOrNull(), onItemClick)
                }
                modemState is ModemState.Success -> {
                    // hosts on an access point above 2, or active hosts on the guest interface
                    val guestDevicesNumber = modemState.response.hostsInfo.filter {
                        // Each host is counted at most once. For example, hosts (AP 3, any
                        // interface), (AP 1, active, matching interface in any letter case) and
                        // (AP 2, inactive, matching interface) give 2: the first passes on its AP
                        // number, the second on its interface, and the third fails both tests.
                        it.associatedDeviceAP > 2 ||
                            (it.interfaceLink.contains("ospiti", ignoreCase = true) && it.isActive)
                    }.size
                    // Only the first channel flagged isGuest is used; any further flagged channels
                    // are ignored.
                    val guestWiFiChannel = modemState.response.wiFiChannel.firstOrNull { it.isGuest }
                    guestWiFiChannel?.let {
                        // With no guest channel, a live response falls back to the saved layout
                        // with a null channel, so its bottom card emits action_go_to_modem.
                        WizardGuestFreshContent(it, guestDevicesNumber, onItemClick)
                    } ?: WizardGuestSavedContent(null, onItemClick)
                }
                // While loading or after an error, the saved layout needs no live data; with a
                // null channel, its bottom card always opens the modem page.
                modemState is ModemState.Error || modemState is ModemState.Loading -> {
                    WizardGuestSavedContent(null, onItemClick)
                }
                else -> { }
            }

            // A 16dp gap separates the state-dependent body from the assistance banner.
            Spacer(
                modifier = Modifier
                    .height(16.dp)
                    .background(color = Color.White)
            )

            // The banner's uri is read from the session's cached configuration on every
            // recomposition instead of using the banner's default.
            WizardGuestAssistance(
                uri = Session.configCache().linkGuideAssistenza.guestWifiGuide
            )

            // Leaves 32dp of trailing space at the end of the scroll.
            Spacer(
                modifier = Modifier
                    .height(32.dp)
                    .background(color = Color.White)
            )
        }
    }
}

/**
 * Stacks four cards for a live guest channel: on/off status, password, sharing and connected
 * devices. Each card is clickable across its area and emits its own Action.Generic key. The first
 * three also carry guestWiFiChannel, and the devices card sends the key alone. The channel must
 * have non-null ssid and passDiRete, because both are read with !!, which throws
 * NullPointerException on null. guestDevicesNumber feeds only the devices caption.
 */
@Composable
fun WizardGuestFreshContent(
    guestWiFiChannel: WiFiChannel,
    guestDevicesNumber: Int = 0,
    onItemClick: (Action) -> Unit = {},
)  {
    // The outer column only stacks the cards and spacers; it is not scrollable itself and relies
    // on the caller's scrolling column.
    Column(
        modifier = Modifier
            .wrapContentHeight()
            .fillMaxWidth(1f)
    ) {

        // Tapping emits action_guest_turn_wifi with the channel and changes nothing here. The
        // shown status updates only when a new ModemState recomposes this screen.
        Column(
            modifier = Modifier
                .fillMaxWidth(1f)
                .wrapContentHeight()
                .heightIn(min = 200.dp)
                .background(
                    color = colorResource(id = R.color.on_device_background),
                ).clickable { onItemClick(Action.Generic("action_guest_turn_wifi", guestWiFiChannel)) }
        ) {

            // Wifi on/off title
            Text(
                modifier = Modifier
                    .padding(start = 24.dp, top = 32.dp, end = 16.dp),
                text = stringResource(id = R.string.wizard_guest_wifi_title),
                style = TextStyles.AppColors.light()
            )

            // ssid
            Text(
                modifier = Modifier
                    .padding(start = 24.dp),
                text = guestWiFiChannel.ssid!!,
                color = Color.White,
                style = TextStyles.Label.dark()
            )

            // ssid status
            Text(
                modifier = Modifier
                    .padding(start = 24.dp),
                text = if (guestWiFiChannel.radioEnabled.asBoolean() == true) stringResource(id = R.string.on) else stringResource(
                    id = R.string.off
                ),
                style = TextStyles.AppColors.light()
            )

            // Holds the Wi-Fi icon on the left and the legend with its arrow on the right, pushed
            // apart by SpaceBetween.
            Row(
                modifier = Modifier
                    .fillMaxWidth(1f)
                    .align(Alignment.CenterHorizontally)
                    .padding(top = 32.dp),
                horizontalArrangement = Arrangement.SpaceBetween
            ) {
                // ssid image
                Image(
                    painter = if (guestWiFiChannel.radioEnabled.asBoolean() == true) painterResource(id = R.drawable.ic_wifi_full_no_stroke_on) else painterResource(
                        id = R.drawable.ic_wifi_full_no_stroke
                    ),
                    contentDescription = "Immagine WiFi",
                    modifier = Modifier
                        .padding(
                            start = 64.dp
                        )
                )

                // legend to display the current network
                Box(
                    modifier = Modifier
                        .padding(
                            end = 16.dp
                        )
                ) {
                    // Uses the same test as the status text and the icon above: only an
                    // asBoolean() result equal to true counts as on, and any other result shows
                    // the off legend. Change all three checks together so they stay consistent.
                    Text(
                        modifier = Modifier
                            .align(Alignment.CenterStart)
                            .padding(
                                end = 32.dp
                            ),
                        text = if (guestWiFiChannel.radioEnabled.asBoolean() == true) stringResource(id = R.string.wizard_guest_wifi_on) else stringResource(
                            id = R.string.wizard_guest_wifi_off
                        ),
                        color = colorResource(id = R.color.link_color),
                        style = TextStyles.Caption.light()
                    )
                    // Shares the Box with the legend; the legend is anchored at CenterStart and
                    // the arrow at CenterEnd.
                    Image(
                        painter = painterResource(id = R.drawable.ic_disclosure),
                        contentDescription = "Disclousure",
                        modifier = Modifier
                            .align(Alignment.CenterEnd)
                            .padding(
                                start = 16.dp
                            )
                    )
                }
            }
        }

        // Cards in this layout are separated by 10dp, while the saved layout uses 16dp.
        Spacer(
            modifier = Modifier
                .height(10.dp)
                .background(color = Color.White)
        )

        // The whole white card emits action_guest_change_pwd with the channel; the button row
        // below is only a visual cue.
        Column(
            modifier = Modifier
                .background(
                    color = colorResource(id = R.color.white)
                )
                .fillMaxWidth(1f)
                .heightIn(min = 200.dp)
                .clickable {
                    onItemClick(Action.Generic("action_guest_change_pwd", guestWiFiChannel))
                }
        ) {

            Text(
                modifier = Modifier
                    .padding(start = 24.dp, top = 32.dp, end = 16.dp),
                text = stringResource(id = R.string.wizard_guest_wifi_pwd),
                style = TextStyles.AppColors.light()
            )

            // Shows the password as plain text straight from passDiRete, so it is visible to
            // anyone looking at the screen.
            Text(
                modifier = Modifier
                    .padding(start = 24.dp),
                text = guestWiFiChannel.passDiRete!!,
                color = colorResource(id = R.color.light_color),
                style = TextStyles.Label.dark()
            )

            Text(
                modifier = Modifier
                    .padding(
                        start = 24.dp,
                        end = 16.dp,
                        bottom = 16.dp
                    ),
                text = stringResource(id = R.string.wizard_guest_wifi_pwd_change),
                style = TextStyles.AppColors.light()
            )

            // Arrangement.End places the label and arrow at the trailing edge. They have no click
            // handler of their own, so taps reach the card's clickable.
            Row(
                modifier = Modifier
                    .fillMaxWidth(1f),
                horizontalArrangement = Arrangement.End
            ) {

                Text(
                    text = stringResource(id = R.string.wizard_guest_wifi_pwd_change_button),
                    color = colorResource(id = R.color.link_color),
                    style = TextStyles.Caption.light()
                )

                Image(
                    painter = painterResource(id = R.drawable.ic_disclosure),
                    contentDescription = "Disclousure",
                    modifier = Modifier
                        .padding(
                            start = 16.dp,
                            end = 16.dp
                        )

                )
            }
            // A decorative pencil centered under the button row.
            Image(
                painter = painterResource(id = R.drawable.pencil),
                contentDescription = "",
                modifier = Modifier
                    .padding(
                        top = 8.dp
                    )
                    .align(Alignment.CenterHorizontally)
            )
        }

        Spacer(
            modifier = Modifier
                .height(10.dp)
                .background(color = Color.White)
        )

        // The share card emits action_guest_share_wifi with the channel; building the share
        // content is left to the handler.
        Column(
            modifier = Modifier
                .background(
                    color = colorResource(id = R.color.share_background)
                )
                .fillMaxWidth(1f)
                .heightIn(min = 200.dp)
                .clickable {
                    onItemClick(Action.Generic("action_guest_share_wifi", guestWiFiChannel))
                }
        ) {

            Row(
                modifier = Modifier
                    .fillMaxWidth(1f),
                horizontalArrangement = Arrangement.SpaceBetween
            ) {
                // Capped at 85% width so the caption wraps before reaching the arrow beside it.
                Text(
                    modifier = Modifier
                        .padding(
                            start = 24.dp,
                            top = 32.dp,
                            end = 16.dp,
                            bottom = 16.dp
                        )
                        .fillMaxWidth(0.85f)
                        .align(Alignment.CenterVertically),
                    text = stringResource(id = R.string.wizard_guest_wifi_share),
                    style = TextStyles.AppColors.light()
                )

                Image(
                    painter = painterResource(id = R.drawable.disclosure_white),
                    contentDescription = "Disclousure",
                    modifier = Modifier
                        .padding(
                            start = 16.dp,
                            top = 32.dp,
                            end = 16.dp,
                        )
                        .align(Alignment.CenterVertically)
                )
            }

            // The QR image is pinned to the card's end with a 64dp inset. It is a fixed drawable,
            // not generated from the channel.
            Image(
                painter = painterResource(id = R.drawable.qr_code),
                contentDescription = "",
                modifier = Modifier
                    .align(Alignment.End)
                    .padding(
                        end = 64.dp
                    )
            )
        }

        Spacer(
            modifier = Modifier
                .height(10.dp)
                .background(color = Color.White)
        )

        // The only card whose action carries no channel, so its handler must not expect a channel
        // payload.
        Column(
            modifier = Modifier
                .background(
                    color = colorResource(id = R.color.black_color)
                )
                .fillMaxWidth(1f)
                .clickable { onItemClick(Action.Generic("action_guest_open_devices")) }
                .heightIn(min = 200.dp)
        )
        {

            Image(
                painter = painterResource(id = R.drawable.apk_guest),
                contentDescription = "",
                modifier = Modifier
                    .align(Alignment.Start)
                    .padding(
                        start = 64.dp,
                        top = 24.dp
                    )
            )

            Row(
                modifier = Modifier
                    .fillMaxWidth(1f),
                horizontalArrangement = Arrangement.SpaceBetween
            ) {

                // The resource takes the device count as a format argument, and the count's text
                // is also given to htmlAb. For example, a count of 3 formats the string with 3 and
                // passes the list ["3"].
                Text(
                    modifier = Modifier
                        .padding(
                            start = 24.dp,
                            top = 16.dp,
                            end = 16.dp,
                            bottom = 16.dp
                        )
                        .align(Alignment.CenterVertically)
                        .fillMaxWidth(0.85f),
                    text = htmlAb(
                        LocalContext.current.getString(
                            R.string.wizard_guest_dialog_devices, guestDevicesNumber
                        ), listOf(guestDevicesNumber.toString())
                    ),
                    style = TextStyles.Caption.dark(),
                )

                Image(
                    painter = painterResource(id = R.drawable.disclosure),
                    contentDescription = "Disclousure",
                    modifier = Modifier
                        .padding(
                            start = 16.dp,
                            top = 16.dp,
                            end = 16.dp
                        )
                        .align(Alignment.CenterVertically)
                )
            }
        }
    }

}

/**
 * Fallback layout for a Saved state, for loading or error, and for a live read with no guest
 * channel. The first four cards are informational and have no click handler; only the bottom
 * manage card reacts to taps. wiFiChannel may be null, and it affects only that card's action and
 * label, not the texts and icons above.
 */
@Composable
fun WizardGuestSavedContent(
    wiFiChannel: WiFiChannel? = null,
    onItemClick: (Action) -> Unit = {},
) {

    // Mirrors the card order of the fresh layout (status, password, share, devices) but uses fixed
    // texts instead of channel data.
    Column(
        modifier = Modifier
            .wrapContentHeight()
            .fillMaxWidth(1f)
    ) {

        // The icon below always uses the "on" drawable, whatever wiFiChannel holds.
        Column(
            modifier = Modifier
                .fillMaxWidth(1f)
                .wrapContentHeight()
                .background(
                    color = colorResource(id = R.color.on_device_background),
                )
                .heightIn(min = 200.dp)
        ) {

            // descrizione
            Text(
                modifier = Modifier
                    .padding(start = 24.dp, top = 32.dp, end = 16.dp, bottom = 16.dp),
                text = stringResource(id = R.string.wizard_guest_wifi_enabled_description),
                color = Color.White,
                style = TextStyles.AppColors.light()
            )

            // Icona
            Image(
                painter = painterResource(id = R.drawable.ic_wifi_full_no_stroke_on),
                contentDescription = "Immagine WiFi on",
                modifier = Modifier
                    .padding(
                        start = 64.dp,
                        top = 8.dp
                    )
            )
        }

        // Cards here are separated by 16dp gaps.
        Spacer(
            modifier = Modifier
                .height(16.dp)
                .background(color = Color.White)
        )

        Column(
            modifier = Modifier
                .background(
                    color = colorResource(id = R.color.white)
                )
                .fillMaxWidth(1f)
                .heightIn(min = 200.dp)
        ) {

            // Shows a fixed message instead of a password, since this layout never reads
            // passDiRete.
            Text(
                modifier = Modifier
                    .padding(start = 24.dp, top = 32.dp, end = 16.dp, bottom = 16.dp),
                text = stringResource(id = R.string.wizard_guest_saved_pwd),
                color = colorResource(id = R.color.light_color),
                style = TextStyles.AppColors.light()
            )

            Image(
                painter = painterResource(id = R.drawable.pencil),
                contentDescription = "",
                modifier = Modifier
                    .padding(
                        top = 8.dp
                    )
                    .align(Alignment.CenterHorizontally)
            )
        }

        Spacer(
            modifier = Modifier
                .height(16.dp)
                .background(color = Color.White)
        )

        Column(
            modifier = Modifier
                .background(
                    color = colorResource(id = R.color.share_background)
                )
                .fillMaxWidth(1f)
                .heightIn(min = 200.dp)
        ) {

            // Fixed text; unlike the fresh layout, this share card emits no action.
            Text(
                modifier = Modifier
                    .padding(start = 24.dp, top = 32.dp, end = 16.dp, bottom = 16.dp),
                text = stringResource(id = R.string.wizard_guest_saved_share),
                color = Color.White,
                style = TextStyles.AppColors.light()
            )

            Image(
                painter = painterResource(id = R.drawable.qr_code),
                contentDescription = "",
                modifier = Modifier
                    .align(Alignment.End)
                    .padding(
                        end = 32.dp
                    )
            )
        }

        Spacer(
            modifier = Modifier
                .height(16.dp)
                .background(color = Color.White)
        )

        // The bottom padding is inside the 200dp minimum height, so it adds 16dp below the text
        // without growing a short card.
        Column(
            modifier = Modifier
                .background(
                    color = colorResource(id = R.color.black_color)
                )
                .fillMaxWidth(1f)
                .heightIn(min = 200.dp)
                .padding(bottom = 16.dp)
        ) {

            Image(
                painter = painterResource(id = R.drawable.apk_guest),
                contentDescription = "",
                modifier = Modifier
                    .align(Alignment.Start)
                    .padding(
                        start = 64.dp,
                        top = 16.dp
                    )
            )

            // Shows fixed assistance text instead of a device count, because no hosts are counted
            // for this layout.
            Text(
                modifier = Modifier
                    .padding(
                        start = 24.dp,
                        top = 32.dp,
                        end = 16.dp,
                        bottom = 16.dp
                    ),
                text = stringResource(id = R.string.wizard_guest_network_remainig_assistance),
                style = TextStyles.Caption.dark()
            )
        }

        Spacer(
            modifier = Modifier
                .height(16.dp)
                .background(color = Color.White)
        )

        // a channel whose radio is not on is turned on, otherwise the modem page is opened
        val action = if (wiFiChannel != null && wiFiChannel.radioEnabled != TriState.TRUE)
            // For example, a channel whose radioEnabled is TriState.FALSE gives
            // action_main_turn_wifi with that channel. A TRUE channel or a null one gives
            // action_go_to_modem with no channel. This key differs from the fresh layout's
            // action_guest_turn_wifi.
            Action.Generic("action_main_turn_wifi", wiFiChannel)
        else
            Action.Generic("action_go_to_modem")

        // Padding comes before clickable, so the tappable area lies inside the 24/16/16/32dp
        // insets while the background covers the full card.
        Column(
            modifier = Modifier
                .background(
                    color = colorResource(id = R.color.manage_background)
                )
                .fillMaxWidth(1f)
                .heightIn(min = 170.dp)
                .padding(
                    start = 24.dp,
                    top = 16.dp,
                    end = 16.dp,
                    bottom = 32.dp
                )
                .clickable { onItemClick(action) }
        ) {

            // Shows the same heading whether or not a channel was passed; only the line below
            // changes.
            Text(
                modifier = Modifier
                    .padding(
                        top = 16.dp
                    ),
                text = stringResource(id = R.string.wizard_guest_manage_wifi),
                color = Color.White,
                style = TextStyles.TextColors.dark(),
            )

            Row(
                modifier = Modifier
                    .fillMaxWidth(1f),
                horizontalArrangement = Arrangement.SpaceBetween
            ) {

                // Uses the same condition as action, so the disabled label always appears with the
                // turn-on action. Edit both together.
                Text(
                    modifier = Modifier
                        .fillMaxWidth(0.85f),
                    text = stringResource(
                        id = if (wiFiChannel != null && wiFiChannel.radioEnabled != TriState.TRUE) R.string.wizard_guest_ssid_disabled
                        else R.string.wizard_guest_ssid_enabled
                    ),
                    color = Color.White,
                    style = TextStyles.AppColors.medium(),
                )

                // This card uses the upward disclosure drawable, while the other cards use the
                // plain or white disclosure arrows.
                Image(
                    painter = painterResource(id = R.drawable.disclosure_up),
                    contentDescription = "disclousure_black",
                    modifier = Modifier
                        .align(Alignment.CenterVertically)
                )
            }
        }
    }

}
