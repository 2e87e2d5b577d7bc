/*
 * Builds a modem status screen from Compose pieces: an access-status card, a device picture with
 * its model name, a list of modem fields, a reboot row and a wizard card, with dialogs and a
 * loader layered on top. oduModemContent is the entry point. It turns ModemInfo into a fixed,
 * ordered list of title/value/image items and renders each one with labelModemInfo, while the
 * other composables draw the fixed blocks. User actions leave only through callbacks. Which dialog
 * appears depends on fwaShowPopupType and two remembered flags. While fwaLoadingState is not NONE,
 * clicks, scrolling and pull-to-refresh are disabled and the loader fades in over the content.
 */
package it.ixdevex.centoottantasette.ui.modem.section

import android.content.Context
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Card
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Text
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.dp
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.constraintlayout.compose.ChainStyle
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.compose.foundation.shape.RoundedCornerShape
import app.modem.formatUptime as formatDuration
import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.compose.LocalAppColors
import it.ixdevex.centoottantasette.compose.LocalFontSize
import it.ixdevex.centoottantasette.compose.TextStyles
import it.ixdevex.centoottantasette.compose.ui.TimAlertDialog as showTimAlertDialog
import it.ixdevex.centoottantasette.compose.ui.TimFullAlertDialog as showTimFullAlertDialog
import it.ixdevex.centoottantasette.compose.ui.TimLoader
import it.ixdevex.centoottantasette.data.session.Session
import it.ixdevex.centoottantasette.extensions.formatTimestampSafe
import it.ixdevex.centoottantasette.extensions.isTablet
import app.helpers.AppLauncher
import util.LinkPresenter.openSettings as openAppSettings
import it.ixdevex.centoottantasette.ui.modem.section.OduModemViewModel.AccessStatus
import it.ixdevex.centoottantasette.ui.modem.section.OduModemViewModel.ModemInfo

/**
 * Shows accessStatus.cli on the left, followed by a row with the status icon and label. Only the
 * top corners of the card are rounded (8dp), so it looks attached to whatever is drawn below it.
 * The default AccessStatus() must supply a valid iconRes, because painterResource is called
 * unconditionally.
 */
@Composable
fun accessStatusCard(
    accessStatus: AccessStatus = AccessStatus()
){
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 32.dp, end = 32.dp, bottom = 16.dp)
    ) {
        // The bottom corners stay square because only topStart and topEnd are given a radius.
        Card(
            modifier = Modifier
                .fillMaxWidth(), shape = RoundedCornerShape(topStart = 8.dp, topEnd = 8.dp)
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(8.dp)
            ) {
                Text(
                    text = accessStatus.cli,
                    modifier = Modifier
                        .padding(top = 6.dp)
                        .align(Alignment.CenterVertically),
                    style = TextStyles.TextColors.bodyStyle()
                )

                // The inner Row uses the default Start arrangement, so the icon and label sit
                // directly after the cli text rather than being pushed to the far end.
                Row {
                    Image(
                        painter = painterResource(id = accessStatus.iconRes),
                        modifier = Modifier
                            .align(Alignment.CenterVertically)
                            .padding(end = 8.dp),
                        alignment = Alignment.CenterEnd,
                        contentDescription = ""
                    )
                    Text(
                        text = accessStatus.label,
                        modifier = Modifier.align(Alignment.CenterVertically),
                        style = TextStyles.TextColors.bodyStyle()
                    )
                }
            }
        }
    }

}

/**
 * Draws two device images as a packed horizontal chain, so the pair is centred as a unit, and puts
 * modelName centred under the first image on a white strip.
 */
