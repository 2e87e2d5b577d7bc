/*
 * Drives the Wi-Fi improvement screen by turning the modem state, the session config and the
 * stored customer hints into a list of view items on a state stream, with navigation requests on a
 * separate event stream. On creation it reads the hints store once and renders at once. It fetches
 * hints from the gateway only when none are stored and the action rows, not the marketing offer,
 * are shown. A successful fetch filters the groups by impact, adds unknown devices to the modem
 * host list, stores the hints in the session and renders again. The optimized-operations flow is
 * built from the fetcher, filter and handler objects in this package.
 */
package it.ixdevex.centoottantasette.ui.modem.section.improve

import analytics.Analytics
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import functional.Either as ApiResult
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.TimModemApplication
import it.ixdevex.centoottantasette.data.repository.GwRepository
import it.ixdevex.centoottantasette.data.repository.ModemRepository
import it.ixdevex.centoottantasette.data.session.Session
import it.ixdevex.centoottantasette.extensions.applySchedulers
import it.ixdevex.centoottantasette.extensions.currentTimeSeconds
import it.ixdevex.centoottantasette.extensions.mapSuccess
import it.ixdevex.centoottantasette.extensions.runInBackground
import it.ixdevex.centoottantasette.model.apigw.ApiGwException
import it.ixdevex.centoottantasette.model.apigw.request.ItaltelBody
import it.ixdevex.centoottantasette.model.apigw.response.GetCustomerHintsResponse
import it.ixdevex.centoottantasette.model.apigw.toItaltelEitherSingle
import it.ixdevex.centoottantasette.model.ui.Action
import it.ixdevex.centoottantasette.model.ui.ErrorPopupFactory
import it.ixdevex.centoottantasette.server.response.modem.model.AGHostInfo
import it.ixdevex.centoottantasette.server.response.modem.model.AGSaveResponse
import it.ixdevex.centoottantasette.server.response.modem.model.DeviceInfo
import it.ixdevex.centoottantasette.server.response.modem.model.Modems
import it.ixdevex.centoottantasette.ui.base.BaseViewModel
import it.ixdevex.centoottantasette.ui.base.ViewItem
import it.ixdevex.centoottantasette.ui.base.ViewItem as ListItem
import it.ixdevex.centoottantasette.ui.base.UiText
import java.net.SocketTimeoutException
import tracking.sendEvent

/**
 * OptimizedOperationsFetcher reaches gwRepository through this model.
 */
