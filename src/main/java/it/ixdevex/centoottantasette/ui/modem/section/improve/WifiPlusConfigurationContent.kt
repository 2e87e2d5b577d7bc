/*
 * Builds a Compose screen for configuring a Wi-Fi feature from state that a view model owns.
 * WifiPlusConfigurationContent lays out a scrollable column with a gradient logo header, a title,
 * the ExpandableCard legend and the WifiPlusActionSection list. After that column it shows a
 * dialog chosen by the popup enum and a fading loader whenever the config state is not NONE. Items
 * come from the caller's list or, when that list is empty, from the session's cached modem
 * configuration. Each item's button calls the view model, and dismissing a dialog writes NONE back
 * to viewModel.popupState.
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
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.Card
import androidx.compose.material.Divider
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDropDown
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
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.compose.AppColors
import it.ixdevex.centoottantasette.compose.LocalAppColors
import it.ixdevex.centoottantasette.compose.TextStyles
import it.ixdevex.centoottantasette.compose.ui.LoaderOverlay
import it.ixdevex.centoottantasette.compose.ui.TextWithIcon
import it.ixdevex.centoottantasette.compose.ui.showAlertDialog
import it.ixdevex.centoottantasette.data.session.Session
import it.ixdevex.centoottantasette.ui.modem.section.improve.WifiPlusConfigurationViewModel.WifiPlusConfigItem
import it.ixdevex.centoottantasette.ui.modem.section.improve.WifiPlusConfigurationViewModel.WifiPlusCheck

/**
 * Shows a legend card: a label with three status icons that, when tapped, expands to pair each
 * icon with its status text. The opt-in is needed because the Material Card overload taking
 * onClick is experimental. The expanded flag is remembered for this call site, so it survives
 * recomposition but resets when the composable leaves the composition.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun ExpandableCard() {
    var expanded by remember { mutableStateOf(false) }
    // The arrow turns from 0 to 180 degrees when expanded, so it points up while the details are
    // open; the default animation spec is used.
    val rotation by animateFloatAsState(if (expanded) 180f else 0f)
    val colors = LocalAppColors.current
    Divider(modifier = Modifier
        .alpha(0.2f)
        .height(0.5.dp)
        .fillMaxWidth(), color = Color.Gray)
    // The card and the IconButton flip the same flag, so either tap toggles the card.
    // animateContentSize with a 300 ms tween animates the height change when the detail rows
    // appear or disappear.
    Card(
        onClick = { expanded = !expanded },
        modifier = Modifier
            .fillMaxWidth()
            .background(Color.White)
            .animateContentSize(animationSpec = tween(durationMillis = 300, easing = LinearOutSlowInEasing))
    ) {
        Column(modifier = Modifier.fillMaxWidth().background(Color.White).padding(horizontal = 8.dp, vertical = 4.dp)) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                // With weights 6 and 3, the label takes two thirds of the row width and is cut to
                // one line with an ellipsis.
                Text(
                    text = stringResource(id = R.string.m_wifi_plus_configuration_benefits_kpi),
                    modifier = Modifier.weight(6f).padding(start = 8.dp),
                    color = colors.text.title,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = TextStyles.Body.regular
                )
                Row(
                    modifier = Modifier.weight(3f),
                    horizontalArrangement = Arrangement.End,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The three collapsed images reuse the status strings as content descriptions,
                    // in the same order as the expanded rows: enabled, disabled, partially
                    // enabled.
                    Image(painterResource(R.drawable.ic_improve_wifi), contentDescription =  stringResource(id = R.string.m_wifi_plus_configuration_enabled), modifier = Modifier.padding(8.dp))
                    Image(painter = painterResource(R.drawable.ic_improve_driving), contentDescription = stringResource(id = R.string.m_wifi_plus_configuration_disabled), modifier = Modifier.padding(8.dp))
                    Image(painter = painterResource(R.drawable.ic_improve_game_control), contentDescription = stringResource(id = R.string.m_wifi_plus_configuration_partially_enabled), modifier = Modifier.padding(8.dp))
                    IconButton(
                        onClick = { expanded = !expanded },
                        modifier = Modifier.rotate(rotation)
                    ) {
                        Icon(Icons.Default.ArrowDropDown, contentDescription = null)
                    }
                }
            }
            // A plain if is used here rather than AnimatedVisibility; the smooth resize comes from
            // animateContentSize on the card.
            if (expanded) {
                Column(modifier = Modifier.fillMaxWidth()) {
                    // Each detail row is aligned to the end edge and uses the same status icon
                    // that WifiPlusActionSection picks for that state.
                    TextWithIcon(
                        Modifier
                            .align(Alignment.End)
                            .padding(8.dp),
                        false,
                        stringResource(id = R.string.m_wifi_plus_configuration_enabled),
                        ImageVector.vectorResource(id = R.drawable.ic_improve_wifi_1)
                    )
                    TextWithIcon(
                        Modifier
                            .align(Alignment.End)
                            .padding(8.dp),
                        false,
                        stringResource(id = R.string.m_wifi_plus_configuration_disabled),
                        ImageVector.vectorResource(id = R.drawable.ic_no_improve_driving)
                    )
                    TextWithIcon(
                        Modifier
                            .align(Alignment.End)
                            .padding(8.dp),
                        false,
                        stringResource(id = R.string.m_wifi_plus_configuration_partially_enabled),
                        ImageVector.vectorResource(id = R.drawable.ic_improve_game_control_1)
                    )
                }
            }
        }
    }
    Divider(modifier = Modifier
        .alpha(0.2f)
        .height(0.5.dp)
        .fillMaxWidth(), color = Color.Gray)
}

/**
 * Renders one block per configuration item: a status icon with the title, the message, and a
 * button that asks the view model to change that item. The context is only passed on to the view
 * model call.
 */
