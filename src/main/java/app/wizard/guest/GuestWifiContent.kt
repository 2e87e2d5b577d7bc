/*
 * Builds the Compose screens of the guest Wi-Fi wizard from a ModemState. GuestWizardContent is
 * the entry point. It shows fixed intro text and images, then picks one of two card stacks:
 * ChannelDetails for a live guest channel, or SavedChannelInfo as the fallback. It ends with
 * GuideCard. Taps on the cards go up as Action values through the caller's callback, except the
 * guide card, which opens its URL itself with an ACTION_VIEW intent. The only state kept here is
 * the scroll position, so each recomposition redraws the screen from the state the caller passes
 * in.
 */
package app.wizard.guest

import android.content.Intent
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
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.dp
import androidx.core.net.toUri
import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.model.modem.AccessType
import it.ixdevex.centoottantasette.model.modem.ModemState
import it.ixdevex.centoottantasette.model.ui.Action
import it.ixdevex.centoottantasette.server.response.modem.model.WiFiChannel
import it.ixdevex.centoottantasette.util.TriState
import it.ixdevex.centoottantasette.utils.highlightWords
import app.dispatch2.ModemStateStore
import theme.AppTextStyles
import theme.LocalAppColors
import theme.LocalFontSizes

/**
 * Grey card that opens the given URL in whatever app handles ACTION_VIEW for it, showing a guide
 * icon above a one-line label and a right chevron.
 */
@Composable
fun GuideCard(url: String) {
    val context = LocalContext.current
    // The background comes before the start padding and the clickable comes after it. So the 24dp
    // start strip is painted grey but does not react to taps; only the inner area opens the link.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .heightIn(min = 184.dp)
            .background(Color(0xFFEBEBEB))
            .padding(start = 24.dp)
            .clickable {
                // The URL string is parsed into a Uri as it stands, and the system chooses the app
                // that opens it.
                val intent = Intent(Intent.ACTION_VIEW, url.toUri()).apply {
                    // NEW_TASK lets startActivity succeed even when the composition's context is
                    // not an Activity.
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                context.startActivity(intent)
            }
    ) {
        Image(
            painter = painterResource(id = R.drawable.ic_guide),
            contentDescription = "",
            modifier = Modifier
                .padding(start = 48.dp, top = 16.dp)
        )

        // The label takes 85% of the row and the chevron takes the rest. SpaceEvenly spreads any
        // leftover width around both.
        Row(
            modifier = Modifier
                .padding(top = 16.dp)
                .align(Alignment.Start)
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceEvenly
        ) {
            Text(
                text = stringResource(R.string.wizard_guest_informative_guide),
                modifier = Modifier.fillMaxWidth(0.85f),
                style = AppTextStyles.Regular.body()
            )

            Icon(
                imageVector = ImageVector.vectorResource(id = R.drawable.ic_disclousure_right),
                contentDescription = null,
                modifier = Modifier
                    .align(Alignment.CenterVertically)
                    .padding(end = 16.dp),
                tint = Color.Black
            )
        }
    }
}

/**
 * Top-level wizard body. A null or unrecognised state still shows the intro and the guide card,
 * just with no channel section between them.
 */
