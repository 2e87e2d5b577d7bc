/*
 * Builds the home screen's card list and runs the modem actions started from it. On creation it
 * combines six streams: user, modem line, modem state, location flag, stored shortcut JSON and
 * config. On each combined emission it stores a HomeInfo snapshot, rebuilds the list through
 * homeSection or homeSectionNotLogged, and publishes the list in shortcutsLiveData. Callback
 * classes such as SetWifiEnabledStarted and SetWifiEnabledResult receive this model, drive
 * showLoading and hideLoading, show popups and push Event values into events, which the view reads
 * through observedEvents. homeInfo is set only after the first combined emission, so
 * performIfModemAvailable must not run before it.
 */
package it.ixdevex.centoottantasette.ui.home

import analytics.AnalyticsEvent
import analytics.AnalyticsEvents
import android.content.Context
import android.view.LayoutInflater
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import bindings.HomeDiagnoseBinding
import functional.Tuple6
import io.reactivex.internal.operators.single.SingleDoOnSubscribe
import io.reactivex.internal.operators.single.SingleDoOnSuccess
import io.reactivex.rxkotlin.Observables
import io.reactivex.subjects.PublishSubject
import it.ixdevex.centoottantasette.TimModemApplication
import it.ixdevex.centoottantasette.data.modem.ModemManager
import it.ixdevex.centoottantasette.data.repository.GwRepository
import it.ixdevex.centoottantasette.data.repository.ModemRepository
import it.ixdevex.centoottantasette.data.session.Session
import it.ixdevex.centoottantasette.extensions.applyObservableSchedulers
import it.ixdevex.centoottantasette.extensions.applySingleSchedulers
import it.ixdevex.centoottantasette.extensions.isModemAvailable
import it.ixdevex.centoottantasette.extensions.isTrue
import it.ixdevex.centoottantasette.extensions.toAnalyticsType
import it.ixdevex.centoottantasette.extensions.toObservable
import it.ixdevex.centoottantasette.model.ModemLine
import it.ixdevex.centoottantasette.model.User
import it.ixdevex.centoottantasette.model.config.response.Config
import it.ixdevex.centoottantasette.model.modem.Modem
import it.ixdevex.centoottantasette.model.modem.ModemState
import it.ixdevex.centoottantasette.model.modem.WizardState
import it.ixdevex.centoottantasette.model.ui.Action
import it.ixdevex.centoottantasette.model.ui.ErrorPopupFactory
import it.ixdevex.centoottantasette.model.ui.Popup
import it.ixdevex.centoottantasette.server.response.modem.model.WiFiChannel
import it.ixdevex.centoottantasette.ui.base.BaseViewModel
import it.ixdevex.centoottantasette.ui.base.UiText
import it.ixdevex.centoottantasette.ui.home.adapter.HomeFragmentShortcutsAdapter
import it.ixdevex.centoottantasette.ui.home.section.HomeLineStatus
import it.ixdevex.centoottantasette.ui.home.section.chatbotCard
import it.ixdevex.centoottantasette.ui.home.section.context as sectionContext
import it.ixdevex.centoottantasette.ui.home.section.infoCard
import it.ixdevex.centoottantasette.ui.home.section.locationCard
import it.ixdevex.centoottantasette.ui.home.section.loginCard
import it.ixdevex.centoottantasette.ui.home.section.messageCard
import it.ixdevex.centoottantasette.ui.home.section.modemCard
import it.ixdevex.centoottantasette.ui.home.section.wholesalePartnerCard
import it.ixdevex.centoottantasette.ui.webview.WebViewActivity
import network.NetworkChecks
import app.preferences.UserPreferences as AppPreferences
import io.reactivex.android.schedulers.AndroidSchedulers
import app.modem.AppStrings
import tokens.TokensProvider
import tracking.Tracker

/**
 * modemManager and prefs are used only in init. The others are kept as properties: modemRepository
 * and appStrings are read through the model by the callback classes, and tokensProvider and
 * isTablet are read while building the lists.
 */