@Composable
fun antennaFwaContainer(modelName: String = ""){
    ConstraintLayout(
        modifier = Modifier
            .fillMaxWidth()
            .background(Color.White, RectangleShape)
    ) {
        val (horizontalIcon, verticalIcon, text) = createRefs()
        // A packed chain removes the spacing between the two images and centres them together;
        // without it, each image would only follow its own start link.
        createHorizontalChain(horizontalIcon, verticalIcon, chainStyle = ChainStyle.Packed)

        Image(
            modifier = Modifier
                .constrainAs(horizontalIcon) {
                    top.linkTo(parent.top)
                    start.linkTo(parent.start)
                    bottom.linkTo(parent.bottom)
                },
            painter = painterResource(id = R.drawable.fwa_horizontal),
            contentDescription = null
        )

        // The -72dp offset is applied after constraint layout, so the chain is centred using the
        // unshifted widths. The second image is then drawn 72dp to the left, overlapping the first
        // one.
        Image(modifier = Modifier
            .constrainAs(verticalIcon) {
                top.linkTo(horizontalIcon.top)
                start.linkTo(horizontalIcon.end)
                bottom.linkTo(horizontalIcon.bottom)
            }
            .offset(x = (-72).dp),
            painter = painterResource(id = R.drawable.vertical_three),
            contentDescription = null
        )

        // Linking both start and end to horizontalIcon centres the text under the first image
        // only, not under the whole pair.
        Text(modifier = Modifier.constrainAs(text){
            top.linkTo(horizontalIcon.bottom)
            start.linkTo(horizontalIcon.start)
            end.linkTo(horizontalIcon.end)
        }.padding(top = 6.dp, bottom = 6.dp),
            text = modelName,
            style = TextStyle(
                fontSize = LocalFontSize.current.body,
                fontFamily = FontFamily(Font(2131296264))
            ))
    }
}

/**
 * Draws one modem field row with the title on the left and one of three right-hand forms chosen in
 * order: a clickable location value, a text value, or an image. The default value is "", which
 * shows empty text, not the unknown label. Only a null value falls back to scanLabelUnknown.
 */
@Composable
fun labelModemInfo(
    title: String = " ",
    value: String? = "",
    img: Int? = null,
    openSiteDialog: () -> Unit = {},
    fwaLoadingState: FwaLoadingState = FwaLoadingState.NONE
) {
    Row(
        modifier = Modifier
            .padding(top = 1.dp)
            .fillMaxWidth()
            .wrapContentHeight()
            .background(Color.White, RectangleShape)
            .padding(start = 24.dp, end = 24.dp, top = 12.dp, bottom = 12.dp),
        horizontalArrangement = Arrangement.SpaceBetween
    ) {
        Text(
            modifier = Modifier
                .wrapContentWidth()
                .align(Alignment.CenterVertically),
            text = title,
            style = TextStyle(
                fontSize = LocalFontSize.current.body,
                fontFamily = FontFamily(Font(2131296266))
            )
        )
        // The location row is found by comparing its localized title, not by resource id. Because
        // the list passes stringResource(item.title), the match holds in any locale. Any other
        // item with the same text would also become clickable.
        if (title == stringResource(id = R.string.lbl_posizione)) {
            // Clicks are accepted only while fwaLoadingState is NONE, so the site dialog cannot be
            // opened during an operation in progress. A null value is shown as empty text here.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .align(Alignment.CenterVertically)
                    .clickable(enabled = fwaLoadingState == FwaLoadingState.NONE) {
                        openSiteDialog()
                    },
                horizontalArrangement = Arrangement.End
            ) {
                Text(
                    modifier = Modifier.padding(end = 4.dp),
                    text = value ?: "",
                    textAlign = TextAlign.End,
                    style = TextStyle(
                        fontSize = LocalFontSize.current.body,
                        fontFamily = FontFamily(Font(2131296264))
                    )
                )
                Image(
                    painter = painterResource(id = R.drawable.info_card_img),
                    contentDescription = null,
                    modifier = Modifier.align(Alignment.CenterVertically)
                )
            }
        } else if (img == null) {
            Text(
                modifier = Modifier
                    .wrapContentWidth()
                    .align(Alignment.CenterVertically),
                text = value ?: stringResource(id = R.string.scanLabelUnknown),
                textAlign = TextAlign.End,
                style = TextStyles.Secondary.defaultStyle()
                    .copy(fontSize = LocalFontSize.current.caption)
                    .merge(TextStyles.Secondary.accentStyle())
            )
        } else {
            // Takes 60% of the row width and aligns the picture to the end of that area. Items
            // such as firmware version pass only img, so their value is null and the image is
            // shown instead of text.
            Image(
                painter = painterResource(id = img),
                contentDescription = null,
                modifier = Modifier
                    .fillMaxWidth(0.6f)
                    .align(Alignment.CenterVertically),
                alignment = Alignment.CenterEnd
            )
        }
    }
}