class ImproveWirelessFragmentViewModel(
    val modemRepository: ModemRepository,
    val gwRepository: GwRepository
) : BaseViewModel() {

    sealed class ViewState {
        data class Show(val viewList: List<ListItem<*>>) : ViewState()
    }

    sealed class ViewEvent {
        data class OpenFragment(val action: Action) : ViewEvent()
    }

    /**
     * BehaviorSubject replays the last state, so a view that subscribes after a render still gets
     * the current list.
     */
    val viewStateSubject = BehaviorSubject.create<ViewState>()
    /**
     * PublishSubject does not replay, so a navigation event emitted while no view is subscribed is
     * not delivered later.
     */
    val eventSubject = PublishSubject.create<ViewEvent>()

    /**
     * Both streams deliver on the Android main thread, whatever thread called onNext.
     */
    val viewStateStream: Observable<ViewState> = viewStateSubject.observeOn(AndroidSchedulers.mainThread())
    val eventStream: Observable<ViewEvent> = eventSubject.observeOn(AndroidSchedulers.mainThread())

    init {
        // Only the first stored value is read, so a later store update does not re-render through
        // this chain. The EMPTY response maps to -1, which buildUi treats as "no hints stored" and
        // keeps apart from 0 loaded hints.
        Session.customerHintsStore.observe()
            .take(1)
            .map { dto ->
                if (dto == GetCustomerHintsResponse.EMPTY) -1
                else dto.resourceGroupList.size
            }
            .doOnNext { totSuggest ->
                showUi(totSuggest)

                // This condition is the negation of isMktOffer in buildUi, so hints are fetched
                // only when the suggestion actions are shown. Passing onStart true keeps a success
                // from opening the suggest screen.
                if (totSuggest == -1
                    && (Session.configStore.get().modem.configWifiItaltel.mktOfferAtDefault
                            || Session.selectedLineStore.get().userLine?.hasAcotel() == true)
                ) {
                    checkCustomerHints(true)
                }
            }
            .subscribe()
    }

    /**
     * Takes one modem state, builds the items from its response and publishes them; the returned
     * Disposable is that subscription.
     */
    private fun showUi(totSuggest: Int): Disposable {
        return modemRepository.modemStateObservable
            .take(1)
            .map {
                buildUi(it.response, totSuggest)
            }
            .subscribe {
                viewStateSubject.onNext(ViewState.Show(it))
            }
    }

    /**
     * Builds the list in display order: the header, then either the marketing offer or the Acotel
     * status and action rows, then the optional welcome alert.
     */
    private fun buildUi(agSaveResponse: AGSaveResponse, totSuggest: Int): List<ViewItem<*>> {
        val models = mutableListOf<ViewItem<*>>()

        val currentConfig = Session.configStore.get()
        val configWifiItaltel = currentConfig.modem.configWifiItaltel

        // hasAcotel() != true treats a missing userLine like a line without Acotel, so with
        // mktOfferAtDefault false and no line the offer is shown.
        val isMktOffer = !configWifiItaltel.mktOfferAtDefault && Session.selectedLineStore.get().userLine?.hasAcotel() != true

        models.add(ViewItem.Header(
            UiText(R.string.suggestHeaderTitle_NEW),
            UiText(R.string.suggestHeaderMessage_NEW)
        ))

        if (isMktOffer) {
            models.add(ViewItem.Offer(
                UiText(R.string.suggestOfferTitle_NEW),
                UiText(R.string.suggestOfferDescription_NEW),
                Action.OpenLink(R.string.url_itaptel, configWifiItaltel.mktOfferUrl)
            ))

        } else {
            // The two-element list is destructured: the first id becomes the status text and the
            // second is passed on unchanged. Both are computed even when the status row is
            // skipped.
            val (acotelTitleRes, acotelMessageRes) = acotelStatusResIds(agSaveResponse)
            // The status row needs a non-cloud modem and the showAcotelStatus flag.
            if (!agSaveResponse.isCloud && configWifiItaltel.showAcotelStatus) {
                models.add(ViewItem.AcotelStatus(
                    UiText(R.string.suggestAcotelTitle_NEW),
                    UiText(acotelTitleRes),
                    acotelMessageRes
                ))
            }

            // A count of -1 (no hints stored) gives a generic action_suggest row with no badge.
            // Any other count opens the suggest screen with a badge: 3 hints show "3", and 0 shows
            // an empty badge text.
            models.add(if (totSuggest == -1) {
                ViewItem.Action(
                    R.drawable.ic_reload,
                    UiText(R.string.itSuggest_NEW),
                    Action.Generic("action_suggest")
                )
            } else {
                ViewItem.Action(
                    R.drawable.ic_reload,
                    UiText(R.string.itSuggest_NEW),
                    Action.OpenFragment(SuggestFragmentFactory),
                    UiText(if (totSuggest == 0) "" else totSuggest.toString())
                )
            })

            models.add(ViewItem.Action(
                R.drawable.ic_trend,
                UiText(R.string.suggestTitleOptimizedOperations_NEW),
                Action.Generic("action_optimized")
            ))

            models.add(ViewItem.Action(
                R.drawable.ic_precise,
                UiText(R.string.suggestTitleOptimizeCoverage),
                Action.Generic("action_optimize_test")
            ))

            models.add(ViewItem.Divider())

            // The flag is a string compared case-sensitively, so only exactly "true" adds the row;
            // "True" or "1" do not.
            if (configWifiItaltel.userWifiConfig.enabled.equals("true", ignoreCase = false))
                models.add(ViewItem.Action(
                    R.drawable.ic_settings,
                    UiText(R.string.suggestTitleExperienceExeption_NEW),
                    Action.Generic("action_open_configuration_fragment")
                ))
        }

        // The alert is added in both branches under the same exact-"true" rule; its last argument
        // is false when the link is empty.
        if (configWifiItaltel.welcomeAlert.enabled.equals("true", ignoreCase = false))
            models.add(ViewItem.Alert(
                UiText(configWifiItaltel.welcomeAlert.msg),
                Action.Generic("action_open_custom_path", configWifiItaltel.welcomeAlert.link),
                configWifiItaltel.welcomeAlert.link.isNotEmpty()
            ))

        return models
    }

    // Status text and status colour resource ids for the Acotel agent state
    fun acotelStatusResIds(agSaveResponse: AGSaveResponse): List<Int> = when (agSaveResponse.acotelAgent) {
        // ACTIVE, DISABLED and INACTIVE each get their own first id. DISABLED and INACTIVE share
        // the second id, and UNAVAILABLE and every other state share one pair.
        DeviceInfo.AcotelAgent.ACTIVE -> listOf(2131952849, 2131100438)
        DeviceInfo.AcotelAgent.DISABLED -> listOf(2131952850, 2131100439)
        DeviceInfo.AcotelAgent.INACTIVE -> listOf(2131952851, 2131100439)
        DeviceInfo.AcotelAgent.UNAVAILABLE -> listOf(2131952852, 2131100440)
        else -> listOf(2131952852, 2131100440)
    }

    /**
     * Reads the first selected line and posts a HINT/ALL request for its cli. On success it
     * filters and stores the hints, then passes the result to handleHintsResult; onStart true
     * suppresses navigation on success.
     */
    fun checkCustomerHints(onStart: Boolean) {
        val observable = Session.selectedLineStore.observe()
            .take(1)
            .flatMapSingle {
                val body = ItaltelBody.body(it.cli, "").apply {
                    addResource("HINT", listOf("ALL"))
                }

                gwRepository.api.getCustomerHints("api/v1/my-tim-modem/advices", body).toItaltelEitherSingle(false)
            }
            .doOnSubscribe { showMessageRes(R.string.nosession) }
            .mapSuccess { customerHintsResponse ->
                val event = Analytics.wifiHintsLoaded
                // The event records the group count as received, before the impact filter. For
                // example, 5 received groups with 2 passing report "WiFiPlus:Sugg:5", while the
                // badge later shows 2.
                event.sottosezione2 = "WiFiPlus:Sugg:" + customerHintsResponse.resourceGroupList.size
                sendEvent(event)

                // Drop the hint groups with no resource reaching the configured impact threshold
                customerHintsResponse.resourceGroupList.removeAll { group ->
                    group.resourceList.none { resource ->
                        val impact = (resource.params["Impact"] ?: "").toFloatOrNull()
                        // A missing or non-numeric Impact never reaches the threshold. With a
                        // threshold of 0.5, a group whose impacts are "0.3" and "abc" is removed,
                        // while one with "0.7" is kept. The config is read once per resource.
                        impact != null && impact >= Session.configStore.get().modem.configWifiItaltel.sogliaSuggImpact
                    }
                }

                // Runs on the already filtered groups, before the store and the re-render, so
                // devices of removed groups are not added.
                addNewHosts(customerHintsResponse)

                Session.customerHintsStore.set(customerHintsResponse)
                // Re-renders with the filtered count, which becomes the badge number.
                showUi(customerHintsResponse.resourceGroupList.size)
            }
            .applySchedulers()

        // This subscription is registered with addDisposable, unlike the ones in showUi and
        // addNewHosts.
        addDisposable(observable.subscribe {
            handleHintsResult(it, onStart)
        })
    }

    // Adds to the modem's host list the devices named by the hints that it does not list yet
    private fun addNewHosts(hints: GetCustomerHintsResponse) {
        // Uses only the first modem state; that state's host list is changed in place and then
        // written back.
        modemRepository.modemStateObservable
            .take(1)
            .map<Unit> { state ->
                val newHosts = hints.resourceGroupList.asSequence()
                    .map { group ->
                        group.resourceList.map { resource ->
                            val timestamp = group.params["Timestamp"]?.toLongOrNull()
                            // A group Timestamp is used unless it is missing, unparsable or at
                            // least 86400 s ahead of now. At now = 1000, a value of 500 is kept,
                            // while 90000 is replaced by now. The inner map runs only for this
                            // assignment; the group's resourceList is what the step returns.
                            resource.timestamp =
                                if (timestamp != null && timestamp < currentTimeSeconds() + 86400) timestamp
                                else currentTimeSeconds()
                        }
                        group.resourceList
                    }
                    .flatten()
                    .filterNot { (it.params["MAC"] ?: "").isEmpty() }
                    .filterNot { dev ->
                        val mac = dev.params["MAC"]
                        // MACs are compared uppercased on both sides, so a hint "aa:bb" matches a
                        // known "AA:BB". The known list is rebuilt for every candidate device.
                        val knownMacs = state.response.host.lanDevices.map { it.getMACAddress().uppercase() }
                        mac.isNullOrEmpty() || knownMacs.contains(mac.uppercase())
                    }
                    .distinctBy { dev -> dev.params["MAC"] }
                    .map { resource ->
                        AGHostInfo().apply {
                            // New hosts are marked as connected over Wi-Fi, with the MAC
                            // uppercased and a missing Hostname stored as an empty string.
                            initNewHost(resource.timestamp)
                            setLastModification(currentTimeSeconds())
                            setMACAddress(resource.params["MAC"]?.uppercase())
                            setHostName(resource.params["Hostname"] ?: "")
                            setHostActive("Connesso")
                            setInterfaceType("Wi-Fi")
                            setInterfaceLink(Modems.validateSetInterfaceLayerValue("Wi-Fi", null, null))
                        }
                    }
                    .toList()

                // The in-memory list is extended first, then the repository cache gets the same
                // list, then the new hosts are saved in the background without waiting for the
                // result.
                state.response.host.lanDevices.addAll(newHosts)
                modemRepository.updateResponse(state.response.cli) {
                    it.host.lanDevices = state.response.host.lanDevices
                }
                modemRepository.saveHosts(state.response.cli, state.response.dev, newHosts)
                    .runInBackground()
                    .subscribe()
            }
            .onErrorReturn { ApiResult.Success(it) }
            .subscribe()
    }

    /**
     * Hides the loader, then on success navigates only for checks not started on creation. On
     * failure it tags the error info by exception type (gateway error code, timeout or other),
     * sends the event, clears the app data cache and shows a popup.
     */
    private fun handleHintsResult(it: ApiResult<Throwable, Disposable>, onStart: Boolean) {
        hideLoader()
        when (it) {
            is ApiResult.Success -> {
                if (!onStart) eventSubject.onNext(ViewEvent.OpenFragment(Action.OpenFragment(SuggestFragmentFactory)))
            }

            is ApiResult.Failure -> {
                val err = when (it.eitherError) {
                    is ApiGwException -> {
                        Analytics.wifiHintsError.errorInfo = "qoewifi_getCustomerHints:errorCode=${it.eitherError.code}"
                        it.eitherError
                    }
                    is SocketTimeoutException -> {
                        Analytics.wifiHintsError.errorInfo = "qoewifi_getCustomerHints:timeout"
                        it.eitherError
                    }
                    else -> {
                        Analytics.wifiHintsError.errorInfo = "qoewifi_getCustomerHints:errore"
                        it.eitherError
                    }
                }

                sendEvent(Analytics.wifiHintsError)
                // instance!! throws if the application instance is null.
                TimModemApplication.instance!!.dataCache.clear()

                showPopup(ErrorPopupFactory.makeErrorPopup(err, Session.configStore.get().errorMessages))
            }
        }
    }

    /**
     * Same shape as checkCustomerHints, but for the LIST request: fetch for the first selected
     * line, a message on subscribe, the age filter, then OptimizedResultHandler opens the
     * completed-operations screen or an error popup.
     */
    fun checkOptimized() {
        addDisposable(
            Session.selectedLineStore.observe()
                .take(1)
                .flatMapSingle(OptimizedOperationsFetcher(this))
                .doOnSubscribe(OptimizedErrorHandler(this))
                .mapSuccess(OptimizedOperationsFilter)
                .applySchedulers()
                .subscribe(OptimizedResultHandler(this))
        )
    }

    /** The recent operations of [line], for the history action (the same request as [checkOptimized]). */
    fun loadOptimizedHistory(line: it.ixdevex.centoottantasette.model.ModemLine) = OptimizedOperationsFetcher(this).invoke(line)

    /** Opens the history of the loaded operations, or shows why they could not be loaded. */
    fun showOptimizedHistory(result: ApiResult<Throwable, it.ixdevex.centoottantasette.model.apigw.response.ListCustomerOperationResponse>) =
        OptimizedResultHandler(this).invoke(result)

    /**
     * The Wi-Fi configuration options of the line: when none of the configured user options is
     * among them the generic error is shown; otherwise they are stored in the session and the
     * configuration screen opens.
     */
    fun onOperationListLoaded(result: ApiResult<Throwable, it.ixdevex.centoottantasette.model.apigw.response.ListCustomerOperationResponse>) {
        hideLoading()
        when (result) {
            is ApiResult.Success -> {
                val operations = result.value
                // Each configured check string is split on commas without trimming, so "ssid,band"
                // gives two names, and a space after a comma stays part of the next name.
                val configured = Session.configStore.get()
                    .modem.configWifiItaltel.userWifiConfig.userWifiConfigItem
                    .map { it.check.split(",") }.flatten()
                val remote = operations.resourceList.map { it.variableList }.flatten().map { it.varName }
                // Names must match exactly. For example, configured [ssid, band] against remote
                // [power, band] intersect on band, so the list is stored and the screen opens.
                if (configured.intersect(remote.toSet()).isEmpty()) {
                    showPopup(it.ixdevex.centoottantasette.model.ui.Popup.GNR, false)
                } else {
                    Session.wifiPlusConfigBlacklistStore.set(operations)
                    eventSubject.onNext(ViewEvent.OpenFragment(Action.OpenFragment { WifiImproveFragment() }))
                }
            }
            is ApiResult.Failure -> showPopup(
                ErrorPopupFactory.makeErrorPopup(result.value, Session.configStore.get().errorMessages), false
            )
        }
    }

    /**
     * modelClass is ignored; every request returns this view model, cast unchecked to T.
     */
    class ViewModelFactory(
        private val modemRepository: ModemRepository,
        private val gwRepository: GwRepository
    ) : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            @Suppress("UNCHECKED_CAST")
            return ImproveWirelessFragmentViewModel(modemRepository, gwRepository) as T
        }
    }
}

/** The operations of the history: those not older than the configured days (see [OptimizedOperationsFilter]). */
val it.ixdevex.centoottantasette.model.apigw.response.ListCustomerOperationResponse.data
    get() = OptimizedOperationsFilter(this)
