/*
 * Renders the WifiPlus configuration screen: a gradient logo header, a description, an arrow
 * toggle and a bounded list of items, followed by result popups and a loading overlay.
 * WifiPlusConfigContent receives state, items and popup data from the caller and passes the view
 * model to WifiPlusItemList, which hands each item to WifiPlusItemContent. WifiPlusConfigState
 * drives both the scroll lock and the loader. WifiPlusConfigPopup selects which popup is shown,
 * and dismissing it goes back through the view model.
 */
package it.ixdevex.centoottantasette.ui.modem.section.improve

import android.content.Context
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material3.Divider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.compose.ui.ResultPopup
import it.ixdevex.centoottantasette.model.ui.Popup
import it.ixdevex.centoottantasette.ui.modem.section.improve.WifiPlusConfigurationViewModel.WifiPlusCheck
import it.ixdevex.centoottantasette.ui.modem.section.improve.WifiPlusConfigurationViewModel.WifiPlusConfigItem
import app.dispatch2.ModemStateStore
import popup.PopupText as UiText
import theme.LocalAppTypography
import theme.LocalDimensions
import theme.Palette

/**
 * Draws a white full-width button between two faint dividers, whose arrow flips between down and
 * up on each tap. The flag is local remembered state, so it resets to false whenever the header
 * re-enters composition.
 */
@Composable
fun WifiPlusArrowHeader() {
    var isLoadingVisible by remember { mutableStateOf(false) }
    // The target is 0 degrees while the flag is false and 180 while it is true.
    // animateFloatAsState interpolates toward the target, so a second quick tap reverses the turn
    // partway instead of jumping.
    val firstArrowRotation by animateFloatAsState(if (!isLoadingVisible) 0f else 180f)
    Divider(Modifier
        .alpha(0.2f)
        .height(0.5.dp)
        .fillMaxWidth(), color = Color.LightGray)
    IconButton(
        onClick = { isLoadingVisible = !isLoadingVisible },
        modifier = Modifier
            .fillMaxWidth()
            .background(Color.White, RectangleShape)
            .animateContentSize(animationSpec = tween(300, easing = LinearOutSlowInEasing))
    )
        {Icon(
              imageVector = Icons.Filled.KeyboardArrowDown,
                       "improve arrow icon",
                       modifier = Modifier.rotate(firstArrowRotation),
                       tint = Color.Black)
        }

    Divider(Modifier
        .alpha(0.2f)
        .height(0.5.dp)
        .fillMaxWidth(), color = Color.LightGray)
}

@Composable
fun WifiPlusItemList(itemList: List<WifiPlusConfigItem>, model: WifiPlusConfigurationViewModel, context: Context) {
    Spacer(Modifier.height(16.dp))
    // The maximum height is 200 dp per item, so 3 items allow up to 600 dp and an empty list
    // collapses to 0 dp. A finite bound is required because this list sits inside a vertically
    // scrolling Column, and Compose rejects a lazy list measured with unbounded height along its
    // scroll axis.
    LazyColumn(Modifier
        .fillMaxWidth()
        .heightIn(0.dp, (itemList.size * 200).dp)
    ) { items(itemList) {
                        WifiPlusItemContent(model,context,it)
                    }
    }
}

/**
 * Holds no state of its own, so every change to the screen arrives as new arguments from the
 * caller.
 */
@Composable
fun WifiPlusConfigContent(
    wifiPlusConfigState: WifiPlusConfigState,
    wifiPlusConfigItemList: List<WifiPlusConfigItem>,
    wifiPlusConfigPopup: WifiPlusConfigPopup,
    showPopupWifiPlusConfig: WifiPlusPopupMessage,
    model: WifiPlusConfigurationViewModel,
){
    // Rebuilt from the stored modem configuration on every recomposition. It copies title, msg and
    // name from each stored item and forces the check state to DISABLED.
    val configItemList = ModemStateStore.config.get().modem.configWifiItaltel.userWifiConfig.userWifiConfigItem.map {
        WifiPlusConfigItem(it.title, it.msg, WifiPlusCheck.DISABLED, it.name)
    }
    val context = LocalContext.current
    Box(Modifier.fillMaxSize()) {
        // Scrolling is locked while an operation is in progress
        Column(
            Modifier
                .fillMaxWidth()
                .verticalScroll(rememberScrollState(), enabled = wifiPlusConfigState == WifiPlusConfigState.NONE)
        ) {
            Box(
                Modifier
                    .background(
                        Brush.horizontalGradient(
                            listOf(
                                Palette.Brand.WifiPlus.gradientStart,
                                Palette.Brand.WifiPlus.gradientMiddle,
                                Palette.Brand.WifiPlus.gradientEnd
                            )
                        )
                    )
                    .padding(32.dp)
                    .fillMaxWidth()
            ) {
                Image(
                    painterResource(R.drawable.wifi_plus_logo_white),
                    "wifiPlus logo",
                    Modifier.align(Alignment.Center)
                )
            }
            Text(stringResource(R.string.wifi_improve_wifi_configuration_desc),
                modifier = Modifier
                    .background(Color.White, RectangleShape)
                    .padding(start = 16.dp, top = 16.dp, end = 28.dp, bottom = 16.dp)
                    .fillMaxWidth(),
                style = LocalAppTypography.current.body.regular.copy(lineHeight = LocalDimensions.current.bodyLineHeight))
            WifiPlusArrowHeader()
            Spacer(Modifier.height(16.dp))
            // The caller's list takes priority. The all-DISABLED list built from the store appears
            // only while the caller's list is empty.
            WifiPlusItemList(if (wifiPlusConfigItemList.isEmpty()) configItemList else wifiPlusConfigItemList,model,context)
        }
    }
    // The popup is emitted after the scrolling Box. It stays visible until hidePopupWifiPlusConfig
    // changes the value the caller passes in.
    when (wifiPlusConfigPopup) {
        WifiPlusConfigPopup.NONE -> Unit
        // The title comes from the enum entry, but the message comes from showPopupWifiPlusConfig,
        // so the caller supplies the error text. A close button is added.
        WifiPlusConfigPopup.ERROR -> {
            ResultPopup(
                Modifier,
                title = UiText(wifiPlusConfigPopup.title),
                message = UiText(showPopupWifiPlusConfig.message),
                result = Popup.Result.ERROR,
                buttonText = UiText(R.string.close),
                onDismiss = { model.hidePopupWifiPlusConfig() }
            )
        }
        // Both the title and the message come from the enum entry itself, and no button text is
        // passed.
        WifiPlusConfigPopup.SUCCESS -> {
            ResultPopup(
                Modifier,
                title = UiText(wifiPlusConfigPopup.title),
                message = UiText(wifiPlusConfigPopup.message),
                result = Popup.Result.SUCCESS,
                onDismiss = {model.hidePopupWifiPlusConfig()
                            }
            )
        }
    }
    // Shown for any state other than NONE, which is the same condition that disables scrolling
    // above.
    AnimatedVisibility(
        enter = fadeIn(),
        exit = fadeOut(),
        visible = wifiPlusConfigState != WifiPlusConfigState.NONE,
        label = "Nimbus Loader Animation Visibility"
    ) {
        // animateEnterExit adds a fade on the indicator itself, on top of the enclosing
        // AnimatedVisibility fade.
        CircularLoadingIndicator(
            modifier = Modifier
                .animateEnterExit(
                    enter = fadeIn(),
                    exit = fadeOut(),
                ),
            iconId = R.drawable.tim_flat_colored
        )
    }
}
