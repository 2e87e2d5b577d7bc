/*
 * Runs one of three unrelated actions as a single one-argument function returning Unit, chosen by
 * branch. The fields carry that branch's inputs untyped, and invoke casts them and p1 to the types
 * the branch expects, so a mismatch throws ClassCastException. Branch 0 finishes a manual channel
 * request on ChannelSelectionViewModel: it ends the loading, tracks the outcome and shows a popup.
 * Branch 1 adds the login routes to a navigation graph, and any other value fills a lazy list with
 * wifi plus items.
 */
package app.modem.wifi

import android.content.Context

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.internal.ComposableLambdaImpl

import it.ixdevex.centoottantasette.TimModemApplication
import it.ixdevex.centoottantasette.model.apigw.response.WsQuaserResponse
import it.ixdevex.centoottantasette.server.response.modem.model.WiFiChannel
import it.ixdevex.centoottantasette.tracking.Const.Generic
import it.ixdevex.centoottantasette.ui.login.ui.LoginScreen
import it.ixdevex.centoottantasette.ui.login.ui.LoginChoiceRoute
import it.ixdevex.centoottantasette.ui.login.ui.ConsumerLoginRoute
import it.ixdevex.centoottantasette.ui.login.ui.BusinessLoginRoute
import it.ixdevex.centoottantasette.ui.modem.section.improve.WifiPlusConfigurationViewModel
import it.ixdevex.centoottantasette.ui.modem.section.improve.WifiPlusConfigurationList.WifiPlusItemIndexGetter
import it.ixdevex.centoottantasette.ui.modem.section.improve.WifiPlusConfigurationList.WifiPlusItemContent
import it.ixdevex.centoottantasette.ui.modem.section.wifi.network.ChannelSelectionLoadingState
import it.ixdevex.centoottantasette.ui.modem.section.wifi.network.ChannelSelectionPopup
import it.ixdevex.centoottantasette.utils.Utils

import app.tracking.TrackInfo
import app.util.ComponentFactory

import app.result.Either

import app.logging.Logger

import app.session.LoginManager
import app.navigation.NavigationController
import app.navigation.NavigationGraphBuilder
import app.preferences.UserPreferences

// Branch 0: manual channel selection result, 1: login navigation graph, otherwise: wifi plus list items.
class WifiChannelLambda(
    val captured: Any?,
    val branch: Int,
    val extra: Any?,
    val extra2: Any?,
) : Function1<Any?, Unit> {

    /**
     * Builds the login graph case: branch is fixed to 1, the controller becomes captured, and the
     * manager and preferences become the two extras.
     */
    constructor(navController: NavigationController, loginManager: LoginManager, userPreferences: UserPreferences) :
        this(navController, 1, loginManager, userPreferences)

    /**
     * p1 is the request result in branch 0, a NavigationGraphBuilder in branch 1 and a
     * LazyListScope otherwise.
     */
    override fun invoke(p1: Any?) {
        when (branch) {
            0 -> {
                val viewModel = captured as ChannelSelectionViewModel
                val wifiType = extra as WiFiChannel.WifiType
                // The chosen channel arrives as text and is used only in the log line and the
                // tracking labels.
                val selectedChannel = extra2 as String
                val result = p1 as Either<*, *>
                viewModel.resetLoading()
                val loadingState = viewModel._loadingState2
                if (result is Either.Success) {
                    val value = result.value as WsQuaserResponse
                    val logger = Logger.INSTANCE
                    // Stays null when the repository has no current state or that state has no
                    // response, and the log then shows null before the chosen channel.
                    var appliedChannel: List<*>? = null
                    val modemState = viewModel.modemRepository.getCurrentState()
                    if (modemState != null) {
                        val root = modemState.response
                        if (root != null) appliedChannel = root.wiFiChannel
                    }
                    logger.log("channel $appliedChannel $selectedChannel")
                    loadingState.value = ChannelSelectionLoadingState.NONE
                    // The label ends with the band's label and the chosen channel, so choosing 36
                    // gives Ch:<band label>:36.
                    ComponentFactory.trackError(TrackInfo("187:Modem:Wifi Ch Manuale ${Generic.OK.value}", "Modem", "Wifi", "Ch:${Utils.getWifiTypeLabel(wifiType)}:$selectedChannel"))
                    TimModemApplication.getInstance().playStoreReview.registerSuccess()
                    viewModel._popupState2.value = ChannelSelectionPopup.CHANNEL_SELECTION_MANUAL_OK
                } else {
                    // Any result that is not a Success is read as an Error; showError sets the
                    // error popup before the loading is cleared.
                    viewModel.showError((result as Either.Error).error as Throwable)
                    loadingState.value = ChannelSelectionLoadingState.NONE
                    ComponentFactory.trackError(TrackInfo("187:Modem:Wifi Ch Manuale ${Generic.KO.value}", "Modem", "Wifi", "Ch:${Utils.getWifiTypeLabel(wifiType)}:$selectedChannel"))
                    TimModemApplication.instance.playStoreReview.onFailure()
                }
            }
            1 -> {
                val navController = captured as NavigationController
                val loginManager = extra as LoginManager
                val userPreferences = extra2 as UserPreferences
                val builder = p1 as NavigationGraphBuilder
                // Adds the choice, consumer and business login routes in that order. Only the
                // choice content gets the controller; the other two share the login manager and
                // preferences.
                androidx.navigation.compose.o_2.a(builder, LoginScreen.CHOICE.route, ComposableLambdaImpl(29596848, LoginChoiceRoute(navController), true))
                androidx.navigation.compose.o_2.a(builder, LoginScreen.CONSUMER.route, ComposableLambdaImpl(1120001255, ConsumerLoginRoute(loginManager, userPreferences), true))
                androidx.navigation.compose.o_2.a(builder, LoginScreen.BUSINESS.route, ComposableLambdaImpl(416138280, BusinessLoginRoute(loginManager, userPreferences), true))
            }
            else -> {
                val singleBands = captured as List<*>
                val viewModel = extra as WifiPlusConfigurationViewModel
                val context = extra2 as Context
                val lazyListScope = p1 as LazyListScope
                // There is one lazy item per entry of singleBands. The index getter and the item
                // content both read that same list, while the view model and context reach only
                // the content.
                val itemCount = singleBands.size
                val indexGetter = WifiPlusItemIndexGetter(singleBands)
                val itemContent = WifiPlusItemContent(singleBands, viewModel, context)
                lazyListScope.items(itemCount, null, indexGetter, ComposableLambdaImpl(802480018, itemContent, true))
            }
        }
    }
}