@Composable
fun GuestWizardContent(
    state: ModemState?,
    onItemClick: (Action) -> Unit
) {
    // The Column scrolls inside a full-size Box, so content taller than the screen can be
    // scrolled. rememberScrollState keeps the offset across recompositions.
    Box(modifier = Modifier.fillMaxSize()) {
        Column(
            modifier = Modifier
                .wrapContentHeight()
                .fillMaxWidth()
                .verticalScroll(rememberScrollState())
        ) {
            // The intro text goes through highlightWords with the two given words. Those words
            // must match the wording of the string resource for anything to be picked out.
            Text(
                text = highlightWords(stringResource(R.string.wizard_guest_text), listOf("rete WiFi", "ospiti")),
                modifier = Modifier.padding(16.dp),
                style = AppTextStyles.Intro.body()
            )

            Image(
                painter = painterResource(id = R.drawable.ic_wizard_guest_header),
                contentDescription = "Immagine intro 1",
                modifier = Modifier
                    .align(Alignment.CenterHorizontally),
                colorFilter = null
            )

            Text(
                text = stringResource(R.string.wizard_guest_second_text),
                modifier = Modifier.padding(16.dp),
                style = AppTextStyles.Intro.body()
            )

            Image(
                painter = painterResource(id = R.drawable.ic_wizard_guest_header_second),
                contentDescription = "Immagine intro 1",
                modifier = Modifier
                    .align(Alignment.CenterHorizontally)
                    .padding(bottom = 16.dp),
                colorFilter = null
            )

            // A Saved access type wins over everything else. SavedChannelInfo then gets the first
            // channel in the list, whether or not it is the guest one, or null when the list is
            // empty.
            if (state is ModemState.Success && state.accessType == AccessType.Saved) {
                SavedChannelInfo(state.response.wiFiChannel.firstOrNull(), onItemClick)
            } else {
                // Here the access type is not Saved, so a successful response can show live
                // details. Error and Loading fall back to the saved layout with no channel.
                if (state is ModemState.Success) {
                    // Hosts on access points above 2, or active on the guest interface
                    val showOwnWiFi = state.response.hostsInfo.filter { guest ->
                        guest.associatedDeviceAP > 2 ||
                                (guest.interfaceLink.contains("ospiti", true) &&
                                        guest.isActive)
                    }
                    // `also` returns the channel it was given. So the elvis branch runs only when
                    // no channel has isGuest set, and then the saved layout is shown with a null
                    // channel.
                    state.response.wiFiChannel.firstOrNull { it.isGuest }
                        ?.also {
                            ChannelDetails(
                                channel = it,
                                showOwnWiFi.size,
                                onItemClick
                            )

                        } ?: run { SavedChannelInfo(channel = null, onItemClick) }
                } else if (state is ModemState.Error || state is ModemState.Loading) {
                    // With a null channel, SavedChannelInfo uses the "go to modem" action and the
                    // generic disclaimer text.
                    SavedChannelInfo(channel = null, onItemClick)
                }
            }

            Spacer(modifier = Modifier.height(16.dp).background(Color.White))

            // The guide URL is read from the shared config each time this composes. It is not
            // passed in through the state argument.
            GuideCard(
                url = ModemStateStore.config.get().guideAssistenzaLinks.guestWifiGuide
            )
            Spacer(modifier = Modifier.height(32.dp).background(Color.White))
        }
    }
}


/**
 * Live guest-network view in four tappable cards: SSID with on/off status, password, sharing, and
 * connected devices. The first three send Action.Generic("action_main_turn_wifi", channel). The
 * devices card sends Action.LegendOrDevicesAction. connectedDevicesInGuest is only displayed, not
 * checked.
 */