class HomeFragmentViewModel(
    modemManager: ModemManager,
    val apigwRepo: GwRepository,
    val modemRepository: ModemRepository,
    prefs: AppPreferences,
    val appStrings: AppStrings,
    val tokensProvider: TokensProvider,
    val isTablet: Boolean
) : BaseViewModel() {

    /**
     * Holds the latest combined values. It is lateinit, so reading it before the first
     * combineLatest emission throws UninitializedPropertyAccessException.
     */
    lateinit var homeInfo: HomeInfo

    /**
     * Carries one-off Event values. A PublishSubject keeps no history, so events emitted while
     * nothing is subscribed are dropped.
     */
    val events: PublishSubject<Event> = PublishSubject.create()
    /**
     * The same events, delivered on the Android main thread for the view to consume.
     */
    val observedEvents = events.observeOn(AndroidSchedulers.mainThread())

    /**
     * Holds the whole ordered card list, and each rebuild replaces it at once.
     */
    val shortcutsLiveData = MutableLiveData<List<HomeShortcut>>()

    // Session message captured when the view model is created
    val initialMessage: String = Session.message

    init {
        // combineLatest emits nothing until every one of the six sources has emitted at least
        // once. After that it emits whenever any source changes, pairing the new value with the
        // latest value of the others. The resulting subscription is handed to addDisposable.
        addDisposable(
            applyObservableSchedulers(
                Observables.combineLatest(
                    Session.user.observe(),
                    Session.modemLine.observe(),
                    modemManager.startIfNeeded(),
                    Session.locationEnabled,
                    toObservable(viewModelScope, prefs.homeListShortcuts),
                    Session.config.observe()
                ) { user, modemLine, modemState, isLocationEnabled, jsonOfListOfShortcuts, config ->
                    val loginState = if (user.isLoggedIn) "Logged" else "Not Logged"
                    // The home tab event is tracked on every combined emission, not once per
                    // visit, so a change in any of the six sources records it again.
                    Tracker.track(AnalyticsEvent("187:Home:Tab", "Home", "Tab", "Tab Home $loginState"))
                    Tuple6(user, modemLine, modemState, isLocationEnabled, jsonOfListOfShortcuts, config)
                }
            ).subscribe { tuple ->
                val user = tuple.a
                val modemLine = tuple.b
                val modemState = tuple.c
                // The location flag and the shortcut JSON are forced non-null here, and a null in
                // either throws a NullPointerException inside the subscriber.
                val isLocationEnabled = tuple.d!!
                val jsonOfListOfShortcuts = tuple.e!!
                val config = tuple.f
                // Replaced on every emission. performIfModemAvailable later reads its modemState.
                homeInfo = HomeInfo(user, modemLine, modemState, isLocationEnabled, jsonOfListOfShortcuts, config)
                // The login state picks the builder. Logged-in users get the list that uses the
                // user profile and config, and everyone else gets a list built without them.
                val items = if (user.isLoggedIn) {
                    homeSection(
                            user,
                            modemLine,
                            modemState,
                            isLocationEnabled,
                            jsonOfListOfShortcuts,
                            config
                    )
                } else {
                    homeSectionNotLogged(
                            modemLine,
                            modemState,
                            isLocationEnabled,
                            jsonOfListOfShortcuts
                    )
                }
                // setValue is LiveData's main-thread setter, and it replaces the previous list in
                // one step.
                shortcutsLiveData.setValue(items)
            }
        )
    }

    /**
     * Builds the logged-in list in a fixed order: start message, line or offer card, registration
     * card, location prompt, modem card, diagnose view, shortcuts, line status or assistance,
     * chatbot, wizards, app link, info message and partner cards. For example, take
     * ModemLine.EMPTY, a type needing no registration, location permitted and on, no diagnose view
     * and chatbot off. That case yields the offer card, modem card, shortcuts, assistance card,
     * wizards and app link, with any message and partner cards added.
     */
    private fun homeSection(
        user: User,
        modemLine: ModemLine,
        modemState: ModemState,
        isLocationEnabled: Boolean,
        jsonOfListOfShortcuts: String,
        config: Config
    ): List<HomeShortcut> {

        val modemType = modemLine.modemType
        val userType = user.profile.type
        val userLine = modemLine.userLine

        // The diagnose view needs this flag, which holds when isTrue accepts the line's hasAcotel
        // value or when the config's mktOfferAtDefault is set. Further down, it also needs
        // mktOfferVisible.
        val showDiagnose = isTrue(userLine?.hasAcotel()) || config.modem.configWifiItaltel.mktOfferAtDefault

        return arrayListOf<HomeShortcut>().apply {
            // Uses the message captured at construction, so later changes to Session.message do
            // not reach this list. homeSectionNotLogged reads the live value instead.
            if (!initialMessage.isBlank()) {
                add(HomeShortcut.Item(messageCard(2131952026, UiText(initialMessage)), Action.Generic("action_do_nothing")))
            }

            // At most one of these two cards is added. ModemLine.EMPTY links to the offers URL, a
            // non-empty line whose userLine is null opens the lines section, and any other line
            // gets neither card.
            if (modemLine == ModemLine.EMPTY) {
                add(HomeShortcut.Item(infoCard(true, 2131951991, UiText(2131951990), 2131231168, false), Action.OpenLink(2131952213, Session.config.value().configUrls.homeOfferte())))
            } else if (modemLine.userLine == null) {
                add(HomeShortcut.Item(infoCard(true, 2131951993, UiText(2131951992), 2131231168, false), Action.Generic("action_lines_section")))
            }

            // Account types that still need registration get a card whose text comes from the
            // config titles and whose action opens the login URL.
            if (User.isAccountToRegister(userType)) {
                val titles = Session.config.value().titles
                // Four types map to their own titles getter, and any other registration type falls
                // back to an empty string as the card text.
                val url = when (userType) {
                    User.Profile.Type.FullNoCert -> titles.getFullNoCertUrl()
                    User.Profile.Type.FullAssAutomAdslFibra -> titles.getFullAssAutomAdslFibraUrl()
                    User.Profile.Type.FullAssAutomRTG -> titles.getFullAssAutomRtgUrl()
                    User.Profile.Type.FullAssAutomMisto -> titles.getFullAssAutomMisto()
                    else -> ""
                }
                add(HomeShortcut.Item(infoCard(true, 2131952025, UiText(url), 2131231168, false), Action.OpenLink(2131952613, Session.config.value().configUrls.loginUrl())))
            }

            // Shown when location permission is missing or location is off, and the action depends
            // on which. No permission sends the user to settings, while permission granted with
            // location off uses action_location.
            if (!Session.locationPermissionGranted || !isLocationEnabled) {
                add(HomeShortcut.Item(locationCard(), if (!Session.locationPermissionGranted) Action.Generic("action_goto_settings") else Action.Generic("action_location")))
            }

            // Modem
            add(HomeShortcut.Item(modemCard(modemType, modemState), Action.Generic("action_modem_section")))

            // Diagnose
            if (showDiagnose && Session.config.value().modem.configWifiItaltel.mktOfferVisible) {
                // The diagnose view is inflated from the section context with no parent and
                // without attaching, and its root view becomes the card.
                val inflater = LayoutInflater.from(sectionContext.get())
                add(HomeShortcut.Item(HomeDiagnoseBinding.inflate(inflater, null, false).root, Action.Generic("action_open_diagnose")))
            }

            // Shortcut list
            fun parseShortcuts(str: String): List<it.ixdevex.centoottantasette.ui.home.model.HomeShortcut> {
                // A blank stored JSON falls back to ALL_SHORTCUTS, and anything else is handed to
                // ShortcutParser.
                return if (str.isBlank())
                    HomeFragmentShortcutsAdapter.ALL_SHORTCUTS
                else
                    HomeFragmentShortcutsAdapter.ShortcutParser.parseShortcuts(str)
            }
            add(HomeShortcut.Shortcuts(parseShortcuts(jsonOfListOfShortcuts)))

            // Line status or assistance
            if (modemLine != ModemLine.EMPTY && modemLine.userLine != null) {
                add(HomeShortcut.Item(HomeLineStatus(sectionContext.get()).binding.root, Action.Generic("action_assistance_section")))
            } else {
                add(HomeShortcut.Item(infoCard(true, 2131952024, UiText(2131952023), 2131231158, false), Action.Generic("action_assistance_section")))
            }

            // Read from the current Session.config rather than from the combined config parameter.
            if (Session.config.value().chatbot.chatbotEnabled()) {
                val chatbot = chatbotCard()
                add(HomeShortcut.Item(chatbot, Action.Generic("action_chatbot")))
            }

            // Wizards
            val wps = modemState is ModemState.Success
            // The devices wizard receives wps, which is true only for a Success modem state. These
            // six wizards are always present, and GuestWizard is appended below unless the modem
            // is one of the three AliceGate types. The list therefore has 7 entries on other
            // modems and 6 on AliceGate ones.
            val wizardsList = arrayListOf(
                HomeWizards.Wizard(2131952039, 2131952038, 2131231203, WizardState.FwaWizard),
                HomeWizards.Wizard(2131952032, 2131952030, 2131231201, WizardState.WifiCoverageWizard),
                HomeWizards.Wizard(2131952045, 2131952044, 2131231207, WizardState.TestSlowInternetWizard),
                HomeWizards.Wizard(2131952034, 2131952033, 2131231204, WizardState.IdentificationDevicesWizard),
                HomeWizards.Wizard(2131952037, 2131952036, 2131231202, WizardState.DevicesWizard(wps)),
                HomeWizards.Wizard(2131952043, 2131952042, 2131231206, WizardState.WizardRepeater)
            )

            val isAliceGate = modemType in listOf(
                Modem.Type.AliceGate2Plus, Modem.Type.AliceGate2PlusWifi, Modem.Type.AliceGate2PlusVoipWifi
            )
            if (!isAliceGate) {
                wizardsList.add(HomeWizards.Wizard(2131952041, 2131952040, 2131231205, WizardState.GuestWizard))
            }

            add(HomeShortcut.Wizards(wizardsList))
            // Always added, with an OpenApp action carrying a fixed application id string.
            add(HomeShortcut.Item(infoCard(false, 2131951989, UiText(2131951988), 2131231152, true), Action.OpenApp("it.ixdevex.centodiciannove")))
            // infoMessageVisible is not one of the combined sources, so it is read only when some
            // source emits and the list is rebuilt.
            if (Session.infoMessageVisible) {
                add(HomeShortcut.Item(messageCard(2131952028, UiText(2131952027)), Action.Generic("action_do_nothing")))
            }
            // Wholesale partners
            val wholeSalePartner = wholesalePartnerCard(emptyList())
            // When wholesalePartnerCard returns a value, its second element is the card view and
            // its third is the link. On tablets, a second call with the first element may add one
            // more partner card.
            wholeSalePartner?.let {
                add(HomeShortcut.Item(it.second, Action.OpenLink(2131952792, it.third)))
                if (isTablet) {
                    val partnerWholeSale = wholesalePartnerCard(listOf(it.first))
                    partnerWholeSale?.let { partner ->
                        add(HomeShortcut.Item(partner.second, Action.OpenLink(2131952792, partner.third)))
                    }
                }
            }
        }
    }

    /**
     * Builds the list for users who are not logged in. The wizards, app link, info message,
     * chatbot and partner cards follow the same rules as homeSection. It always adds a login
     * block, wraps the modem card in Login and always shows the assistance info card, and it never
     * adds line, offer, registration or diagnose cards.
     */
    private fun homeSectionNotLogged(
        modemLine: ModemLine,
        modemState: ModemState,
        isLocationEnabled: Boolean,
        jsonOfListOfShortcuts: String
    ): List<HomeShortcut> {

        val modemType = modemLine.modemType

        return arrayListOf<HomeShortcut>().apply {
            // Reads the live Session.message rather than initialMessage, and any non-empty value
            // produces the card.
            if (Session.message.isNotEmpty()) {
                add(HomeShortcut.Item(messageCard(2131952026, UiText(Session.message)), Action.Generic("action_do_nothing")))
            }

            val login: HomeShortcut.Login

            // The info card is chosen when the user is not onboarding and either no
            // reauthentication is pending or a spid or oidc token is empty; otherwise the login
            // card is used. For example, onboarding false, reauthentication true and both tokens
            // non-empty gives the login card, while the same case with an empty oidc token gives
            // the info card.
            if (!Session.onboarding && (!Session.reauthentication || tokensProvider.spid.isEmpty() || tokensProvider.oidc.isEmpty())) {
                login = HomeShortcut.Login(listOf(HomeShortcut.Item(infoCard(true, 2131951986, UiText(2131951983), 2131231168, false), Action.Generic("action_login"))))
            } else {
                login = HomeShortcut.Login(listOf(HomeShortcut.Item(loginCard(2131951985, 2131951908, 2131951984, 2131231167), Action.Generic("action_login"))))
            }
            add(login)
            // Same permission and location rule as in homeSection.
            if (!Session.locationPermissionGranted || !isLocationEnabled) add(HomeShortcut.Item(locationCard(), if (!Session.locationPermissionGranted) Action.Generic("action_goto_settings") else Action.Generic("action_location")))

            // homeSection adds the modem card as a plain Item, but here it is wrapped in
            // HomeShortcut.Login.
            val modemLoginItem = HomeShortcut.Login(
                listOf(
                    HomeShortcut.Item(
                        modemCard(
                            modemType,
                            modemState
                        ),
                        Action.Generic("action_modem_section")
                    )
                )
            )
            // Modem
            add(modemLoginItem)

            // Shortcut list
            fun parseShortcuts(str: String): List<it.ixdevex.centoottantasette.ui.home.model.HomeShortcut> {
                // Same fallback as in homeSection: a blank JSON shows ALL_SHORTCUTS.
                return if (str.isBlank())
                    HomeFragmentShortcutsAdapter.ALL_SHORTCUTS
                else
                    HomeFragmentShortcutsAdapter.ShortcutParser.parseShortcuts(str)
            }
            add(HomeShortcut.Shortcuts(parseShortcuts(jsonOfListOfShortcuts)))

            // Assistance
            add(HomeShortcut.Item(infoCard(true, 2131952024, UiText(2131952023), 2131231158, false), Action.Generic("action_assistance_section")))

            if (Session.config.value().chatbot.chatbotEnabled()) add(HomeShortcut.Item(chatbotCard(), Action.Generic("action_chatbot")))

            // Wizards
            val wps = modemState is ModemState.Success
            val wizardsList = arrayListOf(
                HomeWizards.Wizard(2131952039, 2131952038, 2131231203, WizardState.FwaWizard),
                HomeWizards.Wizard(2131952032, 2131952030, 2131231201, WizardState.WifiCoverageWizard),
                HomeWizards.Wizard(2131952045, 2131952044, 2131231207, WizardState.TestSlowInternetWizard),
                HomeWizards.Wizard(2131952034, 2131952033, 2131231204, WizardState.IdentificationDevicesWizard),
                HomeWizards.Wizard(2131952037, 2131952036, 2131231202, WizardState.DevicesWizard(wps)),
                HomeWizards.Wizard(2131952043, 2131952042, 2131231206, WizardState.WizardRepeater)
            )

            // GuestWizard is left out for the three AliceGate types, so this list also has 6 or 7
            // wizards.
            val isAliceGate = modemType in listOf(
                Modem.Type.AliceGate2Plus, Modem.Type.AliceGate2PlusWifi, Modem.Type.AliceGate2PlusVoipWifi
            )
            if (!isAliceGate) {
                wizardsList.add(HomeWizards.Wizard(2131952041, 2131952040, 2131231205, WizardState.GuestWizard))
            }

            add(HomeShortcut.Wizards(wizardsList))
            add(HomeShortcut.Item(infoCard(false, 2131951989, UiText(2131951988), 2131231152, true), Action.OpenApp("it.ixdevex.centodiciannove")))
            if (Session.infoMessageVisible) {
                add(HomeShortcut.Item(messageCard(2131952028, UiText(2131952027)), Action.Generic("action_do_nothing")))
            }
            // Wholesale partners
            val wholeSalePartner = wholesalePartnerCard(emptyList())
            wholeSalePartner?.let {
                add(HomeShortcut.Item(it.second, Action.OpenLink(2131952792, it.third)))
                if (isTablet) {
                    val partnerWholeSale = wholesalePartnerCard(listOf(it.first))
                    partnerWholeSale?.let { partner ->
                        add(HomeShortcut.Item(partner.second, Action.OpenLink(2131952792, partner.third)))
                    }
                }
            }
        }
    }

    /** Opens [url] in the app's web view, titled with the string [titleId]. */
    fun openWebPage(context: Context, titleId: Int, url: String) {
        WebViewActivity.start(context, context.getString(titleId), url)
    }

    // Runs the action only when the current modem state allows it, otherwise shows an error popup
    fun performIfModemAvailable(action: () -> Unit) {
        // Needs homeInfo to be set. The action runs only when the state is Success and
        // isModemAvailable accepts both the state and its response, and every other case shows the
        // same popup.
        val modemState = homeInfo.modemState
        if (modemState is ModemState.Success) {
            val response = modemState.response
            if (isModemAvailable(homeInfo.modemState, response)) {
                action()
            } else {
                showPopup(Popup.single(titleRes = 2131952656, messageRes = 2131951871))
            }
        } else {
            showPopup(Popup.single(titleRes = 2131952656, messageRes = 2131951871))
        }
    }

    /**
     * Snapshot of one combined emission, as stored in homeInfo.
     */
    data class HomeInfo(
        val user: User,
        val modemLine: ModemLine,
        val modemState: ModemState,
        val isLocationEnabled: Boolean,
        val jsonOfListOfShortcuts: String,
        val config: Config
    )

    /** The Wi-Fi shortcut section last opened, stored before its band popup shows. */
    var shortcutsState: ShortcutsState? = null

    /**
     * A Wi-Fi shortcut section's choices: the modem kind and, per action, every band option and the
     * ones available now.
     */
    data class ShortcutsState(
        val section: Int,
        val isSingleBand: Boolean,
        val isTriband: Boolean,
        val isFritzbox: Boolean,
        val isSaved: Boolean,
        val turnOn: List<it.ixdevex.centoottantasette.ui.home.shortcuts.HomeShortcuts.Shortcut>,
        val availableTurnOn: List<it.ixdevex.centoottantasette.ui.home.shortcuts.HomeShortcuts.Shortcut>,
        val turnOff: List<it.ixdevex.centoottantasette.ui.home.shortcuts.HomeShortcuts.Shortcut>,
        val availableTurnOff: List<it.ixdevex.centoottantasette.ui.home.shortcuts.HomeShortcuts.Shortcut>,
        val share: List<it.ixdevex.centoottantasette.ui.home.shortcuts.HomeShortcuts.Shortcut>,
        val channelReselect: List<it.ixdevex.centoottantasette.ui.home.shortcuts.HomeShortcuts.Shortcut>,
        val availableChannelReselect: List<it.ixdevex.centoottantasette.ui.home.shortcuts.HomeShortcuts.Shortcut>,
    )

    /**
     * One-off notifications for the view. SetWifiEnabledResult sends SetWifiNotification and
     * ShowError, OpenDevicesTrafficResult sends DevicesUpdated, and ShowAlertForOptionSelection
     * sends OpenQrCodeShare.
     */
    sealed class Event {

        data class SetWifiNotification(
            val wiFiChannel: WiFiChannel,
            val cli: String
        ) : Event()

        data class ShowError(val throwable: Throwable) : Event()

        object DevicesUpdated : Event()

        data class OpenQrCodeShare(val wiFiChannel: WiFiChannel) : Event()
    }

    companion object {
        /**
         * Switches one Wi-Fi network, or both main networks when wifiType is null, using the
         * repository's current Success state. Without such a state it only shows Popup.GNR. The
         * request is subscribed at once: SetWifiEnabledStarted runs on subscribe and
         * SetWifiEnabledResult receives the Either on success.
         */
        @JvmStatic
        fun setWifiEnabled(
            model: HomeFragmentViewModel,
            context: Context,
            isOn: Boolean,
            wifiType: WiFiChannel.WifiType?,
            isFritzbox: Boolean
        ) {

            // Analytics are sent only when a specific type is given, so switching both main
            // networks is not tracked here.
            if (wifiType != null) {
                Tracker.track(AnalyticsEvents.wifiToggle(isOn, "", toAnalyticsType(wifiType)))
            }

            val repository = model.modemRepository
            val success = repository.currentSuccessState()
            val res = success?.let { mState ->
                val single = if (wifiType == null) {
                    val cli = mState.response.getCLI()
                    // A null wifiType switches Main24 and Main5 together through switchWifiAll.
                    val wifiTypes = listOf(WiFiChannel.WifiType.Main24, WiFiChannel.WifiType.Main5)
                    val response = mState.response
                    // Client disconnection is requested only when the app is neither on a remote
                    // connection nor reading a response with isCloud set. For example, a remote
                    // connection gives disconnectClient false. The application instance must
                    // exist, or the !! throws.
                    val disconnectClient = !(NetworkChecks.isRemoteConnection(TimModemApplication.instance!!) || response.isCloud)
                    repository.switchWifiAll(cli, wifiTypes, isOn, disconnectClient)
                } else {
                    val cli = mState.response.getCLI()
                    val response = mState.response
                    val disconnectClient = !(NetworkChecks.isRemoteConnection(TimModemApplication.instance!!) || response.isCloud)
                    repository.switchWifi(cli, wifiType, isOn, disconnectClient)
                }

                val started = SetWifiEnabledStarted(model, context, isOn, wifiType, isFritzbox)
                val result = SetWifiEnabledResult(model, wifiType, isOn)
                // started runs on subscribe and result runs on success. The success value is cast
                // unchecked to the Either type that SetWifiEnabledResult takes.
                model.addDisposable(applySingleSchedulers(SingleDoOnSuccess(SingleDoOnSubscribe(single) { started(it) }) { @Suppress("UNCHECKED_CAST") result(it as functional.Either<Throwable, out java.io.Serializable>) }).subscribe())
                // Returning Unit makes res non-null whenever a Success state exists, so the
                // fallback popup below shows only when there is none.
                Unit
            }

            res ?: model.showPopup(Popup.GNR)
        }

        @JvmStatic
        fun onError(model: HomeFragmentViewModel, throwable: Throwable) {
            // Every error routed here first resumes the modem monitor. The popup is then built by
            // ErrorPopupFactory from the config's errorMessages.
            TimModemApplication.instance!!.modemMonitor().resume()

            val errorMessages = Session.config.value().errorMessages
            val popup = ErrorPopupFactory.makeErrorPopup(throwable, errorMessages)
            model.showPopup(popup)
        }
    }
}
