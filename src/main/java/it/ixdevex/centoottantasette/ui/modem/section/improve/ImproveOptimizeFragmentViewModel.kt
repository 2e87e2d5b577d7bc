/*
 * Drives the Wi-Fi test and optimize screen by publishing lists of view items through a replaying
 * subject, which the screen observes on the main thread. Whenever the selected line changes, the
 * list resets to a header, a title and a TEST action button for that line. optimize starts a
 * customer operation, polls its status at a configured interval until it ends or a configured
 * attempt count is reached, and turns the final resource list into result rows. Failures are
 * tracked with an error code or reason, and the screen is put back to a view from which the
 * operation can be started again. pollingTimedOut is shared between the polling stop rule and the
 * error handler, so the handler can tell the attempt limit apart from other failures.
 */
package it.ixdevex.centoottantasette.ui.modem.section.improve

import analytics.AnalyticsEvents

import androidx.lifecycle.Lifecycle

import functional.Either as ItaltelWifiEither

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.subjects.PublishSubject

import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.TimModemApplication
import it.ixdevex.centoottantasette.data.repository.GwRepository
import it.ixdevex.centoottantasette.data.session.Session
import it.ixdevex.centoottantasette.extensions.applySchedulers
import it.ixdevex.centoottantasette.extensions.flatMapSuccess
import it.ixdevex.centoottantasette.extensions.mapSuccess
import it.ixdevex.centoottantasette.model.apigw.ApiGwException
import it.ixdevex.centoottantasette.model.apigw.request.CheckCustomerOperationBody
import it.ixdevex.centoottantasette.model.apigw.request.ItaltelBody
import it.ixdevex.centoottantasette.model.apigw.response.CheckCustomerOperationResponse
import it.ixdevex.centoottantasette.model.apigw.toItaltelEitherSingle
import it.ixdevex.centoottantasette.model.ui.Action
import it.ixdevex.centoottantasette.model.ui.ErrorPopupFactory
import it.ixdevex.centoottantasette.model.ui.Popup
import it.ixdevex.centoottantasette.ui.base.BaseViewModel
import it.ixdevex.centoottantasette.ui.base.UiText
import it.ixdevex.centoottantasette.ui.base.ViewItem

import java.net.SocketTimeoutException
import java.util.concurrent.TimeUnit

import javax.inject.Inject
import javax.inject.Singleton

import app.util.ComponentFactory as Tracker

/**
 * Scoped as a singleton, so every consumer injected from the same component shares the subject's
 * last state and the pollingTimedOut flag.
 */
@Singleton
class ImproveOptimizeFragmentViewModel @Inject constructor() : BaseViewModel() {

    sealed class ViewState {
        /**
         * Equality and hash code use only viewList, so two Show states with equal item lists
         * compare equal, as a data class would.
         */
        class Show(val viewList: List<ViewItem<*>>) : ViewState() {
            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is Show) return false

                if (viewList != other.viewList) return false

                return true
            }

            override fun hashCode(): Int {
                return viewList.hashCode()
            }

