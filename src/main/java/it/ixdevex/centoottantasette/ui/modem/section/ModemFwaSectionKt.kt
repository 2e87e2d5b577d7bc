/*
 * Renders the detail screen for an outdoor antenna modem in Compose. OduModemContent turns
 * ModemInfo into label/value items, formatting the provisioning date and uptime first, and draws
 * each item with ModemInfoRow. These rows sit inside a scrollable, pull-to-refresh column with a
 * banner, a name header and a restart action. Which popup appears is decided by the caller's
 * popupType, combined with local flags that switch on from the incoming state and switch off in
 * the dismiss callbacks. Whenever loadingState is not NONE, a spinner overlay is shown and the
 * scrolling, location row and restart action are disabled.
 */
package it.ixdevex.centoottantasette.ui.modem.section

import android.content.Context
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Text
import androidx.compose.material3.pulltorefresh.PullToRefreshDefaults
import androidx.compose.material3.pulltorefresh.pullToRefresh
import androidx.compose.material3.pulltorefresh.rememberPullToRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import it.ixdevex.centoottantasette.ui.accessstatus.LineStatusHeader as BannerData
import app.modem.formatUptime
import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.compose.ui.Banner
import it.ixdevex.centoottantasette.compose.ui.BottomSection
import it.ixdevex.centoottantasette.compose.ui.ConfirmPopup
import it.ixdevex.centoottantasette.compose.ui.ResultPopup
import it.ixdevex.centoottantasette.model.ui.Popup
import it.ixdevex.centoottantasette.utils.Result2
import popup.PopupText
import it.ixdevex.centoottantasette.data.session.Session as UserSession
import theme.AppTypography
import theme.LocalAppTheme
import theme.LocalFontSizes
import util.ContextUtils
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Shows one line of text on a full-width white background, anchored to the parent's top and start
 * edges through a single constraint reference; OduModemContent uses it for the commercial name
 * above the info list.
 */
@Composable
fun AntennaFwaContainer(
    text: String
) {
    ConstraintLayout(
        modifier = Modifier.fillMaxWidth().background(Color.White, RectangleShape)
    ) {
        val textRef = createRef()
        Text(
            text = text,
            modifier = Modifier.constrainAs(textRef) {
                top.linkTo(parent.top)
                start.linkTo(parent.start)
            }
        )
    }
}

/**
 * Draws a label on the left and one of three right-hand layouts. If the title equals the localized
 * location label, it shows the value with a down arrow and is tappable. With no icon, it shows the
 * value or the not-available text. With an icon, it shows the image, and the value is not
 * displayed at all.
 */
@Composable
fun ModemInfoRow(
    title: String,
    value: String?,
    iconResId: Int?,
    onClick: () -> Unit,
    loadingState: FwaLoadingState
) {
    Row(
        modifier = Modifier
            .padding(top = 1.dp)
            .fillMaxWidth()
            .wrapContentHeight()
            .background(Color.White, RectangleShape)
            .padding(horizontal = 24.dp, vertical = 12.dp),
        horizontalArrangement = Arrangement.SpaceEvenly,
        verticalAlignment = Alignment.Top
    ) {
        Text(
            text = title,
            modifier = Modifier.wrapContentWidth().align(Alignment.CenterVertically),
            style = TextStyle(
                fontSize = LocalFontSizes.current.size14Sp,
                fontFamily = FontFamily(Font(R.font.timsans_regular))
            )
        )
        // The branch is chosen by comparing the already resolved title text, so callers must pass
        // the localized string (as OduModemContent does with stringResource). Any other row whose
        // label resolves to the same text would also become clickable.
        if (title == stringResource(R.string.modem_devices_tab_ubicazione)) {
            // The location row opens a picker, so it gets a disclosure arrow and is clickable
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .align(Alignment.CenterVertically)
                    .clickable(enabled = loadingState == FwaLoadingState.NONE) { onClick() },
                horizontalArrangement = Arrangement.End,
                verticalAlignment = Alignment.Top
            ) {
                // Here a null value becomes an empty string, unlike the plain-value branch below,
                // which falls back to the not-available text.
                Text(
                    text = value ?: "",
                    modifier = Modifier.padding(end = 4.dp),
                    textAlign = TextAlign.End,
                    style = TextStyle(
                        fontSize = LocalFontSizes.current.size14Sp,
                        fontFamily = FontFamily(Font(R.font.timsans_medium))
                    )
                )
                Image(
                    painter = painterResource(R.drawable.ic_disclousure_down),
                    contentDescription = null,
                    modifier = Modifier.align(Alignment.CenterVertically)
                )
            }
        } else if (iconResId == null) {
            Text(
                text = value ?: stringResource(R.string.non_disponibile),
                modifier = Modifier.wrapContentWidth().align(Alignment.CenterVertically),
                textAlign = TextAlign.End,
                style = AppTypography.Body.regular().merge(AppTypography.Body.secondary())
            )
        } else {
            // The icon takes 60% of the row width and is pushed to the right edge.
            Image(
                painter = painterResource(iconResId),
                contentDescription = null,
                modifier = Modifier.fillMaxWidth(0.6f).align(Alignment.CenterVertically),
                alignment = Alignment.CenterEnd
            )
        }
    }
}

