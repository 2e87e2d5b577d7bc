/*
 * Rebuilds the home screen's list of cards and handles three smaller home actions, picking the
 * behaviour from the integer kind given at construction. For kind 0 it reads a CombinedState
 * snapshot, stores it on the view model as homeInfo, and then fills a list of OnClickHandler
 * entries in a fixed order. The entries chosen depend on login state, on flags read from
 * ModemStateStore and on the view model's config. The finished list is published through
 * viewModel.uiState. Kinds 1 and 2 are click handlers that the kind 0 build itself creates for the
 * chatbot and location permission cards, and any other kind shows a password reset popup.
 */
package app.home

import android.Manifest
import android.app.Activity
import android.content.Context
import androidx.camera.compose.StartupAndWifiTestLambdas
import androidx.camera.viewfinder.compose.internal.PhoneModemAndLoginLambdas
import androidx.camera.viewfinder.compose.internal.ModemResponseAndSyncLambdas
import androidx.compose.animation.core.SettingsFingerprintLambdas
import androidx.compose.animation.core.SlideOutLambdas
import androidx.compose.animation.core.SyncTrackingLambdas
import androidx.compose.animation.core.ConstantResultLambdas
import androidx.compose.animation.core.HomeCardLambdas
import androidx.compose.animation.core.LineInfoErrorLambdas
import androidx.compose.animation.core.MyTimAppLambdas
import androidx.compose.animation.core.ModemDiscoveryLambdas
import androidx.compose.animation.core.FwaErrorLambdas
import androidx.compose.animation.core.PopupButtonLambdas
import androidx.compose.foundation.pager.RadioButtonAndEncryptionCallbacks
import androidx.compose.foundation.text.selection.PopupButtonCallback
import app.dispatch3.ActionLambda
import app.dispatch3.FunctionDispatcher
import app.dispatch3.ResultLambda
import app.dispatch2.ModemStateStore
import app.flow.CombinedState
import app.helpers.DataUtils
import app.helpers.findGatewayHost
import app.link.LinkCallback
import app.modem.wizard.WizardHelpItem
import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.model.ModemLine
import it.ixdevex.centoottantasette.model.User
import it.ixdevex.centoottantasette.model.config.response.Adv
import it.ixdevex.centoottantasette.model.modem.Modem
import it.ixdevex.centoottantasette.model.modem.ModemState
import it.ixdevex.centoottantasette.model.ui.Popup
import it.ixdevex.centoottantasette.ui.home.HomeFragmentViewModel
import it.ixdevex.centoottantasette.utils.LinkUtils
import it.ixdevex.centoottantasette.utils.Utils
import kotlin.jvm.internal.Ref
import kotlin.random.Random
import kotlinx.coroutines.flow.update

/**
 * Home screen callbacks selected by [kind]: 0 rebuilds the home items, 1 opens the chatbot link,
 * 2 handles the location permission, any other value asks to reset the modem password.
 */
