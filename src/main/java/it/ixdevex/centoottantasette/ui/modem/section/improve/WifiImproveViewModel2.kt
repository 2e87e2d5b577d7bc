/*
 * Builds the Wi-Fi improvement suggestion list and publishes it as State values. At construction
 * it reads a business or consumer flag from ModemStateStore. Each hints emission then runs
 * refreshSuggestions, which sends the current line to repository.saveAg and turns the agent state
 * in the response into a label and colour through monitoringResources. subscribeItem pushes device
 * names into the same state stream, so whichever emits last replaces the list on screen.
 */
package it.ixdevex.centoottantasette.ui.modem.section.improve

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import io.reactivex.internal.functions.Functions
import io.reactivex.internal.operators.observable.e_2
import io.reactivex.internal.operators.observable.f_2
import io.reactivex.internal.operators.observable.s_2
import io.reactivex.internal.operators.observable.x_2
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.BehaviorSubject
import app.modem3.ModemRepository2
import rxutil.RxHelpers
import schedulers.SchedulerProvider
import app.dispatch2.ModemStateStore
import viewitems.LabelValueOption
import it.ixdevex.centoottantasette.ui.base.ViewItem

import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.data.repository.ModemRepository
import it.ixdevex.centoottantasette.model.ui.Action
import it.ixdevex.centoottantasette.server.response.modem.model.AGSaveResponse
import it.ixdevex.centoottantasette.server.response.modem.model.DeviceInfo
import it.ixdevex.centoottantasette.ui.base.BaseViewModel

class WifiImproveViewModel2(
    val repository: ModemRepository,
    private val helper: ModemRepository2?
) : BaseViewModel() {

    /**
     * The BehaviorSubject keeps the latest State, so a view that subscribes after a refresh still
     * gets the current list. events is a PublishSubject, so a subscriber only gets emissions made
     * after it subscribes.
     */
    private val viewStateSubject = BehaviorSubject.create<State>()
    private val events = PublishSubject.create<Event>()

    val uiViewStates = viewStateSubject.observeOn(SchedulerProvider.scheduler)
    val uiEvents = events.observeOn(SchedulerProvider.scheduler)

    init {
        // Chosen once at construction by user type; later config changes do not reach the
        // subscription registered below.
        val isMktOfferAtDefault =
            if (ModemStateStore.userAlias.get().isBusiness)
                ModemStateStore.configState.get().modem.configWifiItaltel.mktBuOfferAtDefault
            else
                ModemStateStore.configState.get().modem.configWifiItaltel.mktOfferAtDefault

        // Each hints emission starts a fresh refreshSuggestions call, which registers its own
        // disposable with the base class.
        addDisposable(
            s_2(x_2(ModemStateStore.hintsState.attachCurrent())) { it.monitoringInfo }.subscribe(
                { refreshSuggestions(isMktOfferAtDefault) },
                Functions.emptyConsumer(),
                Functions.EMPTY_ACTION
            )
        )
    }

    fun refreshSuggestions(isChannelOptimizationActive: Boolean) {
        // Each current line value triggers one saveAg request; errors are passed to handleApiError
        // through RxHelpers.withErrorHandler.
        val single = x_2(ModemStateStore.lineState.attachCurrent())
            .flatMapSingle { line -> repository.saveAg(line) }

        val observable = RxHelpers.applySchedulers(
            RxHelpers.withErrorHandler(
                f_2(single) { response -> response.acotelAgent != null }
            ) { handleApiError(it) }
        )

        addDisposable(
            observable.subscribe({ response ->
                val resources = monitoringResources(response)
                // With the flag false an empty list is emitted, replacing any suggestions already
                // shown.
                val list: List<ViewItem<*>> =
                    if (isChannelOptimizationActive) listOf(LabelValueOption(valueRes = resources[0], color = resources[1]))
                    else emptyList()

                viewStateSubject.onNext(State.Show(list))
            }, Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION)
        )
    }

    /**
     * The returned subscription is not passed to addDisposable, so the caller owns it and must
     * dispose it. Only devices whose macAddress equals value are listed, each shown by name.
     */
    fun subscribeItem(value: Int) =
        s_2(x_2(repository.discoveredModems)) { devices ->
            devices.filter { it.macAddress == value }
        }.subscribe({ devices ->
            viewStateSubject.onNext(State.Show(devices.map { LabelValueOption(title = it.name) }))
        }, Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION)

    sealed class State {
        data class Show(val viewList: List<ViewItem<*>>) : State()
    }

    sealed class Event {
        data class OpenFragment(val action: Action.OpenFragment) : Event()
    }

    class WifiImproveViewModelFactory(
        private val repository: ModemRepository,
        private val helper: ModemRepository2?
    ) : ViewModelProvider.Factory {
        /**
         * Always builds WifiImproveViewModel2 whatever modelClass asks for, so the cast holds only
         * when that class is requested.
         */
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return WifiImproveViewModel2(repository, helper) as T
        }
    }

    companion object {
        // Label and colour resources describing the monitoring agent state
        @JvmStatic
        fun monitoringResources(response: AGSaveResponse): List<Int> =
            when (response.acotelAgent) {
                // Example: ACTIVE gives the active label and active colour. DISABLED and INACTIVE
                // share the disable colour, and null or any other value falls to the unavailable
                // pair.
                DeviceInfo.AcotelAgent.ACTIVE -> listOf(R.string.wifi_improve_suggest_monitoring_value_active, R.color.monitoring_wifi_active)
                DeviceInfo.AcotelAgent.DISABLED -> listOf(R.string.wifi_improve_suggest_monitoring_value_disable, R.color.monitoring_wifi_disable)
                DeviceInfo.AcotelAgent.INACTIVE -> listOf(R.string.wifi_improve_suggest_monitoring_value_inactive, R.color.monitoring_wifi_disable)
                else -> listOf(R.string.wifi_improve_suggest_monitoring_value_unavailable, R.color.monitoring_wifi_unavailable)
            }
    }
}