/**
 * Hosts the whole screen inside a Box: a scrollable column of content, then the dialog chosen by
 * fwaShowPopupType, then the loader and the pull-refresh indicator. Later children draw over
 * earlier ones. State flows in as parameters and actions flow out through the lambdas. Only
 * isErrorAlertShown and isPopUpVisible are kept locally with remember.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun oduModemContent(
    modifier: Modifier = Modifier,
    modemInfo: ModemInfo = ModemInfo(),
    accessStatus: AccessStatus = AccessStatus(),
    fwaLoadingState: FwaLoadingState = FwaLoadingState.NONE,
    showAntennaFwaErrorState: PopupModel = PopupModel(),
    doReboot: () -> Unit = {},
    isRefreshing: Boolean = false,
    refreshErrorState: () -> Unit = {},
    pullToRefresh: () -> Unit = {},
    openSiteDialog: () -> Unit = {},
    newSiteSelected: String = "",
    fwaShowPopupType: FwaShowPopupType = FwaShowPopupType.NONE,
    fwaShowPopup: () -> Unit = {}
){
    // onRefresh wraps pullToRefresh in a lambda, so the latest callback passed in is the one
    // invoked.
    val pullRefreshState = rememberPullRefreshState(refreshing = isRefreshing, onRefresh = { pullToRefresh() })
    var isErrorAlertShown by remember { mutableStateOf(false) }

    // Assigned during composition: while showAntennaFwaErrorState.shown stays true, the flag is
    // set back to true on every recomposition, even after a dismiss. It becomes false and stays
    // false only once the caller clears shown.
    if(showAntennaFwaErrorState.shown) isErrorAlertShown = true

    var isPopUpVisible by remember { mutableStateOf(false)}

    // Same pattern as above: any type other than NONE forces the flag true on each recomposition.
    // A dismissal that sets it to false therefore holds only after fwaShowPopupType returns to
    // NONE.
    if(fwaShowPopupType != FwaShowPopupType.NONE) isPopUpVisible = true

    val context = LocalContext.current
    val isLoaderVisible = fwaLoadingState != FwaLoadingState.NONE
    // Rebuilt on every composition, and the list order is the order of the rows. latestProvDate is
    // formatted only when non-null, so a null date reaches labelModemInfo as null and shows the
    // unknown label. Uptime substitutes the unknown string itself.
    val modemInfoList = listOf(
        ModemInfoListItem(R.string.lbl_posizione, modemInfo.location),
        ModemInfoListItem(R.string.modemInfoLabelCommercialName, modemInfo.commercialName),
        ModemInfoListItem(R.string.modemInfoLabelVendor, modemInfo.vendor),
        ModemInfoListItem(R.string.modemInfoLabelHardwareVersion, modemInfo.hardwareVersion),
        ModemInfoListItem(
            R.string.lbl_firmwareVersion,
            img = R.drawable.remote_pc_img_1
        ),
        ModemInfoListItem(R.string.modemInfoLabelLatestProvDate, modemInfo.latestProvDate?.let { formatTimestampSafe(it)
        }),
        ModemInfoListItem(R.string.modemInfoLabelSerialNumber, modemInfo.serialNumber),
        ModemInfoListItem(
            R.string.lbl_uptime,
            modemInfo.upTime?.let { formatDuration(LocalContext.current, it) } ?: stringResource(R.string.scanLabelUnknown)
        )
    )
    // On a tablet the wizard card takes half of the available width; on other devices it takes the
    // full width.
    val _padding = if(isTablet(context = context)) 0.5f else 1.0f

    Box(modifier = modifier.fillMaxWidth()){
        // pullRefresh and verticalScroll are both gated, so while an operation runs the content
        // can be neither scrolled nor refreshed.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .pullRefresh(state = pullRefreshState, enabled = isPullRefreshEnabled(fwaLoadingState, isRefreshing))
                .verticalScroll(rememberScrollState(), enabled = fwaLoadingState == FwaLoadingState.NONE)
                .align(Alignment.Center),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            accessStatusCard(accessStatus = accessStatus)
            Box(modifier = Modifier.fillMaxWidth()) {
                Column {
                    antennaFwaContainer(modelName = modemInfo.commercialName)
                    // A LazyColumn nested in a vertically scrolling Column must get a finite max
                    // height, otherwise Compose throws on the infinite constraint. The cap is
                    // 200dp per item; for example, 8 items give a max of 1600dp, which is enough
                    // for all rows to be laid out without inner scrolling.
                    LazyColumn(
                        modifier = Modifier
                            .fillMaxWidth()
                            .heightIn(min = 0.dp, max = (modemInfoList.size * 200).dp)
                    ) {
                        items(modemInfoList) { item ->
                            labelModemInfo(
                                stringResource(item.title),
                                item.value,
                                item.img,
                                openSiteDialog,
                                fwaLoadingState
                            )
                        }
                    }
                    // The reboot row calls fwaShowPopup and flips isPopUpVisible. While a popup
                    // type is not NONE, the assignment near the top sets the flag back to true on
                    // the next recomposition. The row is disabled during loading.
                    Box(
                        modifier = Modifier
                            .padding(top = 1.dp)
                            .fillMaxWidth()
                            .background(Color.White, RectangleShape)
                            .padding(start = 24.dp, end = 24.dp, top = 12.dp, bottom = 12.dp)
                            .clickable(enabled = fwaLoadingState == FwaLoadingState.NONE) {
                                fwaShowPopup()
                                isPopUpVisible = !isPopUpVisible
                            }) {
                        Text(
                            text = "Riavvia antenna",
                            modifier = Modifier.align(Alignment.CenterStart),
                            style = TextStyles.TextColors.actionStyle()
                        )
                        Image(
                            painter = painterResource(id = R.drawable.share_intent_img),
                            contentDescription = null,
                            modifier = Modifier.align(Alignment.CenterEnd)
                        )
                    }
                }
            }

            oduModemWizard(localContext = context, padding = _padding)
        }

        // The reboot request and not-logged-in dialogs do not check isPopUpVisible, so they stay
        // on screen for as long as the caller keeps that type. The restarted and error dialogs
        // also depend on their local flag.
        when (fwaShowPopupType) {
            FwaShowPopupType.NONE -> {}
            FwaShowPopupType.FWA_ANTENNA_REQUEST_REBOOT -> {
                // Both buttons clear the local flag and call refreshErrorState. Only confirm goes
                // on to doReboot, and it does so after the refresh call.
                showTimFullAlertDialog(
                    modifier = modifier,
                    onDismissRequest = {
                        isPopUpVisible = false
                        refreshErrorState()
                    },
                    onConfirmationRequest = {
                        isPopUpVisible = false
                        refreshErrorState()
                        doReboot()
                    },
                    dialogText = stringResource(fwaShowPopupType.message),
                    dialogConfirmText = stringResource(id = R.string.globalLabelOk),
                    dialogDismissText = stringResource(id = R.string.globalLabelClose),
                    title = fwaShowPopupType.title
                )
            }

            FwaShowPopupType.FWA_ANTENNA_RESTARTED -> {
                if (isPopUpVisible) {
                    showTimAlertDialog(
                        modifier = modifier,
                        onDismissRequest = {
                            isPopUpVisible = false
                            refreshErrorState()
                        },
                        dialogText = stringResource(fwaShowPopupType.message),
                        dialogConfirmText = stringResource(id = R.string.globalLabelOk),
                        title = fwaShowPopupType.title
                    )
                }
            }

            // This dialog needs both the FWA_ERROR_POPUP type and isErrorAlertShown, which is set
            // from showAntennaFwaErrorState.shown. Its text comes from that model, not from a
            // string resource.
            FwaShowPopupType.FWA_ERROR_POPUP -> {
                if (isErrorAlertShown) {
                    showTimAlertDialog(
                        modifier = modifier,
                        onDismissRequest = {
                            isErrorAlertShown = false
                            refreshErrorState()
                        },
                        dialogText = showAntennaFwaErrorState.message,
                        dialogConfirmText = stringResource(id = R.string.globalLabelCloseMin)
                    )
                }
            }

            // Confirm opens the app settings with the composition's context after clearing the
            // flag and calling refreshErrorState. This dialog passes no title.
            FwaShowPopupType.FWA_NOT_LOGGED_IN -> {
                showTimFullAlertDialog(
                    modifier = modifier,
                    onDismissRequest = {
                        isPopUpVisible = false
                        refreshErrorState()
                    },
                    onConfirmationRequest = {
                        isPopUpVisible = false
                        refreshErrorState()
                        openAppSettings(context)
                    },
                    dialogText = stringResource(fwaShowPopupType.message),
                    dialogConfirmText = stringResource(id = R.string.globalLabelAreaPersonale),
                    dialogDismissText = stringResource(id = R.string.globalLabelClose)
                )
            }
            else -> {}
        }

        // The loader is drawn over the content column. During fade-out, AnimatedVisibility keeps
        // composing its content after fwaLoadingState has returned to NONE, so NONE's stringResId
        // is resolved at that point.
        AnimatedVisibility(
            visible = isLoaderVisible,
            enter = fadeIn(),
            exit = fadeOut(),
            label = "Tim Loader Animation Visibility"
        ) {
            TimLoader(message = stringResource(fwaLoadingState.stringResId))
        }

        // The indicator is added only for logged-in users, which matches the login condition in
        // isPullRefreshEnabled. It is aligned to the top centre of the outer Box.
        if(Session.currentUser.value.isLoggedIn) {
            PullRefreshIndicator(refreshing = isRefreshing, state = pullRefreshState, modifier = Modifier.align(Alignment.TopCenter))
        }
    }
}



/**
 * Draws a tappable card with two icons, a title and a subtitle; tapping it opens a deep link
 * through AppLauncher using the given context. padding is a width fraction, not a dp value: 0.5f
 * makes the card half as wide as the space left after the 16dp outer padding.
 */
