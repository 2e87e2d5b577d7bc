/*
 * Renders one configuration item with a state icon, title, message and a toggle button, and sends
 * the matching modem operation when the button is pressed. The button reads the item's stored
 * check codes from the view model and tags each one with the on or off value opposite to the shown
 * state. It then reports a tracking event and posts the options through one of two gateways chosen
 * by the repository. The view model's start, success and error callbacks receive the outcome, and
 * addDisposable hands the subscription to the model.
 */
package it.ixdevex.centoottantasette.ui.modem.section.improve

import app.tracking.WifiTrack
import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.Divider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.compose.ui.TextWithIcon
import it.ixdevex.centoottantasette.model.apigw.request.ItaltelBody
import it.ixdevex.centoottantasette.model.apigw.toItaltelEitherSingle
import it.ixdevex.centoottantasette.tracking.Const
import it.ixdevex.centoottantasette.ui.modem.section.improve.WifiPlusConfigurationViewModel.WifiPlusCheck
import it.ixdevex.centoottantasette.ui.modem.section.improve.WifiPlusConfigurationViewModel.WifiPlusConfigItem
import it.ixdevex.centoottantasette.extensions.applySchedulers
import app.dispatch2.ModemStateStore
import theme.LocalAppTypography
import theme.LocalDimensions
import app.util.ComponentFactory.trackEvent

@Composable
fun WifiPlusItemContent(model: WifiPlusConfigurationViewModel, context: Context, item: WifiPlusConfigItem) {
    Divider(Modifier
        .alpha(0.2f)
        .height(0.5.dp)
        .fillMaxWidth(), color = Color.LightGray)
    Column(
        Modifier
            .fillMaxWidth()
            .background(Color.White)
            .padding(all = 16.dp),
    ) {
        TextWithIcon(
            Modifier.fillMaxWidth(), false, item.title,
            ImageVector.vectorResource(when(item.check) {
                WifiPlusCheck.ENABLED -> R.drawable.ic_abilitata_big
                WifiPlusCheck.DISABLED -> R.drawable.ic_disabilitata_big
                WifiPlusCheck.PARTIALLY_ENABLED ->  R.drawable.ic_abidisabi_big
            }),
            textStyle = TextStyle(
                fontSize = LocalDimensions.current.bodyFontSize,
                fontFamily = FontFamily(Font(R.font.timsans_medium))))
        Text(item.msg, modifier = Modifier
            .padding(top = 16.dp, end = 24.dp),
            style = TextStyle(
                fontSize = LocalDimensions.current.bodyFontSize,
                fontFamily = FontFamily(Font(R.font.timsans_regular))
            ))
    }
    Row(Modifier
        .background(Color.White)
        .fillMaxWidth()
        .padding(bottom = 8.dp),
        horizontalArrangement = Arrangement.Center) {
        // On tap, the stored item with the same name is found and its check string is split on
        // commas. Each part becomes "part;generic", so "a,b" with the ON value yields a;ON and
        // b;ON. If no stored item matches, options stay empty and the request is still sent.
        // ENABLED items send OFF, while DISABLED and PARTIALLY_ENABLED both send ON. The tracking
        // event fires before the request, whatever its outcome.
        Button(
            onClick = {
                val configItem = model.userWifiConfigItems.firstOrNull { it.name == item.name }
                val checks = configItem?.check?.split(",")
                // The button toggles the current state
                val generic = if (item.check != WifiPlusCheck.ENABLED) Const.Generic.ON else Const.Generic.OFF
                trackEvent(WifiTrack.WifiPlusTrack.wifiPlusConfigureInfo(generic, Const.Generic.EMPTY))
                val options = ArrayList<String>()
                checks?.forEach { options.add("$it;$generic") }
                val cli = ModemStateStore.modemLine.get().cli
                val repository = model.repository
                val request = if (!repository.isCbeEnabled()) {
                    // Both branches build the same body from the line's cli, an empty second
                    // argument and the options under OPTION_SET_BL. Only the gateway and the
                    // operation path differ.
                    val body = ItaltelBody.body(cli, "").apply { addResource("OPTION_SET_BL", options) }
                    repository.apiGateway.service.doCustomerOperation("api/v1/my-nimbus-modem/operations", body)
                        .toItaltelEitherSingle()
                } else {
                    val body = ItaltelBody.body(cli, "").apply { addResource("OPTION_SET_BL", options) }
                    // Used when isCbeEnabled returns true. The result passes through
                    // toItaltelEitherSingle as in the other branch, so the callbacks below treat
                    // both paths alike.
                    repository.cbeGateway.service.doCustomerOperation("cbe/bu/nimbus/modem/operations", body)
                        .toItaltelEitherSingle()
                }
                model.addDisposable(
                    request
                        .doOnSubscribe { model.onWifiPlusConfigStart() }
                        .doOnSuccess { model.onWifiPlusConfigSuccess(it, generic, context, item) }
                        .doOnError { model.onWifiPlusConfigError(it, generic, context) }
                        .applySchedulers()
                        .subscribe()
                )
            },
            modifier = Modifier.padding(8.dp),
            shape = RoundedCornerShape(50, 50, 50, 50)
        ) {
            // The label follows the same rule as the request, so any state other than ENABLED,
            // including PARTIALLY_ENABLED, shows the first string.
            Text(
                if (item.check != WifiPlusCheck.ENABLED) "Abilita" else "Disabilita",
                Modifier.padding(start = 16.dp, end = 16.dp),
                color = Color.White,
                style = LocalAppTypography.current.button.medium
            )
        }
    }
    Divider(Modifier
        .alpha(0.2f)
        .height(0.5.dp)
        .fillMaxWidth(), color = Color.LightGray)
    // Each item draws its own top and bottom dividers, and this trailing 16 dp gap separates
    // consecutive items in the lazy list.
    Spacer(Modifier.height(16.dp))
}