@Composable
fun ChannelDetails(
    channel: WiFiChannel,
    connectedDevicesInGuest: Int,
    onAction: (Action) -> Unit
) {
    Column(Modifier.wrapContentHeight().fillMaxWidth()) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .heightIn(min = 200.dp)
                .background(colorResource(R.color.home_text_title))
                .clickable {
                    // The channel object rides along with the action, so the receiver knows which
                    // radio the tap refers to.
                    onAction(Action.Generic("action_main_turn_wifi", channel))
                }) {
            Text(
                text = stringResource(id = R.string.wizard_guest_action_ssid_text),
                modifier = Modifier.padding(top = 32.dp, start = 24.dp, end = 16.dp),
                style = AppTextStyles.Card.title()
            )
            Text(
                text = channel.ssid,
                modifier = Modifier.padding(start = 24.dp),
                color = Color.White,
                style = AppTextStyles.Value.large()
            )

            // Comparing with true means any result other than true shows the "off" wording. The
            // same test also picks the icon and the turn on/off link below, so all three always
            // agree.
            Text(
                text = if (channel.radioEnabled.asBoolean() == true) stringResource(id = R.string.wizard_guest_action_ssid_ison)
                else stringResource(id = R.string.wizard_guest_action_ssid_isoff),
                modifier = Modifier.padding(start = 24.dp),
                style = AppTextStyles.Card.title()
            )

            Row(
                Modifier
                    .fillMaxWidth()
                    .align(Alignment.CenterHorizontally)
                    .padding(top = 32.dp),
                horizontalArrangement = Arrangement.SpaceEvenly
            ) {
                Image(
                    painter = if (channel.radioEnabled.asBoolean() == true) painterResource(id = R.drawable.ic_wizard_wifi_on)
                    else painterResource(id = R.drawable.ic_wizard_wifi_off),
                    contentDescription = "Immagine WiFi",
                    modifier = Modifier
                        .padding(start = 64.dp),
                    colorFilter = null
                )

                Box(
                    modifier = Modifier
                        .padding(end = 16.dp)
                ) {
                    // The link text offers the opposite of the current state: "turn off" when the
                    // radio reads as enabled, "turn on" otherwise.
                    Text(
                        text = if (channel.radioEnabled.asBoolean() == true) stringResource(id = R.string.wizard_guest_action_turn_off)
                        else stringResource(id = R.string.wizard_guest_action_turn_on),
                        modifier = Modifier
                            .align(Alignment.CenterStart)
                            .padding(end = 32.dp),
                        color = colorResource(R.color.wizard_devices_identification_text1),
                        style = AppTextStyles.Regular.link()
                    )

                    // The text is aligned to the start of the Box and the arrow to its end. The
                    // text's 32dp end padding keeps it from running under the arrow.
                    Image(
                        painter = painterResource(id = R.drawable.link),
                        contentDescription = "Disclousure",
                        modifier = Modifier
                            .align(Alignment.CenterEnd)
                            .padding(start = 16.dp),
                        colorFilter = null
                    )
                }
            }
        }
        Spacer(
            modifier = Modifier
                .height(10.dp)
                .background(Color.White)
        )
        Column(
            modifier = Modifier
                .background(colorResource(R.color.wizard_action_pwd_background))
                .fillMaxWidth()
                .heightIn(min = 200.dp)
                .clickable {
                    onAction(Action.Generic("action_main_turn_wifi", channel))
                }) {
            Text(
                text = stringResource(id = R.string.wizard_guest_action_pwd_text),
                modifier = Modifier.padding(top = 32.dp, start = 24.dp, end = 16.dp),
                style = AppTextStyles.Card.title()
            )

            // The password is shown in clear text as it comes in the channel.
            Text(
                text = channel.passDiRete,
                modifier = Modifier.padding( start = 24.dp,),
                color = colorResource(R.color.circle_light_blue),
                style = AppTextStyles.Value.large()
            )

            Text(
                text = stringResource(id = R.string.wizard_guest_action_pwd_tip),
                modifier = Modifier
                    .padding(start = 24.dp, end = 16.dp, bottom = 16.dp),
                style = AppTextStyles.Card.title()
            )

            // Arrangement.End pushes the "change password" link and its arrow to the right edge of
            // the card.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.End
            ) {
                Text(
                    text = stringResource(id = R.string.wizard_guest_action_change_pwd),
                    modifier = Modifier,
                    color = colorResource(R.color.wizard_devices_identification_text1),
                    style = AppTextStyles.Regular.link()
                )
                Image(
                    painter = painterResource(id = R.drawable.link),
                    contentDescription = "Disclousure",
                    modifier = Modifier
                        .padding(start = 16.dp, end = 16.dp),
                    colorFilter = null
                )
            }
            Image(
                painter = painterResource(id = R.drawable.ic_wizard_guest_pwd),
                contentDescription = "",
                modifier = Modifier
                    .padding(top = 8.dp)
                    .align(Alignment.CenterHorizontally),
                colorFilter = null
            )
        }
        Spacer(
            modifier = Modifier
                .height(10.dp)
                .background(Color.White)
        )
        // Share card. A tap here sends the same Generic action as the SSID and password cards, not
        // a separate share action.
        Column(
            modifier = Modifier
                .background(colorResource(R.color.dialog_accent_color))
                .fillMaxWidth()
                .heightIn(min = 200.dp)
                .clickable {
                    onAction(Action.Generic("action_main_turn_wifi", channel))
                }) {

            Row(
                Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceEvenly
            ) {
                Text(
                    text = stringResource(id = R.string.wizard_guest_share_title),
                    modifier = Modifier
                        .padding(
                            top = 32.dp,
                            start = 24.dp,
                            end = 16.dp,
                            bottom = 16.dp
                        )
                        .fillMaxWidth(0.85f)
                        .align(Alignment.CenterVertically),
                    style = AppTextStyles.Card.title()
                )

                Icon(
                    imageVector = ImageVector.vectorResource(id = R.drawable.ic_disclousure_right),
                    contentDescription = null,
                    modifier = Modifier
                        .padding(start = 16.dp, top = 32.dp, end = 16.dp)
                        .align(Alignment.CenterVertically),
                    tint = Color.White
                )
            }
            Image(
                painter = painterResource(id = R.drawable.ic_wizard_guest_share_wifi),
                contentDescription = "",
                modifier = Modifier.align(Alignment.End)
                    .padding(end = 64.dp)
            )

        }
        Spacer(modifier = Modifier.height(10.dp).background(Color.White))
        // The clickable is applied before heightIn, so the whole card, including any height added
        // by the minimum, reacts to taps.
        Column(
            modifier = Modifier
                .background(colorResource(R.color.wizard_informative_yellow))
                .fillMaxWidth()
                .clickable {
                    onAction(Action.LegendOrDevicesAction)
                }
                .heightIn(min = 200.dp),
        ) {
            Image(
                painter = painterResource(id = R.drawable.ic_wizard_guest_devices),
                contentDescription = "",
                modifier = Modifier
                    .align(Alignment.Start)
                    .padding(start = 64.dp, top = 24.dp)
            )

            Row(
                Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceEvenly,
            ) {
                // The count is put into the format string, and its decimal text is the only word
                // handed to highlightWords. For 3 devices the word list is ["3"].
                Text(
                    text = highlightWords(
                        stringResource(
                            R.string.wizard_guest_informative_number,
                            connectedDevicesInGuest
                        ),
                        listOf(connectedDevicesInGuest.toString())
                    ),
                    modifier = Modifier
                        .padding(top = 16.dp, start = 24.dp, end = 16.dp, bottom = 16.dp)
                        .align(Alignment.CenterVertically)
                        .fillMaxWidth(0.85f),
                    color = Color.Unspecified,
                    style = AppTextStyles.Regular.body()
                )

                Icon(
                    imageVector = ImageVector.vectorResource(id = R.drawable.ic_disclousure_right),
                    contentDescription = "Disclousure",
                    modifier = Modifier
                        .padding(start = 16.dp, top = 16.dp, end = 16.dp)
                        .align(Alignment.CenterVertically),
                    tint = Color.Black,
                )
            }
        }
    }
}