internal class HomeFragmentLambda(
    private val viewModel: HomeFragmentViewModel,
    private val kind: Int,
) : Function1<Any?, Any?> {

    /**
     * Dispatches on kind, and every branch returns Unit. The input must match the kind: kinds 1
     * and 2 cast it to Context, kind 0 casts it to CombinedState, and any other kind ignores it. A
     * mismatched input makes the cast throw ClassCastException before any side effect happens.
     */
    @Suppress("LongMethod", "CognitiveComplexMethod")
    override fun invoke(input: Any?): Any? {
        // The when takes the value 1 first, then 2, then 0, and sends any other value, including
        // negative ones, to the reset password popup.
        when (kind) {
            1 -> {
                // The loading message is shown before the fetch starts, and LinkCallback receives
                // both the view model and the context, so handling the result is left to that
                // callback and not done here.
                val context = input as Context
                viewModel.showMessage(R.string.loading_generic, true)
                LinkUtils.LinkLoader.fetchLinkForUser(
                    viewModel.gwRepository,
                    LinkCallback(viewModel, context),
                )
                return Unit
            }

            2 -> {
                // For this kind the context must also be an Activity, because the settings path
                // casts it again, and any other Context fails only on that path.
                val context = input as Context
                // If ModemStateStore is not initialized yet, the fine location permission is
                // requested through the view model's launcher. Once it is initialized, a tap opens
                // the app settings screen instead of asking again.
                if (!ModemStateStore.initialized) {
                    viewModel.requestPermissionForLocation.launch(Manifest.permission.ACCESS_FINE_LOCATION)
                } else {
                    Utils.openAppSettings(context as Activity)
                }
                return Unit
            }

            0 -> {
                // Builds the whole card list from one CombinedState snapshot, so one call always
                // yields one complete list for one state.
                val combinedState = input as CombinedState

                // homeInfo has to be replaced before anything else, because the rest of this
                // branch reads viewModel.homeInfo and not combinedState. If this assignment moved
                // down, cards would be built from the previous snapshot. A null flag in the
                // snapshot throws NullPointerException here, before any card is built.
                viewModel.homeInfo = HomeFragmentViewModel.HomeInfo(
                    user = combinedState.user,
                    modemLine = combinedState.modemLine,
                    lineAssistance = combinedState.lineAssistance,
                    modemState = combinedState.modemState,
                    flag = combinedState.flag!!,
                    text = combinedState.text,
                    config = combinedState.config,
                    connectedDevices = combinedState.connectedDevices,
                    coverageMeasures = combinedState.coverageMeasures,
                )

                // The name aside, this is the list being filled. Each add appends, so the order of
                // the add calls below is the order of the entries passed to ScreenState at the
                // end. Moving a block changes that order.
                val emptyList = mutableListOf<HomeFragmentViewModel.OnClickHandler>()

                @Suppress(
                    "CascadingCallWrapping",
                    "MagicNumber",
                    "IndentationWidth",
                    "MaxLineLength"
                )
                // The logged in and logged out branches build different card sets. The logged out
                // branch uses no login type and adds both the MY_TIM and TIM_BUSINESS cards.
                if (combinedState.user.isLoggedIn()) {
                    // loginType controls several choices below: which config flags apply, whether
                    // the chatbot card is added, which of the two account cards is added, and
                    // which ad banners match the profile.
                    val loginType = DataUtils.toLoginType(viewModel.loginSession.loginType)
                    val modemType = viewModel.homeInfo.modemLine.modemType
                    val accountType = viewModel.homeInfo.user.profile.type
                    val modemState = viewModel.homeInfo.modemState
                    // Business logins read the business default offer flag, and every other login
                    // type reads the consumer one.
                    val isConducaEnabled = if (loginType.isBusiness()) {
                        viewModel.homeInfo.config.modem.configWifiItaltel.mktBuOfferAtDefault
                    } else {
                        viewModel.homeInfo.config.modem.configWifiItaltel.mktOfferAtDefault
                    }
                    // The number counts as default when the user line reports it through hasAcotel
                    // or when the config default flag from above is true. A null userLine gives a
                    // null call result, which goes through DataUtils.orFalse before the or.
                    val isAcotelNumberDefault =
                        DataUtils.orFalse(viewModel.homeInfo.modemLine.userLine?.hasAcotel()) || isConducaEnabled
                    // This compares the line's cli with the user line's full number. With a null
                    // userLine the right side is null, so the result is true only if cli is null
                    // too.
                    val shouldShowConduca =
                        viewModel.homeInfo.modemLine.cli == viewModel.homeInfo.modemLine.userLine?.fullNumber

                    // This test is the reverse of the one above: consumer logins read
                    // mktOfferVisible and every other type reads the business flag. A type that is
                    // neither business nor consumer therefore reads the non-business default flag
                    // but the business visibility flag.
                    val mktOfferVisible = if (loginType.isConsumer()) {
                        viewModel.homeInfo.config.modem.configWifiItaltel.mktOfferVisible
                    } else {
                        viewModel.homeInfo.config.modem.configWifiItaltel.mktBuOfferVisible
                    }

                    // The ACOTEL card needs all three values to be true. For example, a user line
                    // with hasAcotel true and a matching cli still shows no card if the visibility
                    // flag for that login type is false.
                    @Suppress("SimplifyBooleanWithConstants")
                    val shouldShowConducaBtn =
                        (isAcotelNumberDefault && shouldShowConduca) && mktOfferVisible

                    // Any non-blank last cli puts the MAINTENANCE card first in the list. A string
                    // made only of spaces skips it here, unlike the logged out branch below.
                    if (ModemStateStore.lastCli.isNotBlank()) {
                        emptyList.add(
                            HomeFragmentViewModel.OnClickHandler(
                                id = HomeFragmentViewModel.Item.MAINTENANCE,
                                data = HomeFragmentViewModel.UiState.MaintenanceItem(
                                    cli = ModemStateStore.lastCli
                                ),
                            ),
                        )
                    }

                    // At most one of the two line cards is added. An EMPTY modem line gets
                    // NO_LINE_DETECTED, and a non-empty line that has no user line gets
                    // NO_LINE_AUTHENTICATED.
                    if (viewModel.homeInfo.modemLine == ModemLine.EMPTY) {
                        emptyList.add(
                            HomeFragmentViewModel.OnClickHandler(
                                id = HomeFragmentViewModel.Item.NO_LINE_DETECTED,
                                onClick = LinkPresenter(viewModel, 0),
                            ),
                        )
                    } else if (viewModel.homeInfo.modemLine.userLine == null) {
                        emptyList.add(
                            HomeFragmentViewModel.OnClickHandler(
                                id = HomeFragmentViewModel.Item.NO_LINE_AUTHENTICATED,
                                onClick = SettingsFingerprintLambdas(16),
                            ),
                        )
                    }

                    // The registration card carries the account type and config titles as its
                    // data, and its click goes to HomeMultiActionHandler with kind 1.
                    if (User.isAccountToRegister(accountType)) {
                        emptyList.add(
                            HomeFragmentViewModel.OnClickHandler(
                                id = HomeFragmentViewModel.Item.USER_TO_COMPLETE_REGISTRATION,
                                data = HomeFragmentViewModel.UiState.UserRegistrationState(
                                    accountType = accountType,
                                    titles = viewModel.homeInfo.config.titles,
                                ),
                                onClick = HomeMultiActionHandler(
                                    viewModel = viewModel,
                                    kind = 1,
                                ),
                            ),
                        )
                    }

                    // The permission card appears while the store is not initialized or while the
                    // snapshot flag is false. Its click is a new instance of this class with kind
                    // 2, so the tap runs the permission branch above.
                    if (!ModemStateStore.initialized || !viewModel.homeInfo.flag) {
                        emptyList.add(
                            HomeFragmentViewModel.OnClickHandler(
                                id = HomeFragmentViewModel.Item.PERMISSION_POSITION,
                                data = HomeFragmentViewModel.UiState.PermissionState(
                                    flag = ModemStateStore.wifiLoaded,
                                    initialized = ModemStateStore.initialized,
                                ),
                                onClick = HomeFragmentLambda(
                                    viewModel = viewModel,
                                    kind = 2,
                                ),
                            ),
                        )
                    }


                    // The MODEM card is always added in this branch, and it carries the type, the
                    // current state and the store's checkupDue value.
                    emptyList.add(
                        HomeFragmentViewModel.OnClickHandler(
                            id = HomeFragmentViewModel.Item.MODEM,
                            data = HomeFragmentViewModel.UiState.ModemUiState(
                                type = modemType,
                                modemState = modemState,
                                checkupDue = ModemStateStore.checkupDue,
                            ),
                            onClick = SlideOutLambdas(15),
                        ),
                    )

                    // This value is computed once and used twice: in the measure search below, and
                    // in the DevicesHelp entry of the wizard list.
                    val isSuccess =
                        modemState is ModemState.Success

                    ((modemState is ModemState.Success && modemState.response.isFwaIndoor()) ||
                            Modem.Type.isFwaIndoor(modemType)).apply {
                        // The FWA block adds exactly one card when the condition holds. The
                        // condition holds when a Success response is FWA indoor, or when the modem
                        // type alone is FWA indoor. In the second case the state can be any state,
                        // not only Success.
                        if (this) {
                            // A null or empty measure list goes straight to the plain FWA_INDOOR
                            // card, without any search.
                            if (viewModel.homeInfo.coverageMeasures.isNullOrEmpty()) {
                                emptyList.add(
                                    HomeFragmentViewModel.OnClickHandler(
                                        id = HomeFragmentViewModel.Item.FWA_INDOOR,
                                        onClick = SyncTrackingLambdas(17),
                                    ),
                                )
                            } else {
                                // An optimal measure taken in the gateway's room enables the optimal-test card
                                val points =
                                    viewModel.homeInfo.coverageMeasures?.firstOrNull { measureFwa ->
                                        measureFwa.finalResult() == Utils.ResultStatus.OPTIMAL &&
                                                isSuccess &&
                                                findGatewayHost(
                                                    wifiScanResponse = (modemState as ModemState.Success).response
                                                )?.ubicazione == measureFwa.room
                                    }
                                // apply returns the non-null measure, so the elvis run only
                                // executes when no measure matched. That keeps the two FWA cards
                                // mutually exclusive.
                                points?.apply {
                                    emptyList.add(
                                        HomeFragmentViewModel.OnClickHandler(
                                            id = HomeFragmentViewModel.Item.FWA_INDOOR_WITH_OPTIMAL_TEST,
                                            onClick = ModemDiscoveryLambdas(19),
                                        ),
                                    )
                                } ?: run {
                                    emptyList.add(
                                        HomeFragmentViewModel.OnClickHandler(
                                            id = HomeFragmentViewModel.Item.FWA_INDOOR,
                                            onClick = SyncTrackingLambdas(17),
                                        ),
                                    )
                                }
                            }
                        }
                    }

                    // The ACOTEL card comes after the FWA card and before the shortcuts.
                    if (shouldShowConducaBtn) {
                        emptyList.add(
                            HomeFragmentViewModel.OnClickHandler(
                                id = HomeFragmentViewModel.Item.ACOTEL,
                                onClick = ConstantResultLambdas(17),
                            ),
                        )
                    }

                    // The shortcuts are built by the view model when this runs, so they reflect
                    // its state at that point.
                    val shortcuts = viewModel.buildShortcuts()


                    // The SHORTCUTS card is always added. Its data hands the item click handler,
                    // the modem repository and the modem manager to the card.
                    emptyList.add(
                        HomeFragmentViewModel.OnClickHandler(
                            id = HomeFragmentViewModel.Item.SHORTCUTS,
                            data = HomeFragmentViewModel.UiState.ShortcutsState(
                                shortcutsList = shortcuts,
                                onShortcutItemClick = FwaErrorLambdas(viewModel),
                                repository = viewModel.modemRepository,
                                modemManager = viewModel.modemManager,
                            ),
                        ),
                    )

                    // This uses the same line test as the cards near the top, but as a single yes
                    // or no. Either TECHNICAL_ASSISTANCE or LINE_STATUS is added, never both.
                    if (viewModel.homeInfo.modemLine == ModemLine.EMPTY ||
                        viewModel.homeInfo.modemLine.userLine == null
                    ) {
                        emptyList.add(
                            HomeFragmentViewModel.OnClickHandler(
                                id = HomeFragmentViewModel.Item.TECHNICAL_ASSISTANCE,
                                onClick = HomeCardLambdas(20),
                            ),
                        )
                    } else {
                        // LINE_STATUS receives the whole modem line along with the assistance
                        // data, the view model's preallarmiPreflavoro value and whether the login
                        // is business.
                        emptyList.add(
                            HomeFragmentViewModel.OnClickHandler(
                                id = HomeFragmentViewModel.Item.LINE_STATUS,
                                data = HomeFragmentViewModel.UiState.LineStatusState(
                                    userLine = viewModel.homeInfo.modemLine,
                                    lineAssistance = viewModel.homeInfo.lineAssistance,
                                    preallarmiPreflavoro = viewModel.preallarmiPreflavoro,
                                    isBusiness = loginType.isBusiness(),
                                ),
                                onClick = LineInfoErrorLambdas(20),
                            ),
                        )
                    }

                    // In this branch the chatbot card needs both the config switch and a consumer
                    // login. The logged out branch checks only the switch.
                    if (viewModel.homeInfo.config.chatbot.chatbotEnabled() && loginType.isConsumer()) {
                        emptyList.add(
                            HomeFragmentViewModel.OnClickHandler(
                                id = HomeFragmentViewModel.Item.CHATBOT,
                                onClick = androidx.compose.foundation.ScreenEventCallbacks(viewModel, 18),
                            ),
                        )
                    }

                    // AliceGate2Plus modems get the wizard list without the last help item
                    emptyList.add(
                        HomeFragmentViewModel.OnClickHandler(
                            id = HomeFragmentViewModel.Item.WIZARD,
                            data = HomeFragmentViewModel.UiState.WizardState(
                                wizardHelpList = if (!listOf(
                                            Modem.Type.AliceGate2Plus,
                                            Modem.Type.AliceGate2PlusWifi,
                                            Modem.Type.AliceGate2PlusVoipWifi,
                                        ).contains(modemType)
                                    ) {
                                        // Seven help items are built for every modem type outside
                                        // the three listed. Only DevicesHelp depends on state,
                                        // through isSuccess.
                                        listOf(
                                            WizardHelpItem.FwaHelp(false),
                                            WizardHelpItem.WifiCoverageHelp(false),
                                            WizardHelpItem.TestSlowInternetHelp(false),
                                            WizardHelpItem.IdentificationDevicesHelp(false),
                                            WizardHelpItem.DevicesHelp(isSuccess, true),
                                            WizardHelpItem.RepeaterHelp(false),
                                            WizardHelpItem.GuestHelp(false),
                                        )
                                    } else {
                                        // The three listed types get the same list without
                                        // GuestHelp, which leaves six items.
                                        listOf(
                                            WizardHelpItem.FwaHelp(false),
                                            WizardHelpItem.WifiCoverageHelp(false),
                                            WizardHelpItem.TestSlowInternetHelp(false),
                                            WizardHelpItem.IdentificationDevicesHelp(false),
                                            WizardHelpItem.DevicesHelp(isSuccess, true),
                                            WizardHelpItem.RepeaterHelp(false),
                                        )
                                    },
                            ),
                        ),
                    )

                    // Exactly one account card is added: MY_TIM for consumer logins and
                    // TIM_BUSINESS for every other login type.
                    if (loginType.isConsumer()) {
                        emptyList.add(
                            HomeFragmentViewModel.OnClickHandler(
                                id = HomeFragmentViewModel.Item.MY_TIM,
                                onClick = MyTimAppLambdas(16),
                            ),
                        )
                    } else {
                        emptyList.add(
                            HomeFragmentViewModel.OnClickHandler(
                                id = HomeFragmentViewModel.Item.TIM_BUSINESS,
                                onClick = ActionLambda(kind = 18),
                            ),
                        )
                    }

                    // The JAILBREAK card has no data and no click handler. It is added only when
                    // the store's flag is set.
                    if (ModemStateStore.jailbreakDetected) {
                        emptyList.add(
                            HomeFragmentViewModel.OnClickHandler(id = HomeFragmentViewModel.Item.JAILBREAK),
                        )
                    }

                    // The pick is held in a Ref.ObjectRef so that the PopupButtonCallback built
                    // below and the second banner filter both read the same element. It starts as
                    // a default Adv.Item, so the second banner has something to compare against
                    // even when no first banner is picked.
                    val selectedItem: Ref.ObjectRef<Adv.Item> = Ref.ObjectRef()
                    selectedItem.element = Adv.Item()
                    val adv = viewModel.homeInfo.config.adv

                    @Suppress("MaxLineLength")
                    if (adv.enabled == "true" && adv.items.isNotEmpty()) {
                        // An ad is kept if its banner type is Always, or if adv.compareToProfile
                        // accepts its type for the current business flag.
                        val advertisementList = adv.items.filter { item ->
                            item.bannerType == Adv.BannerType.Always || adv.compareToProfile(
                                item.bannerType,
                                loginType.isBusiness()
                            )
                        }
                        // randomOrNull returns null when the filter leaves nothing, and the
                        // fallback then puts a default Adv.Item into the holder. The element is
                        // never null after this line, so the let below always adds a BANNER card,
                        // even when that card has only the default item.
                        selectedItem.element = advertisementList.randomOrNull(Random.Default) ?: Adv.Item()
                        selectedItem.element?.let { item ->
                            emptyList.add(
                                HomeFragmentViewModel.OnClickHandler(
                                    id = HomeFragmentViewModel.Item.BANNER,
                                    data = HomeFragmentViewModel.UiState.BannerState(item = item),
                                    onClick = PopupButtonCallback(8, viewModel, selectedItem),
                                ),
                            )
                        }
                    }

                    // The second banner is controlled by a view model switch that is separate from
                    // the first banner's conditions.
                    @Suppress("ComplexCondition")
                    if (viewModel.secondBannerEnabled) {
                        val adv2 = viewModel.homeInfo.config.adv
                        // In this branch the candidates are every ad except the first pick, with
                        // no profile filter. The logged out branch does apply one.
                        adv2.items.filterNot { item: Adv.Item -> item == selectedItem.element }
                            .let {
                                // random would throw on an empty list, and the isNotEmpty check
                                // placed before it prevents that. The enabled string is checked
                                // only at this point, after the filtering.
                                if (adv2.enabled == "true" && it.isNotEmpty()) {
                                    it.random(Random.Default).apply {
                                        emptyList.add(
                                            HomeFragmentViewModel.OnClickHandler(
                                                id = HomeFragmentViewModel.Item.BANNER_2,
                                                data = HomeFragmentViewModel.UiState.BannerState(
                                                    item = this
                                                ),
                                                onClick = RadioButtonAndEncryptionCallbacks(7, viewModel, this),
                                            ),
                                        )
                                    }
                                }
                            }
                    }
                } else {
                    // Logged out users still get modem cards, and these read the type and state
                    // from the snapshot stored above.
                    val modemType = viewModel.homeInfo.modemLine.modemType
                    val modemState = viewModel.homeInfo.modemState
                    // Only a truly empty last cli skips MAINTENANCE here. A blank string still
                    // adds the card, which differs from the isNotBlank test in the logged in
                    // branch.
                    if (ModemStateStore.lastCli.isNotEmpty()) {
                        emptyList.add(
                            HomeFragmentViewModel.OnClickHandler(
                                id = HomeFragmentViewModel.Item.MAINTENANCE,
                                data = HomeFragmentViewModel.UiState.MaintenanceItem(
                                    cli = ModemStateStore.lastCli
                                ),
                            ),
                        )
                    }


                    // Exactly one login card is added. FAILED_LOGIN appears when the store reports
                    // a failed login, or when a login was attempted and the session reports logged
                    // in. Every other case gets the login invitation card.
                    emptyList.add(
                        if (ModemStateStore.loginFailed ||
                            (ModemStateStore.loginAttempted && viewModel.loginSession.isLoggedIn())
                        ) {
                            HomeFragmentViewModel.OnClickHandler(
                                id = HomeFragmentViewModel.Item.FAILED_LOGIN,
                                onClick = FwaErrorLambdas(20),
                            )
                        } else {
                            HomeFragmentViewModel.OnClickHandler(
                                id = HomeFragmentViewModel.Item.LOGIN_WITH_MY_TIM_OR_TIM_BUSINESS,
                                onClick = PhoneModemAndLoginLambdas(24),
                            )
                        }
                    )

                    // The permission card uses the same condition as the logged in branch, but its
                    // click goes to LocationPermissionHandler with kind 0 instead of this class.
                    if (!ModemStateStore.initialized || !viewModel.homeInfo.flag) {
                        emptyList.add(
                            HomeFragmentViewModel.OnClickHandler(
                                id = HomeFragmentViewModel.Item.PERMISSION_POSITION,
                                data = HomeFragmentViewModel.UiState.PermissionState(
                                    flag = ModemStateStore.wifiLoaded,
                                    initialized = ModemStateStore.initialized,
                                ),
                                onClick = LocationPermissionHandler(viewModel, 0),
                            ),
                        )
                    }

                    // The MODEM card is always added here too, this time with a ResultLambda of
                    // kind 15 as its click handler.
                    emptyList.add(
                        HomeFragmentViewModel.OnClickHandler(
                            id = HomeFragmentViewModel.Item.MODEM,
                            data = HomeFragmentViewModel.UiState.ModemUiState(
                                type = modemType,
                                modemState = modemState,
                                checkupDue = ModemStateStore.checkupDue,
                            ),
                            onClick = ResultLambda(kind = 15),
                        ),
                    )

                    // Used by the measure search and by DevicesHelp below, as in the logged in
                    // branch.
                    val isSuccess = modemState is ModemState.Success
                    // This branch does not look at the modem type from the snapshot. FWA is
                    // detected from a Success response that is FWA indoor, or from an Error of
                    // type RequireModemAuth whose own modemType is FWA indoor.
                    if ((modemState is ModemState.Success && modemState.response.isFwaIndoor()) ||
                        (modemState is ModemState.Error &&
                                modemState.type is ModemState.ErrorType.RequireModemAuth &&
                                Modem.Type.isFwaIndoor(
                                    (modemState.type as ModemState.ErrorType.RequireModemAuth).modemType
                                ))
                    ) run find@{
                        // A null or empty measure list gives the plain FWA_INDOOR card, and its
                        // click is SettingsFingerprintLambdas with kind 15.
                        if (viewModel.homeInfo.coverageMeasures.isNullOrEmpty()) {
                            emptyList.add(
                                HomeFragmentViewModel.OnClickHandler(
                                    id = HomeFragmentViewModel.Item.FWA_INDOOR,
                                    onClick = SettingsFingerprintLambdas(15),
                                ),
                            )
                        } else {
                            // A measure matches only if its final result is OPTIMAL, the state is
                            // Success, and the gateway host's ubicazione equals the measure's
                            // room. isSuccess is tested before the cast, so an Error state never
                            // reaches the cast to Success.
                            viewModel.homeInfo.coverageMeasures?.firstOrNull { measureFwa ->
                                measureFwa.finalResult() == Utils.ResultStatus.OPTIMAL &&
                                        isSuccess &&
                                        findGatewayHost(
                                            wifiScanResponse = (modemState as ModemState.Success).response
                                        )?.ubicazione == measureFwa.room
                            }?.apply {
                                emptyList.add(
                                    HomeFragmentViewModel.OnClickHandler(
                                        id = HomeFragmentViewModel.Item.FWA_INDOOR_WITH_OPTIMAL_TEST,
                                        onClick = FunctionDispatcher(kind = 24),
                                    ),
                                )
                                // This leaves the labelled run block after the optimal card is
                                // added. The elvis fallback below runs only when no measure
                                // matched, so exactly one FWA card is added.
                                return@find
                            } ?: run {
                                emptyList.add(
                                    HomeFragmentViewModel.OnClickHandler(
                                        id = HomeFragmentViewModel.Item.FWA_INDOOR,
                                        onClick = SettingsFingerprintLambdas(15),
                                    ),
                                )
                            }
                        }
                    }

                    // SHORTCUTS is always added. Here the shortcuts are built inline, and
                    // ModemResponseAndSyncLambdas handles item clicks.
                    emptyList.add(
                        HomeFragmentViewModel.OnClickHandler(
                            id = HomeFragmentViewModel.Item.SHORTCUTS,
                            data = HomeFragmentViewModel.UiState.ShortcutsState(
                                shortcutsList = viewModel.buildShortcuts(),
                                onShortcutItemClick = ModemResponseAndSyncLambdas(viewModel),
                                repository = viewModel.modemRepository,
                                modemManager = viewModel.modemManager,
                            ),
                        ),
                    )

                    // Logged out users always get TECHNICAL_ASSISTANCE, because this branch has no
                    // LINE_STATUS card.
                    emptyList.add(
                        HomeFragmentViewModel.OnClickHandler(
                            id = HomeFragmentViewModel.Item.TECHNICAL_ASSISTANCE,
                            onClick = StartupAndWifiTestLambdas(22),
                        ),
                    )

                    // The chatbot card needs only the config switch here. Its click is a new
                    // instance of this class with kind 1, which fetches the link and shows a
                    // loading message first.
                    if (viewModel.homeInfo.config.chatbot.chatbotEnabled()) {
                        emptyList.add(
                            HomeFragmentViewModel.OnClickHandler(
                                id = HomeFragmentViewModel.Item.CHATBOT,
                                onClick = HomeFragmentLambda(viewModel, 1),
                            ),
                        )
                    }

                    // AliceGate2Plus modems get the wizard list without the last help item
                    emptyList.add(
                        HomeFragmentViewModel.OnClickHandler(
                            id = HomeFragmentViewModel.Item.WIZARD,
                            data = HomeFragmentViewModel.UiState.WizardState(
                                wizardHelpList = if (!listOf(
                                            Modem.Type.AliceGate2Plus,
                                            Modem.Type.AliceGate2PlusWifi,
                                            Modem.Type.AliceGate2PlusVoipWifi,
                                        ).contains(modemType)
                                    ) {
                                        // These are the same seven help items as in the logged in
                                        // branch, with DevicesHelp again reading isSuccess.
                                        listOf(
                                            WizardHelpItem.FwaHelp(false),
                                            WizardHelpItem.WifiCoverageHelp(false),
                                            WizardHelpItem.TestSlowInternetHelp(false),
                                            WizardHelpItem.IdentificationDevicesHelp(false),
                                            WizardHelpItem.DevicesHelp(isSuccess, true),
                                            WizardHelpItem.RepeaterHelp(false),
                                            WizardHelpItem.GuestHelp(false),
                                        )
                                    } else {
                                        listOf(
                                            WizardHelpItem.FwaHelp(false),
                                            WizardHelpItem.WifiCoverageHelp(false),
                                            WizardHelpItem.TestSlowInternetHelp(false),
                                            WizardHelpItem.IdentificationDevicesHelp(false),
                                            WizardHelpItem.DevicesHelp(isSuccess, true),
                                            WizardHelpItem.RepeaterHelp(false),
                                        )
                                    },
                            ),
                        ),
                    )

                    // Both account cards are added unconditionally in this branch: MY_TIM here and
                    // TIM_BUSINESS next.
                    emptyList.add(
                        HomeFragmentViewModel.OnClickHandler(
                            id = HomeFragmentViewModel.Item.MY_TIM,
                            onClick = SlideOutLambdas(14),
                        ),
                    )

                    emptyList.add(
                        HomeFragmentViewModel.OnClickHandler(
                            id = HomeFragmentViewModel.Item.TIM_BUSINESS,
                            onClick = HomeCardLambdas(19),
                        ),
                    )

                    // The same JAILBREAK check as in the logged in branch, again with no data or
                    // click handler.
                    @Suppress("KotlinConstantConditions")
                    if (ModemStateStore.jailbreakDetected) {
                        emptyList.add(
                            HomeFragmentViewModel.OnClickHandler(id = HomeFragmentViewModel.Item.JAILBREAK),
                        )
                    }

                    // This holder is shared with PopupButtonLambdas and with the second banner
                    // filter below, just as in the logged in branch.
                    val selectedItem: Ref.ObjectRef<Adv.Item> = Ref.ObjectRef()
                    selectedItem.element = Adv.Item()
                    val adv = viewModel.homeInfo.config.adv
                    // A logged out user has no login type, so only ads with banner type Always are
                    // candidates for the first banner.
                    if (adv.enabled == "true" && adv.items.isNotEmpty()) {
                        val advertisementList = adv.items.filter { item ->
                            item.bannerType == Adv.BannerType.Always
                        }
                        // As above, an empty candidate list falls back to a default Adv.Item, so a
                        // BANNER card is still added whenever ads are enabled and the item list is
                        // not empty.
                        selectedItem.element = advertisementList.randomOrNull(Random.Default) ?: Adv.Item()
                        selectedItem.element?.let { item ->
                            emptyList.add(
                                HomeFragmentViewModel.OnClickHandler(
                                    id = HomeFragmentViewModel.Item.BANNER,
                                    data = HomeFragmentViewModel.UiState.BannerState(item),
                                    onClick = PopupButtonLambdas(8, viewModel, selectedItem),
                                ),
                            )
                        }
                    }


                    @Suppress("ComplexCondition")
                    if (viewModel.secondBannerEnabled) {
                        val adv2 = viewModel.homeInfo.config.adv
                        // This removes the first pick from the candidates, so the two banners show
                        // different items whenever another candidate exists.
                        adv2.items.filterNot {
                            it == selectedItem.element
                        }.filter {
                            it.bannerType == Adv.BannerType.Always ||
                                    adv2.compareToProfile(it.bannerType, viewModel.homeInfo.user.isBusiness())
                        }.let {
                            // As in the logged in branch, the enabled string and the emptiness
                            // check run before random, which would throw on an empty list.
                            if (adv2.enabled == "true" && it.isNotEmpty()) {
                                it.random(Random.Default).apply {
                                    emptyList.add(
                                        HomeFragmentViewModel.OnClickHandler(
                                            id = HomeFragmentViewModel.Item.BANNER_2,
                                            data = HomeFragmentViewModel.UiState.BannerState(this),
                                            onClick = androidx.compose.material3.g2_2(3, viewModel, this),
                                        ),
                                    )
                                }
                            }
                        }
                    }
                }

                // Publishes the rebuilt items, keeping the current action callback
                viewModel.uiState.update { HomeFragmentViewModel.ScreenState(emptyList, it.onAction) }
                // This return follows the uiState update, so callers only see the effect through
                // the state flow.
                return Unit
            }

            else -> {
                // Any kind other than 0, 1 or 2 asks for confirmation. The OK button carries the
                // action string "action_reset_psw", and the second button has only a label.
                // allowDuplicates set to true is passed to showPopup for every tap, so repeated
                // taps do not depend on the default setting.
                viewModel.showPopup(
                    Popup.multiple(
                        R.string.modem_info_reset_psw_title,
                        R.string.modem_info_reset_psw_message,
                        arrayOf(
                            Popup.Button(
                                text = R.string.ok,
                                action = "action_reset_psw",
                            ),
                            Popup.Button(R.string.annulla),
                        ),
                    ),
                    allowDuplicates = true,
                )
                // Like the other branches, the popup branch returns Unit, and the result of the
                // confirmation is handled wherever the button action is read.
                return Unit
            }
        }
    }
}