/**
 * Builds the whole screen from caller-owned state. Taps, refreshes, popup dismissals and reboot
 * confirmation are reported back through callbacks, while only the popup visibility flags are kept
 * locally.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun OduModemContent(
    modifier: Modifier = Modifier,
    info: ModemViewModel.ModemInfo,
    bannerData: BannerData,
    loadingState: FwaLoadingState,
    errorState: ShowAntennaFwaErrorState,
    onRebootConfirm: () -> Unit,
    isRefreshing: Boolean,
    onDismissPopup: () -> Unit,
    onRefresh: () -> Unit,
    onLocationClick: () -> Unit,
    subtitle: String,
    popupType: FwaShowPopupType,
    onRestartClick: () -> Unit
) {
    val pullToRefreshState = rememberPullToRefreshState()
    // The flag is switched on during composition whenever errorState.errorState is true. If that
    // input is still true on the next recomposition, the flag is set again, so the error popup
    // stays until the incoming state changes.
    var showErrorPopup by remember { mutableStateOf(false) }
    if (errorState.errorState) {
        showErrorPopup = true
    }
    var showPopup by remember { mutableStateOf(false) }
    // Same latching as the error flag: any popupType other than NONE turns showPopup on during
    // composition, and only the dismiss callbacks below turn it off.
    if (popupType != FwaShowPopupType.NONE) {
        showPopup = true
    }
    val context: Context = LocalContext.current

    val notAvailable = stringResource(R.string.non_disponibile)
    // A null latestProvDate leaves provisioningDate null, which the row shows as not available.
    // Otherwise a value laid out as year-month-day hour:minute:second has its dashes, spaces and
    // colons removed to match yyyyMMddHHmmss, and is then re-rendered as dd/MM/yyyy HH:mm.
    val provisioningDate = info.latestProvDate?.let { raw ->
        val result: Result2<String> = try {
            // The raw timestamp may contain separators; strip them before parsing
            val digits = raw.replace("-", "").replace(" ", "").replace(":", "")
            // Locale.ROOT keeps the digit parsing and output independent of the device locale.
            // Both formatters are created anew on each recomposition.
            val inputFormat: DateFormat = SimpleDateFormat("yyyyMMddHHmmss", Locale.ROOT)
            val outputFormat: DateFormat = SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.ROOT)
            val date: Date? = inputFormat.parse(digits)
            Result2.Success(date?.let { outputFormat.format(it) } ?: "")
        } catch (e: Exception) {
            // Any parse error falls back to non_disponibile, so an unparsable date shows the
            // not-available text.
            Result2.Failure(e)
        }
        result.getOrDefault(notAvailable)
    }
    // A null upTime falls back to the same not-available text used for the other missing values.
    val powerOnTime = info.upTime?.let { formatUptime(LocalContext.current, it) }
        ?: stringResource(R.string.non_disponibile)

    // List order is the on-screen row order. The location entry must keep the
    // modem_devices_tab_ubicazione title, because ModemInfoRow recognizes its clickable row by
    // that text.
    val infoItems = listOf(
        ModemInfoListItem(R.string.modem_devices_tab_ubicazione, info.location),
        ModemInfoListItem(R.string.modem_info_manufacturer_label, info.vendor),
        ModemInfoListItem(R.string.modem_info_hardware_version_label, info.hardwareVersion),
        ModemInfoListItem(R.string.modem_info_software_version_label, info.softwareVersion),
        ModemInfoListItem(R.string.antenna_fwa_info_update_done_label),
        ModemInfoListItem(R.string.modem_info_provisioning, provisioningDate),
        ModemInfoListItem(R.string.modem_info_serial_number_label, info.serialNumber),
        ModemInfoListItem(R.string.antenna_fwa_info_power_on_label, powerOnTime)
    )

    // The refresh gesture is attached to the outer box, so pulling anywhere on the content calls
    // onRefresh; isRefreshing is supplied by the caller rather than tracked here.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .pullToRefresh(
                isRefreshing = isRefreshing,
                state = pullToRefreshState,
                onRefresh = { onRefresh() }
            )
    ) {
        // Because this call sits in the composable body, it runs again on every recomposition of
        // this box.
        ContextUtils.setup(context)
        // Passing enabled = false while something is loading freezes the scroll position under the
        // spinner overlay.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState(), enabled = loadingState == FwaLoadingState.NONE)
                .align(Alignment.Center),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Banner(Modifier, bannerData)
            Box(modifier = Modifier.fillMaxWidth()) {
                Column {
                    AntennaFwaContainer(info.commercialName.orEmpty())
                    // A LazyColumn inside a vertically scrolling Column needs a finite maximum
                    // height, or Compose rejects the infinite constraint. The cap is 200 dp per
                    // item, so the eight items here give a 1600 dp limit.
                    LazyColumn(
                        modifier = Modifier.fillMaxWidth().heightIn(0.dp, (infoItems.size * 200).dp)
                    ) {
                        items(infoItems) { item ->
                            ModemInfoRow(
                                title = stringResource(item.title),
                                value = item.value,
                                iconResId = item.img,
                                onClick = onLocationClick,
                                loadingState = loadingState
                            )
                        }
                    }
                    // Tapping restart calls onRestartClick and raises showPopup. Which popup
                    // actually appears still depends on the popupType the caller passes back.
                    Box(
                        modifier = Modifier
                            .padding(top = 1.dp)
                            .fillMaxWidth()
                            .background(Color.White, RectangleShape)
                            .padding(horizontal = 24.dp, vertical = 12.dp)
                            .clickable(enabled = loadingState == FwaLoadingState.NONE) {
                                onRestartClick()
                                showPopup = true
                            }
                    ) {
                        Text(
                            text = "Riavvia antenna",
                            modifier = Modifier.align(Alignment.CenterStart),
                            style = AppTypography.Action.regular().copy(color = LocalAppTheme.current.colors.primary)
                        )
                        Image(
                            painter = painterResource(R.drawable.ic_action),
                            contentDescription = null,
                            modifier = Modifier.align(Alignment.CenterEnd)
                        )
                    }
                }
            }
            BottomSection(null, null, false)
        }

        // The restarted and error popups are gated by the local flags. The not-logged-in and
        // reboot-request popups render whenever popupType selects them, regardless of showPopup.
        when (popupType) {
            FwaShowPopupType.FWA_ANTENNA_RESTARTED -> {
                if (showPopup) {
                    ResultPopup(
                        modifier = modifier,
                        title = PopupText(popupType.title),
                        message = PopupText(stringResource(popupType.message)),
                        result = Popup.Result.SUCCESS,
                        onDismiss = {
                            onDismissPopup()
                            showPopup = false
                        }
                    )
                }
            }
            // This popup needs both popupType FWA_ERROR_POPUP and showErrorPopup; its text comes
            // from errorState.error rather than from the popup type.
            FwaShowPopupType.FWA_ERROR_POPUP -> {
                if (showErrorPopup) {
                    ResultPopup(
                        modifier = modifier,
                        message = PopupText(errorState.error),
                        result = Popup.Result.ERROR,
                        buttonText = PopupText(R.string.close),
                        onDismiss = {
                            onDismissPopup()
                            showErrorPopup = false
                        }
                    )
                }
            }
            FwaShowPopupType.FWA_NOT_LOGGED_IN -> {
                ConfirmPopup(
                    modifier = modifier,
                    message = PopupText(popupType.message),
                    confirmText = PopupText(R.string.accedi),
                    cancelText = PopupText(R.string.annulla),
                    onCancel = {
                        onDismissPopup()
                        showPopup = false
                    },
                    onConfirm = {
                        onDismissPopup()
                        showPopup = false
                    }
                )
            }
            // On confirm, onDismissPopup runs before onRebootConfirm, so the caller clears the
            // popup state before starting the reboot; cancel only dismisses.
            FwaShowPopupType.FWA_ANTENNA_REQUEST_REBOOT -> {
                ConfirmPopup(
                    modifier = modifier,
                    title = PopupText(popupType.title),
                    message = PopupText(popupType.message),
                    confirmText = PopupText(R.string.ok),
                    cancelText = PopupText(R.string.annulla),
                    onCancel = {
                        onDismissPopup()
                        showPopup = false
                    },
                    onConfirm = {
                        onDismissPopup()
                        onRebootConfirm()
                        showPopup = false
                    }
                )
            }
            FwaShowPopupType.NONE -> Unit
        }

        // Declared after the content and popups inside the same Box, so the spinner is drawn on
        // top of both while loading.
        AnimatedVisibility(
            visible = loadingState != FwaLoadingState.NONE,
            enter = fadeIn(),
            exit = fadeOut(),
            label = "Acme Loader Animation Visibility"
        ) {
            Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                CircularProgressIndicator()
            }
        }

        // The refresh indicator is drawn only for a logged-in user. The pullToRefresh modifier
        // above is applied unconditionally, so a pull still calls onRefresh without showing the
        // indicator.
        if (UserSession.currentUser.get().isLoggedIn) {
            PullToRefreshDefaults.Indicator(state = pullToRefreshState, isRefreshing = isRefreshing)
        }
    }
}