@Composable
fun WifiPlusActionSection(wifiplusconfigList: List<WifiPlusConfigItem>, viewModel: WifiPlusConfigurationViewModel, context: Context) {
    Spacer(modifier = Modifier.height(16.dp))
    val itemCount = wifiplusconfigList.size
    val itemHeight = 200
    // The height cap assumes about 200 dp per item. For example, 3 items give a 600 dp maximum,
    // and an empty list gives 0 dp, so the list takes no space. Items taller than their share
    // scroll inside the LazyColumn.
    val totalHeight: Dp = (itemCount * itemHeight).dp
    // The list sits inside a scrolling column, so its height has to be bounded
    LazyColumn(modifier = Modifier .fillMaxWidth()
        .heightIn(min = 0.dp, max = totalHeight)) {
        // The lambda parameter is the index, not the item; the item is read from the list at that
        // index.
        items(wifiplusconfigList.size) { wifiPlusConfigItem ->
            var wifiplusconfigitem = wifiplusconfigList[wifiPlusConfigItem]
            Divider(modifier = Modifier
                .alpha(0.2f)
                .height(0.5.dp)
                .fillMaxWidth(), color = Color.Gray)
            Column(modifier = Modifier
                .fillMaxWidth()
                .background(Color.White)
                .padding(16.dp)) {
                // The when is used as an expression without an else branch, so it must cover every
                // WifiPlusCheck value. The icons match the ones in the ExpandableCard legend.
                val icon = when (wifiplusconfigitem.wifiPlusCheck) {
                    WifiPlusCheck.ENABLED -> R.drawable.ic_improve_wifi_1
                    WifiPlusCheck.DISABLED -> R.drawable.ic_no_improve_driving
                    WifiPlusCheck.PARTIALLY_ENABLED -> R.drawable.ic_improve_game_control_1
                }
                TextWithIcon(
                    Modifier.fillMaxWidth(),
                    false,
                    wifiplusconfigitem.title,
                    ImageVector.vectorResource(id = icon),
                    TextStyles.Title.regular
                )

                Text(wifiplusconfigitem.msg, modifier = Modifier.padding(top = 16.dp, end = 24.dp), style = TextStyles.Body.regular)
            }
            Row(modifier = Modifier.background(Color.White).fillMaxWidth().padding(bottom = 8.dp), horizontalArrangement = Arrangement.Center) {
                // The whole item and the context go to setTguInBlacklist. Any result comes back
                // through the view model's state, such as the loader state or the popup.
                Button(onClick = { viewModel.setTguInBlacklist(wifiplusconfigitem, context) },
                    modifier = Modifier
                        .padding(8.dp),
                    shape = RoundedCornerShape(50)){
                    // Only ENABLED shows "Disabilita". DISABLED and PARTIALLY_ENABLED both show
                    // "Abilita".
                    Text(text = if(wifiplusconfigitem.wifiPlusCheck != WifiPlusCheck.ENABLED) "Abilita" else "Disabilita" ,
                        modifier = Modifier.padding(start = 16.dp, end = 16.dp),
                        color = Color.White,
                        style = TextStyles.Body.button
                    )
                }
            }
            Divider(modifier = Modifier
                .alpha(0.2f)
                .height(0.5.dp)
                .fillMaxWidth(), color = Color.Gray)
            Spacer(modifier = Modifier.height(16.dp))
        }

    }

}