            override fun toString(): String {
                return "Show(viewList=$viewList)"
            }
        }
    }

    /**
     * Field-injected, so it is set only after construction and must be in place before optimize
     * runs.
     */
    @Inject
    lateinit var apiGwRepository: GwRepository

    /**
     * The last state is replayed, so the screen that subscribes after init sees the initial view.
     */
    private val stateSubject = io.reactivex.subjects.BehaviorSubject.create<ViewState>()
    /**
     * Subscribers get states on the Android main thread, whatever thread called onNext.
     */
    val viewStates = stateSubject.observeOn(AndroidSchedulers.mainThread())

    /**
     * Written by every polling step with whether the attempt limit was reached, and reset when
     * optimize subscribes and after the FORCE error branch reads it.
     */
    private var pollingTimedOut = false

    init {
        // The subscription lasts as long as the instance; each emitted line discards any shown
        // result and returns to the initial view for that line's cli.
        Session.selectedLineStore.observe().subscribe { line ->
            val viewList = buildInitialViews(line.cli)
            stateSubject.onNext(ViewState.Show(viewList))
        }
    }

    /**
     * toOptimize is not sent to the server; it is only used after a failed FORCE run to show the
     * earlier test result again. type is expected to be TEST or FORCE.
     */
    fun optimize(toOptimize: List<CheckCustomerOperationResponse.ResourceList>, type: String, cli: String) {
        // The request names the operation type as a resource with the single value ALL.
        val body = ItaltelBody.body(cli, "").apply {
            addResource(type, listOf("ALL"))
        }
        // Written by each successful polled response, so after lastOrError it holds the size of
        // the final resource list used by the TEST result event.
        var anomalyCount = 0
        // The chain sends the start request, polls with the returned asId, keeps only the last
        // polled result through lastOrError, and maps a success to the result view.
        apiGwRepository.api.doCustomerOperation("api/v1/my-tim-modem/operations", body)
            .toItaltelEitherSingle()
            .doOnSubscribe {
                pollingTimedOut = false
                if (type == "TEST") {
                    Tracker.track(AnalyticsEvents.WIFI_TEST_START)
                } else if (type == "FORCE") {
                    Tracker.track(AnalyticsEvents.WIFI_OPTIMIZE_START)
                }
                // This message lasts until the start request ends (doFinally) or polling
                // subscribes; both hide it.
                showMessageRes(R.string.common_loading)
            }
            .doFinally { hideLoading() }
            .applySchedulers()
            .flatMapSuccess { pollCustomerOperation(type, cli, it.asId) }
            .mapSuccess { it.resourceList.also { list -> anomalyCount = list.size } }
            .lastOrError()
            .map { either ->
                when (either) {
                    is ItaltelWifiEither.Success -> ItaltelWifiEither.Success(ViewState.Show(buildViewList(type, cli, either.value)))
                    is ItaltelWifiEither.Failure -> either
                }
            }
            .subscribe(
                { either ->
                    when (either) {
                        is ItaltelWifiEither.Success -> {
                            val viewState = either.value
                            if (type == "TEST") {
                                val event = AnalyticsEvents.WIFI_TEST_RESULT
                                // This counts the resources in the new result. Three entries
                                // give "WiFiPlus:Anom:3".
                                event.sottosezione2 = "WiFiPlus:Anom:" + anomalyCount
                                Tracker.track(event)
                            } else if (type == "FORCE") {
                                // Only a successful FORCE run reports success to the review
                                // helper, while every failure path reports onFailure.
                                TimModemApplication.instance!!.playStoreReview.onSuccess()
                                Tracker.track(AnalyticsEvents.WIFI_OPTIMIZE_RESULT)
                            }
                            // Replaces the progress view that was set when polling began.
                            stateSubject.onNext(viewState)
                        }
                        is ItaltelWifiEither.Failure -> onCustomerOperationError(cli, toOptimize, type, either.error)
                    }
                },
                {
                    // Stream errors, not only Failure values, take the same tracking and reset
                    // path.
                    onCustomerOperationError(cli, toOptimize, type, it)
                }
            )
    }

    /**
     * takeUntil still emits the response that met the stop rule, so the last item the caller sees
     * is the final state or the last error.
     */
    private fun pollCustomerOperation(type: String, cli: String, asId: String): Observable<ItaltelWifiEither<Throwable, CheckCustomerOperationResponse>> {
        val configWifiItaltel = Session.configStore.get().modem.configWifiItaltel
        val pollingInterval = configWifiItaltel.pollingInterval
        val pCount = configWifiItaltel.pollingMaxCount
        var pStart = 1
        // interval waits one full pollingInterval before the first check; with 2000 ms and a
        // maximum count of 5, the fifth check is sent about 10 seconds after polling starts.
        return Observable.interval(pollingInterval.toLong(), TimeUnit.MILLISECONDS)
            .flatMapSingle {
                apiGwRepository.api
                    .checkCustomerOperation("api/v1/my-tim-modem/operations/check", CheckCustomerOperationBody(cli, asId))
                    .toItaltelEitherSingle()
            }
            // Polling goes on while the operation is still running (code 205) and the maximum count is not reached
            .takeUntil { either ->
                val attempt = pStart++
                val timedOut = attempt >= pCount
                // attempt counts responses from 1; with a maximum count of 3, the third response
                // sets timedOut, so it ends polling and the flag stays true even if that response
                // is a success.
                pollingTimedOut = timedOut
                // Any response ends polling by default, including a success and every error other
                // than code 205.
                var stop = true
                if (either is ItaltelWifiEither.Failure && !timedOut) {
                    val error = either.error
                    if (error is ApiGwException && error.code == "205") {
                        stop = false
                    }
                } else if (either !is ItaltelWifiEither.Success && !timedOut) {
                    if (TimModemApplication.instance!!.lifecycleState != Lifecycle.State.DESTROYED) {
                        stop = false
                    }
                }
                stop
            }
            .doOnSubscribe {
                // Polling subscribes only after the start request succeeded, so the loading
                // message gives way to a progress view for the chosen type; any type other than
                // TEST or FORCE throws here.
                hideLoading()
                val message = when (type) {
                    "TEST" -> R.string.modem_local_optimization_test_progress
                    "FORCE" -> R.string.modem_local_optimization_force_progress
                    else -> throw Exception()
                }
                val viewList = listOf(
                    ImproveOptimizeItem.Header(),
                    ImproveOptimizeItem.Title(UiText(R.string.modem_local_optimization_title)),
                    ImproveOptimizeItem.Progress(UiText(message))
                )
                stateSubject.onNext(ViewState.Show(viewList))
            }
    }

    /**
     * Picks an analytics reason from the error, reports failure to the review helper, shows a
     * popup and restores a view.
     */
    private fun onCustomerOperationError(cli: String, toOptimize: List<CheckCustomerOperationResponse.ResourceList>, type: String, error: Throwable) {
        if (type == "TEST") {
            val event = AnalyticsEvents.WIFI_TEST_ERROR
            // An ApiGwException with a non-empty code reports that code, a SocketTimeoutException
            // reports a timeout, and anything else reports a generic reason.
            if (error is ApiGwException && error.code.isNotEmpty()) {
                event.errorInfo = "qoewifi_doCustomerOperation:errorCode=" + error.code
            } else if (error is SocketTimeoutException) {
                event.errorInfo = "qoewifi_doCustomerOperation:timeout"
            } else {
                event.errorInfo = "qoewifi_doCustomerOperation:errore"
            }
            Tracker.track(event)
        } else if (type == "FORCE") {
            val event = AnalyticsEvents.WIFI_OPTIMIZE_ERROR
            // A failure after the attempt limit is reported as polling_timeout whatever the error
            // was; clearing the flag makes the next report start from false.
            if (pollingTimedOut) {
                pollingTimedOut = false
                event.errorInfo = "qoewifi_checkCustomerOperation:polling_timeout"
            } else {
                if (error is ApiGwException && error.code.isNotEmpty()) {
                    event.errorInfo = "qoewifi_checkCustomerOperation:errorCode=" + error.code
                } else if (error is SocketTimeoutException) {
                    event.errorInfo = "qoewifi_checkCustomerOperation:timeout"
                } else {
                    event.errorInfo = "qoewifi_checkCustomerOperation:errore"
                }
            }
            Tracker.track(event)
        }

        // Called for every type, unlike onSuccess, which only FORCE triggers.
        TimModemApplication.instance!!.playStoreReview.onFailure()

        val errorMessages = Session.configStore.get().errorMessages
        showError(ErrorPopupFactory.makeErrorPopup(error, errorMessages))

        // A failed TEST returns to the start button; a failed FORCE shows the earlier TEST result
        // built from toOptimize, whose popup offers FORCE again.
        when (type) {
            "TEST" -> stateSubject.onNext(ViewState.Show(buildInitialViews(cli)))
            "FORCE" -> stateSubject.onNext(ViewState.Show(buildViewList("TEST", cli, toOptimize)))
            else -> stateSubject.onNext(ViewState.Show(buildInitialViews(cli)))
        }
    }

    companion object {
        /**
         * Builds the header, the title, a block for the type, a divider, then two rows per
         * resource; three resources give six rows after the divider.
         */
        private fun buildViewList(type: String, cli: String, toOptimize: List<CheckCustomerOperationResponse.ResourceList>): ArrayList<ViewItem<*>> {
            val viewList = ArrayList<ViewItem<*>>()

            viewList.add(ImproveOptimizeItem.Header())
            viewList.add(ImproveOptimizeItem.Title(UiText(R.string.modem_local_optimization_title)))

            if (type == "TEST") {
                // An empty list from a test means nothing to fix, so a plain OK message replaces
                // the popup trigger.
                if (toOptimize.isEmpty()) {
                    viewList.add(ImproveOptimizeItem.Message(UiText(R.string.modem_local_optimization_ok)))
                } else {
                    // The FORCE button carries the cli and this same resource list as its payload.
                    val action = Action.ShowPopup(
                        Popup.multiple(
                            UiText(R.string.modem_local_optimization_check),
                            UiText(R.string.modem_local_optimization_check_message),
                            Popup.Button(R.string.common_back, "dismiss"),
                            Popup.Button(R.string.modem_local_optimization_enable, "FORCE", Pair(cli, toOptimize))
                        )
                    )
                    viewList.add(ImproveOptimizeItem.PopupTrigger(action))
                }
            }

            if (type == "FORCE") {
                viewList.add(ImproveOptimizeItem.Message(UiText(R.string.modem_local_optimization_completed)))
            }

            viewList.add(ImproveOptimizeItem.Divider())

            // test is true only for TEST. Rows get the green check icon only when it is false.
            val test = (type == "TEST")

            val anomalies = Session.configStore.get().modem.configWifiItaltel.configWifIMessages

            val list = ArrayList<ViewItem<*>>()
            for (item in toOptimize) {
                // A missing Anomaly param becomes an empty name; a non-null value that is not a
                // String fails the cast.
                val anomaly = item.params["Anomaly"] as String? ?: ""
                val anomalyMsgSub = anomalies.find {
                    it.name == anomaly
                }?.msg
                // Falls back to the UNKNOWNMSG template with %@ replaced by the name: for name X
                // and template "Unknown %@" the text is "Unknown X"; with no template either, the
                // text is empty.
                val anomalyMsg = anomalyMsgSub ?: anomalies.find {
                    it.name == "UNKNOWNMSG"
                }?.msg?.replace("%@", anomaly) ?: ""
                val icon = if (test.not()) R.drawable.ic_done_green else null
                val status = UiText(R.string.modem_local_optimization_detected)
                val anomalyText = UiText(anomalyMsg)
                list.add(ImproveOptimizeItem.IconRow(null, icon, status, anomalyText))

                // The suggested operation is resolved the same way, from the Operation param
                // against the same message list.
                val operation = item.params["Operation"] as String? ?: ""
                val operationMsg = anomalies.find {
                    it.name == operation
                }?.msg ?: anomalies.find {
                    it.name == "UNKNOWNMSG"
                }?.msg?.replace("%@", operation) ?: ""
                val operationText = UiText(operationMsg)
                val operationInquest = UiText(R.string.modem_local_optimization_suggested)
                list.add(ImproveOptimizeItem.TextRow(operationInquest, operationText))
            }
            viewList.addAll(list)
            return viewList
        }

        private fun buildInitialViews(cli: String): List<ViewItem<*>> {
            // The button carries TEST with the cli and an empty resource list, the same (cli,
            // list) pair shape that the popup FORCE button uses.
            val viewList = listOf(
                ImproveOptimizeItem.Header(),
                ImproveOptimizeItem.Title(UiText(R.string.modem_local_optimization_title)),
                ImproveOptimizeItem.ActionButton(
                    Action.Generic(
                        "TEST",
                        Pair(cli, emptyList<CheckCustomerOperationResponse.ResourceList>())
                    )
                )
            )
            return viewList
        }
    }

}