@Composable
fun oduModemWizard(
    localContext: Context,
    padding: Float
) {
    // The modifier order matters: the outer 16dp padding is applied first, so the white rounded
    // background and the click area cover only the fractional-width card and not its margin.
    Box(
        Modifier
            .padding(16.dp)
            .background(colorResource(id = R.color.truly_white), RoundedCornerShape(10.dp))
            .fillMaxWidth(padding)
            .clickable { AppLauncher.openDeepLink(localContext, "myapp://wizard_fwa") }
    ) {
        Column(modifier = Modifier.fillMaxWidth()) {
            Image(
                modifier = Modifier
                    .align(Alignment.End)
                    .padding(end = 32.dp),
                painter = painterResource(id = R.drawable.wifi_icon), contentDescription = null
            )
            Image(
                painter = painterResource(id = R.drawable.smartphone_icon),
                contentDescription = null,
                modifier = Modifier.align(Alignment.CenterHorizontally)
            )
            Column(
                modifier = Modifier.padding(
                    start = 12.dp,
                    end = 12.dp,
                    top = 16.dp,
                    bottom = 16.dp
                )
            ) {
                // The style is given an explicit colour through copy, and color is Unspecified, so
                // Text keeps the style's colour instead of overriding it.
                Text(
                    text = stringResource(id = R.string.label_wizard_fwa),
                    style = TextStyle(
                        fontSize = LocalFontSize.current.body,
                        fontFamily = FontFamily(Font(2131296257))
                    ).copy(color = LocalAppColors.current.textColors.primary),
                    color = Color.Unspecified
                )
                Text(
                    text = stringResource(id = R.string.label_wizard_subtitle_fwa),
                    style = TextStyles.Subtitles.subtitleStyle()
                )
            }
        }
    }
}

/**
 * Returns true only when a user is logged in, no operation is loading and no refresh is already
 * running. For example, logged in, NONE and not refreshing gives true, while the same state during
 * a refresh gives false, so a second pull cannot start another refresh.
 */
fun isPullRefreshEnabled(
    fwaLoadingState: FwaLoadingState,
    isRefreshing: Boolean
): Boolean = Session.currentUser.value.isLoggedIn && fwaLoadingState == FwaLoadingState.NONE && !isRefreshing