/**
 * Composes the whole screen from the state passed in. It holds no state of its own except the
 * scroll position, and it writes only viewModel.popupState when a dialog is dismissed.
 */
@Composable
fun WifiPlusConfigurationContent(wifiPlusConfigState : WifiPlusConfigState, wifiPlusConfigItemList : List<WifiPlusConfigItem>,wifiPlusConfigPopup: WifiPlusConfigPopup, showPopupWifiPlusConfig: WifiPlusPopupMessage, viewModel: WifiPlusConfigurationViewModel){
    val context = LocalContext.current
    val title = stringResource(id = R.string.m_wifi_plus)
    // The cache is read again on every recomposition, and the fallback list below is built even
    // when the caller's list is not empty.
    var userWifiConfigItem = Session.configCache.get().modem.configWifiItaltel.userWifiConfig.userWifiConfigItem
    // Every fallback item starts as DISABLED, so all of its buttons read "Abilita" until the
    // caller supplies a list with real states.
    val configWifiPlusItemList = userWifiConfigItem.map { WifiPlusConfigItem(it.title, it.msg, WifiPlusCheck.DISABLED, it.name) }
    // Any state other than NONE counts as loading. This one flag drives both the loader overlay
    // and the scroll lock below.
    val isLoading = wifiPlusConfigState != WifiPlusConfigState.NONE
    Box(modifier = Modifier.fillMaxSize()) {
        // Scrolling is turned off while loading, so the content cannot move under the overlay.
        Column(modifier = Modifier
            .fillMaxWidth()
            .verticalScroll(rememberScrollState(), enabled = wifiPlusConfigState == WifiPlusConfigState.NONE)) {
            Box(modifier = Modifier
                .background(
                    Brush.horizontalGradient(
                        listOf(
                            AppColors.Gradients.WifiPlus.start,
                            AppColors.Gradients.WifiPlus.middle,
                            AppColors.Gradients.WifiPlus.end
                        )
                    )
                )
                .padding(32.dp)
                .fillMaxWidth()
                ){
                Image(
                    painter = painterResource(id = R.drawable.img_wifi_plus_logo),
                    contentDescription = "wifiPlus logo",
                    modifier = Modifier.align(Alignment.Center)
                )
            }
            Text(text = title,
                modifier = Modifier
                    .background(Color.White)
                    .padding(16.dp, 16.dp, 28.dp, 16.dp)
                    .fillMaxWidth(), style = TextStyles.Title.regular.merge(TextStyle(fontSize = 22.sp)))
            ExpandableCard()
            // Without items from the caller, the entries of the modem configuration are shown
            WifiPlusActionSection(wifiPlusConfigItemList.ifEmpty { configWifiPlusItemList }, viewModel, context)
        }
    }
    // Dismissing either dialog sets popupState to NONE. The dialog goes away only after the caller
    // passes that new value back in. The error dialog takes its text from showPopupWifiPlusConfig,
    // while OPERATION_EXECUTED uses the string resource stored on the enum value.
    when (wifiPlusConfigPopup) {
        WifiPlusConfigPopup.WIFI_PLUS_CONFIG_ERROR_POPUP -> {
            showAlertDialog(
                modifier = Modifier,
                onDismiss = { viewModel.popupState.value = WifiPlusConfigPopup.NONE },
                titleRes = wifiPlusConfigPopup.title,
                text = showPopupWifiPlusConfig.message,
                title = stringResource(id = R.string.title_error)
            )
        }
        WifiPlusConfigPopup.OPERATION_EXECUTED ->{
            showAlertDialog(
                modifier = Modifier,
                onDismiss = { viewModel.popupState.value = WifiPlusConfigPopup.NONE },
                titleRes = wifiPlusConfigPopup.title,
                text = stringResource(id = wifiPlusConfigPopup.message),
                title = stringResource(id = R.string.title_alert)
            )
        }
        // NONE and any other popup value show no dialog.
        WifiPlusConfigPopup.NONE -> {}
        else -> {}
    }
    // The loader fades in and out as isLoading changes, so it stays visible for the length of the
    // fade-out after the state returns to NONE.
    AnimatedVisibility(
        visible = isLoading,
        enter = fadeIn(),
        exit = fadeOut(),
        label = "Loader Animation Visibility"
    ) {
        // The overlay text is the current state's own string resource, so each loading state shows
        // its own message.
        wifiPlusConfigState.let { state ->
            LoaderOverlay(text = stringResource(id = state.stringResId))
        }
    }
}
