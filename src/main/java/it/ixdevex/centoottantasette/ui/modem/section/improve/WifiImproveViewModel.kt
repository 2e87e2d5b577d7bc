/*
 * Drives the Wi-Fi improve screen by publishing lists of adapter items through a replaying
 * subject. It starts from a test button for the current line and moves to a result list once an
 * operation finishes. optimize sends a TEST or FORCE operation for a line, follows it with a
 * polling stream and turns the last polling response into a result list. handleError tracks the
 * failure, shows an error popup and falls back to an earlier list. The pollingTimedOut flag is
 * shared with RetryCondition, which writes it on every polling check, and handleError reads it to
 * tell a polling timeout from other FORCE errors.
 */
package it.ixdevex.centoottantasette.ui.modem.section.improve

import app.ui.components.AdapterItem
import app.ui.components.TextProvider
import app.tracking.WifiTrack.WifiPlusTrack
import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.TimModemApplication
import it.ixdevex.centoottantasette.model.apigw.ApiGwException
import it.ixdevex.centoottantasette.model.apigw.request.ItaltelBody
import it.ixdevex.centoottantasette.model.apigw.response.CheckCustomerOperationResponse.ResourceList
import it.ixdevex.centoottantasette.model.apigw.toItaltelEitherSingle
import it.ixdevex.centoottantasette.model.config.response.Config
import it.ixdevex.centoottantasette.model.ui.Action
import it.ixdevex.centoottantasette.model.ui.ErrorPopupFactory
import it.ixdevex.centoottantasette.model.ui.Popup
import it.ixdevex.centoottantasette.tracking.Const.ErrorInfo.Error
import it.ixdevex.centoottantasette.tracking.Const.ErrorInfo.Service
import it.ixdevex.centoottantasette.ui.base.BaseViewModel
import app.modem3.ModemRepository2 as ModemRepository
import it.ixdevex.centoottantasette.extensions.applySchedulers
import rx.handleConnectionErrors
import schedulers.SchedulerProvider
import app.dispatch2.ModemStateStore
import app.util.ComponentFactory
import java.net.SocketTimeoutException
import java.util.ArrayList
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class WifiImproveViewModel @Inject constructor(): BaseViewModel() {

    /**
     * The only state is the full item list to render, and each emission replaces the previous
     * list.
     */
    sealed class ViewState {
        data class Show(val viewList: List<AdapterItem<*>>) : ViewState()
    }

    @Inject
    lateinit var generalApiRepository: ModemRepository

    // viewState
    private val viewStateSubject = io.reactivex.subjects.BehaviorSubject.create<ViewState>()
    /**
     * Backed by a BehaviorSubject, so a new subscriber immediately gets the latest list, delivered
     * on SchedulerProvider.scheduler.
     */
    val viewStates = viewStateSubject.observeOn(SchedulerProvider.scheduler)
    /**
     * Cleared when an optimize call is subscribed. RetryCondition sets it on every check, true
     * once the attempt counter has reached its maximum. handleError clears it again when it
     * consumes it for a FORCE failure.
     */
    var pollingTimedOut = false

    init {
        // Every line-state emission resets the screen to the initial test items for that line's
        // cli, replacing any result list shown.
        ModemStateStore.lineState.observe()
            .subscribe { lineState ->
                viewStateSubject.onNext(ViewState.Show(buildTestItems(lineState.cli)))
            }
    }

    /**
     * Elementi iniziali, con il pulsante che avvia il test.
     */
    private fun buildTestItems(cli: String): List<ImproveViewItem<*>> {
        // The start item carries a TEST action with the cli and an empty anomaly list, the same
        // pair shape that the FORCE popup button carries.
        return listOf(
            ImproveViewItem.WifiPlusSuggestionItem(),
            ImproveViewItem.TextItem(TextProvider(R.string.wifi_improve_optimize_label)),
            ImproveViewItem.StartItem(Action.Generic("TEST", Pair(cli, emptyList<ResourceList>())))
        )
    }

    /**
     * Invia l'operazione [type] ("TEST" o "FORCE") per la linea [cli] e, al termine
     * del polling sull'esito, aggiorna la lista mostrata.
     */
    fun optimize(toOptimize: List<ResourceList>, type: String, cli: String) {
        // SMB lines go through smbApiClient with the cbe path and other lines through apiClient.
        // The request body is the same in both cases, with the type applied to ALL.
        val apiCall = if (generalApiRepository.isSMBLine) {
            generalApiRepository.smbApiClient.service.doCustomerOperation(
                "cbe/bu/tim/modem/operations",
                ItaltelBody.body(cli, "").apply { addResource(type, listOf("ALL")) }
            ).toItaltelEitherSingle()
        } else {
            generalApiRepository.apiClient.service.doCustomerOperation(
                "api/v1/my-tim-modem/operations",
                ItaltelBody.body(cli, "").apply { addResource(type, listOf("ALL")) }
            ).toItaltelEitherSingle()
        }

        // The operation response is discarded and replaced by the type, so only the polling result
        // feeds the list. doOnSubscribe clears pollingTimedOut before the request is sent, so a
        // flag left by an earlier run cannot reach handleError.
        apiCall
            .map { type }
            .doOnSubscribe { pollingTimedOut = false }
            .applySchedulers()
            .flatMapObservable {
                // start is true only for TEST. lastOrError keeps just the final polling response
                // and errors if polling completes without emitting, which sends control to
                // handleError. On success, FORCE shows the anomalies passed in, while TEST shows
                // the polling resources.
                wifiImprovePollingInfo(cli, viewModel = this, start = type == "TEST")
            }
            .handleConnectionErrors { _, after -> after() }
            .lastOrError()
            .map { pollingResp -> pollingResp.resourceLists }
            .subscribe(
                { resources ->
                    viewStateSubject.onNext(
                        ViewState.Show(buildOptimizeItems(if (type == "FORCE") toOptimize else resources, type, cli))
                    )
                },
                { handleError(cli, toOptimize, type, it) }
            )
    }

    /**
     * TEST failures are tracked against the customer-operation request and FORCE failures against
     * the check request. Any other type is not tracked but still gets the popup and the start
     * list.
     */
    private fun handleError(
        cli: String,
        toOptimize: List<ResourceList>,
        type: String,
        e: Throwable
    ) {
        when (type) {
            "TEST" -> {
                // The order of checks decides the report: an ApiGwException with a non-empty code
                // is reported with that code, a socket timeout as TIMEOUT, and anything else as a
                // generic error.
                WifiPlusTrack.wifiPlusCommandsTestKo.apply {
                    when {
                        // Ho ricevuto una ApiGwException con errore/codice impostato
                        e is ApiGwException && e.code.isNotEmpty() -> {
                            setErrorInfoWithValue(Service.DO_CUSTOMER_OPERATION, Error.ERROR_CODE, e.code)
                        }
                        // Ho riscontrato un timeout
                        e is SocketTimeoutException -> {
                            setErrorInfo(Service.DO_CUSTOMER_OPERATION, Error.TIMEOUT)
                        }
                        // Altro errore
                        else -> {
                            setErrorInfo(Service.DO_CUSTOMER_OPERATION, Error.ERROR)
                        }
                    }
                    ComponentFactory.trackError(this)
                }
            }
            "FORCE" -> {
                WifiPlusTrack.wifiPlusCommandsForceKo.apply {
                    // The polling timeout is checked before the exception type, so it is reported
                    // as POLLING_TIMEOUT whatever error ended the stream. The flag is cleared once
                    // consumed so it does not carry into the next failure.
                    when {
                        // Il polling e' andato in timeout
                        pollingTimedOut -> {
                            pollingTimedOut = false
                            setErrorInfo(Service.CHECK_CUSTOMER_OPERATION, Error.POLLING_TIMEOUT)
                        }
                        // Ho ricevuto una ApiGwException con errore/codice impostato
                        e is ApiGwException && e.code.isNotEmpty() -> {
                            setErrorInfoWithValue(Service.CHECK_CUSTOMER_OPERATION, Error.ERROR_CODE, e.code)
                        }
                        // Ho riscontrato un timeout
                        e is SocketTimeoutException -> {
                            setErrorInfo(Service.CHECK_CUSTOMER_OPERATION, Error.TIMEOUT)
                        }
                        // Altro errore
                        else -> {
                            setErrorInfo(Service.CHECK_CUSTOMER_OPERATION, Error.ERROR)
                        }
                    }

                    ComponentFactory.trackError(this)
                }
            }
        }

        TimModemApplication.getInstance()
        // Error texts come from the stored config, cast to Config, and the popup is built from the
        // throwable together with these messages.
        val errorMessages = (ModemStateStore.configState.get() as Config).errorMessages
        showPopup(ErrorPopupFactory.makeErrorPopup(e, errorMessages), false)

        // After a FORCE failure the list is rebuilt as a TEST result over the same anomalies, so a
        // non-empty list shows the warning item with its FORCE popup again. TEST and unknown types
        // return to the start items.
        viewStateSubject.onNext(
            when (type) {
                "TEST" -> ViewState.Show(buildTestItems(cli))
                "FORCE" -> ViewState.Show(buildOptimizeItems(toOptimize, "TEST", cli))
                else -> ViewState.Show(buildTestItems(cli))
            }
        )
    }

    companion object {

        /**
         * Costruisce la lista degli elementi a partire dalle anomalie passate:
         * esito dell'operazione, intestazione e, per ogni anomalia, il messaggio
         * che la descrive seguito da quello della relativa soluzione.
         */
        private fun buildOptimizeItems(
            toOptimize: List<ResourceList>,
            type: String,
            cli: String,
        ): ArrayList<ImproveViewItem<*>> {
            // Item count is two fixed items, one result item for TEST or FORCE, one header, then
            // two items per anomaly. For TEST with two anomalies that gives 2 + 1 + 1 + 4 = 8
            // items.
            val itemsPostOptimize = ArrayList<ImproveViewItem<*>>()

            itemsPostOptimize.apply {
                add(ImproveViewItem.WifiPlusSuggestionItem())
                add(ImproveViewItem.TextItem(TextProvider(R.string.wifi_improve_optimize_label)))
            }

            // For TEST, an empty anomaly list yields the OK result. Otherwise a warning is added
            // whose popup OK button carries the FORCE action with the cli and these anomalies.
            if (type == "TEST") {
                if (toOptimize.isEmpty()) {
                    itemsPostOptimize.add(ImproveViewItem.ResultOkItem(description = TextProvider(R.string.wifi_improve_optimize_test_ok_message_new)))
                } else {
                    itemsPostOptimize.add(ImproveViewItem.ResultWarningItem(
                        action = Action.ShowPopup(
                            Popup.multiple(
                                TextProvider(R.string.wifi_improve_optimize_force_popup_title),
                                TextProvider(R.string.wifi_improve_optimize_force_popup_message),
                                Popup.Button(R.string.annulla, "dismiss"),
                                Popup.Button(R.string.ok, "FORCE", Pair(cli, toOptimize))
                            )
                        )
                    ))
                }
            }
            // For FORCE the result is always OK, and any other type gets no result item.
            if (type == "FORCE") {
                itemsPostOptimize.add(ImproveViewItem.ResultOkItem(description = TextProvider(R.string.wifi_improve_optimize_force_ok)))
            }

            val hasBeenForced = type == "FORCE"

            // Aggiunge l'intestazione e, per ogni anomalia, descrizione e soluzione
            itemsPostOptimize.add(ImproveViewItem.MenuHeaderItem())
            // The header is added even when there are no anomalies. Messages are looked up by name
            // in the Wi-Fi config message list.
            val messages = (ModemStateStore.configState.get() as Config).modem.configWifiItaltel.configWifIMessages
            itemsPostOptimize.addAll(
                toOptimize.flatMap {
                    ArrayList<ImproveViewItem<*>>().apply {
                        // A missing Anomaly param becomes an empty string. If no message matches
                        // by name, the UNKNOWNMSG text is used with %@ replaced, so anomaly X with
                        // UNKNOWNMSG "Unknown %@" shows "Unknown X". If neither exists the text is
                        // empty.
                        val anomaly = it.params["Anomaly"] as String? ?: ""
                        val anomalyMsg =
                            messages.find { it.name == anomaly }?.msg // Cerca il messaggio corrispondente all'anomalia
                                ?: messages.find { it.name == "UNKNOWNMSG" } // Altrimenti lo sostituisce con UNKNOWNMSG
                                    ?.msg
                                    ?.replace("%@", anomaly) // Sostituisce %@ con l'anomalia
                                        ?: ""

                        add(ImproveViewItem.IconDescItem(
                            null,
                            when (hasBeenForced) {
                                // The KO face icon marks anomalies found by a test, and after
                                // FORCE the icon is omitted.
                                false -> R.drawable.ic_face_ko
                                true -> null
                            },
                            TextProvider(R.string.wifi_improve_optimize_detected),
                            TextProvider(anomalyMsg)
                        ))

                        // The Operation param is resolved the same way as the anomaly and gives
                        // the text shown under the to-solve label.
                        val operation = it.params["Operation"] as String? ?: ""
                        val operationMsg =
                            messages.find { it.name == operation }?.msg // Cerca il messaggio corrispondente all'operazione
                                ?: messages.find { it.name == "UNKNOWNMSG" } // Altrimenti lo sostituisce con UNKNOWNMSG
                                    ?.msg
                                    ?.replace(
                                        "%@",
                                        operation
                                    ) ?: "" // Sostituisce %@ con l'operazione

                        add(
                            ImproveViewItem.GreyIconDescItem(
                                TextProvider(R.string.wifi_improve_optimize_to_solve),
                                TextProvider(operationMsg)
                            )
                        )
                    }
                }
            )
            return itemsPostOptimize
        }
    }
}