/**
 * Fallback stack, used when the access type is Saved, when no guest channel exists, or on Error or
 * Loading. The first four cards show fixed text and images and do not react to taps. Only the
 * closing disclaimer card sends an action, and that action depends on the channel.
 */
@Composable
fun SavedChannelInfo(
    channel: WiFiChannel?,
    onAction: (Action) -> Unit
) {
    Column(Modifier.wrapContentHeight().fillMaxWidth()) {
        // The colours and minimum heights mirror the matching cards in ChannelDetails. With live
        // data missing, each card shows explanatory text instead of values.
        Column(Modifier.fillMaxWidth().wrapContentHeight().background(colorResource(R.color.home_text_title)).heightIn(min = 200.dp)) {
            Text(
                text = stringResource(id = R.string.wizard_guest_saved_informative),
                modifier = Modifier.padding(start = 24.dp, top = 32.dp, end = 16.dp, bottom = 16.dp),
                color = Color.White,
                style = AppTextStyles.Card.title()
            )
            Image(
                painter = painterResource(id = R.drawable.ic_wizard_wifi_on),
                contentDescription = "Immagine WiFi on",
                modifier = Modifier.padding(start = 64.dp, top = 8.dp),
                colorFilter = null
            )
        }
        Spacer(
            modifier = Modifier.height(16.dp).background(Color.White)
        )
        Column(Modifier.background(colorResource(R.color.wizard_action_pwd_background)).fillMaxWidth().heightIn(min = 200.dp)) {
            Text(
                text = stringResource(id = R.string.wizard_guest_saved_informative_password),
                modifier = Modifier.padding(start = 24.dp, top = 32.dp, end = 16.dp, bottom = 16.dp),
                color = Color.White,
                style = AppTextStyles.Card.title()
            )
            Image(
                painter = painterResource(id = R.drawable.ic_wizard_guest_pwd),
                contentDescription = "",
                modifier = Modifier
                    .padding(top = 8.dp)
                    .align(Alignment.CenterHorizontally),
                colorFilter = null
            )
        }
        Spacer(
            modifier = Modifier.height(16.dp).background(Color.White)
        )
        Column(Modifier.background(colorResource(R.color.dialog_accent_color)).fillMaxWidth().heightIn(min = 200.dp)) {
            Text(
                text = stringResource(id = R.string.wizard_guest_saved_share),
                modifier = Modifier.padding(start = 24.dp, top = 32.dp, end = 16.dp, bottom = 16.dp), color = Color.White,
                style = AppTextStyles.Card.title()
            )
            Image(
                painter = painterResource(id = R.drawable.ic_wizard_guest_share_wifi),
                contentDescription = "",
                modifier = Modifier.align(Alignment.End).padding(end = 32.dp)
            )
        }
        Spacer(modifier = Modifier.height(16.dp).background(Color.White))
        Column(Modifier.background(colorResource(R.color.wizard_informative_yellow)).fillMaxWidth().heightIn(min = 200.dp).padding(bottom = 16.dp)) {
            Image(
                painter = painterResource(id = R.drawable.ic_wizard_guest_devices),
                contentDescription = "",
                modifier = Modifier.align(Alignment.Start).padding(start = 64.dp, top = 16.dp)
            )
            Text(
                text = stringResource(id = R.string.wizard_guest_saved_informative_devices),
                modifier = Modifier.padding(start = 24.dp, top = 32.dp, end = 16.dp, bottom = 16.dp), style = AppTextStyles.Regular.body()
            )
        }
        Spacer(modifier = Modifier.height(16.dp).background(Color.White))
        // This condition is repeated for disclaimerText below, and the two must change together so
        // that the text and the action match. For example, a channel whose radioEnabled is
        // anything but TriState.TRUE gives "turn Wi-Fi" with that channel, while a null channel or
        // a TRUE radio gives "go to modem" with no channel.
        val action = if (channel != null && channel.radioEnabled != TriState.TRUE)
            Action.Generic(
                "action_main_turn_wifi",
                channel
            )
        else Action.Generic(
            "action_go_to_modem"
        )
        Column(
            modifier = Modifier.background(colorResource(R.color.wizard_informative_black)).fillMaxWidth().heightIn(min = 170.dp).padding(start = 24.dp, top = 16.dp, end = 16.dp, bottom = 32.dp).clickable {
                onAction(action)
            }
        ) {
            Text(
                text = stringResource(id = R.string.wizard_guest_disclaimer_title),
                modifier = Modifier.padding(top = 16.dp), color = Color.White, style = AppTextStyles.Intro.title()
            )
            // The not-enabled wording is chosen only when a channel exists and its radio is not
            // TriState.TRUE. A null channel always gets the generic disclaimer.
            val disclaimerText = if (channel != null && channel.radioEnabled != TriState.TRUE) R.string.wizard_guest_disclaimer_text_main_not_enabled
            else R.string.wizard_guest_disclaimer_text
            Row(
                Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceEvenly
            ) {
                // The style is the card base style with a smaller font size and the secondary text
                // colour, copied in two steps. Each copy replaces only the field it names.
                Text(
                    text = stringResource(id = disclaimerText),
                    modifier = Modifier.fillMaxWidth(0.85f),
                    color = Color.White,
                    style = AppTextStyles.Card.base()
                        .copy(fontSize = LocalFontSizes.current.small)
                        .copy(color = LocalAppColors.current.textColors.secondary)
                )
                // The chevron is tinted with the theme's accent colour rather than a fixed colour,
                // unlike the other chevrons in this file.
                Icon(
                    imageVector = ImageVector.vectorResource(id = R.drawable.ic_disclousure_right),
                    contentDescription = null,
                    modifier = Modifier.align(Alignment.CenterVertically),
                    tint = LocalAppColors.current.palette.accent
                )
            }
        }
    }
}
