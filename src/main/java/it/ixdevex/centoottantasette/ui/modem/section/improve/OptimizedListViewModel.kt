/*
 * Builds the list of completed Wi-Fi optimizations once, at construction, from a
 * customer-operation response, and publishes it as a single Show state on a BehaviorSubject that
 * is read on the main thread. Each resource becomes a block of rows: the anomaly and operation
 * codes translated through configured messages, the execution type, the timestamp (formatted when
 * it parses as epoch seconds) and a section header. TimestampComparator orders the resources
 * newest first. An empty resource list produces one centered row that names the configured maximum
 * elapsed days.
 */
package it.ixdevex.centoottantasette.ui.modem.section.improve

import io.reactivex.android.schedulers.AndroidSchedulers
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import app.dispatch2.ModemStateStore
import app.helpers.DataUtils
import app.ui.components.TextProvider

import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.TimModemApplication
import it.ixdevex.centoottantasette.model.apigw.response.ListCustomerOperationResponse
import it.ixdevex.centoottantasette.model.config.response.Config
import it.ixdevex.centoottantasette.ui.base.BaseViewModel

import java.util.Locale

internal class OptimizedListViewModel(response: ListCustomerOperationResponse) : BaseViewModel() {

    sealed class OptimizedViewState {
        data class Show(val viewList: ArrayList<ImproveViewItem<*>>) : OptimizedViewState()
    }

    val stateSubject = io.reactivex.subjects.BehaviorSubject.create<OptimizedViewState>()
    val states = stateSubject.observeOn(AndroidSchedulers.mainThread())

    init {
        // The list is built and published only here, so later changes to the response or the
        // config are not reflected.
        stateSubject.onNext(
            OptimizedViewState.Show(
                ArrayList<ImproveViewItem<*>>().also { result ->
                    val resources = response.resourceList
                    val configHolder = ModemStateStore.config
                    val validAnomalies =
                        (configHolder.get() as Config).modem.configWifiItaltel.configWifIMessages
                    // Every list starts with the suggestion banner and the optimized title,
                    // whether or not there are resources.
                    result.add(ImproveViewItem.WifiPlusSuggestionItem())
                    val titleOptimized = TextProvider(R.string.wifi_improve_optimized_label)
                    result.add(ImproveViewItem.TextItem(titleOptimized))
                    if (resources.isNotEmpty()) {
                        // sortWith reorders the response's own resourceList in place, newest
                        // timestamp first; a single item needs no sorting.
                        if (resources.size > 1) resources.sortWith(TimestampComparator())
                        resources.forEach { resource ->
                            val cAnomaly = (resource.params["Anomaly"] as String?) ?: ""
                            // An exact name match gives its msg. Otherwise the UNKNOWNMSG entry is
                            // used with %@ replaced by the code, e.g. code X9 with msg "Unknown
                            // %@" gives "Unknown X9". With neither entry the text is empty, and a
                            // missing Anomaly param looks up the empty name.
                            val eAnomaly =
                                validAnomalies.firstOrNull { it.name == cAnomaly }?.msg
                                    ?: validAnomalies.firstOrNull { it.name == "UNKNOWNMSG" }?.msg
                                        ?.replace("%@", cAnomaly)
                                    ?: ""
                            // Anomaly
                            result.add(
                                ImproveViewItem.IconDescItem(
                                    R.drawable.ic_wifi_plus_green, R.drawable.ic_face_ok,
                                    TextProvider(R.string.wifi_improve_optimized_solved),
                                    TextProvider(eAnomaly)
                                )
                            )
                            // The operation code goes through the same lookup against the same
                            // message list. Type is then upper-cased with Locale.ROOT, so "api"
                            // and "API" get the same label, while unknown or missing types give an
                            // empty value.
                            val cOperation = resource.params["Operation"] as String? ?: ""
                            val eOperation =
                                validAnomalies.firstOrNull { it.name == cOperation }?.msg
                                    ?: validAnomalies.firstOrNull { it.name == "UNKNOWNMSG" }?.msg
                                        ?.replace("%@", cOperation)
                                    ?: ""
                            // Operation
                            result.add(
                                ImproveViewItem.GreyIconDescItem(
                                    TextProvider(R.string.wifi_improve_optimized_complete),
                                    TextProvider(eOperation)
                                )
                            )
                            // Type
                            when ((resource.params["Type"] as String? ?: "")
                                .uppercase(Locale.ROOT)) {
                                "PROACTIVE" -> "Automatica"
                                "API" -> "Manuale"
                                else -> ""
                            }.let { eType ->
                                result.add(
                                    ImproveViewItem.TextValueItem(
                                        TextProvider(R.string.wifi_improve_optimized_type_exec),
                                        TextProvider(eType)
                                    )
                                )
                            }
                            // Time
                            var eTime = resource.params["Timestamp"] as String? ?: ""
                            // A timestamp that parses as a number below the current time plus one
                            // day of seconds is formatted from epoch seconds. Anything else, such
                            // as non-numeric text or a value more than a day ahead, is shown as
                            // the raw string.
                            val seconds = eTime.toLongOrNull()
                            if (seconds != null && (seconds < (DataUtils.currentTimeSeconds() + 86400)))
                                eTime = DataUtils.formatEpochSeconds(seconds)
                            result.add(
                                ImproveViewItem.TextValueItem(
                                    TextProvider(R.string.wifi_improve_optimized_date_exec),
                                    TextProvider(eTime)
                                )
                            )
                            // section
                            result.add(ImproveViewItem.MenuHeaderItem())
                        }
                    } else {
                        // With no resources the list holds only the two header rows and this
                        // centered row, whose text includes maxElapsedDaysOps from config.
                        result.add(
                            ImproveViewItem.IconBigCenterItem(
                                R.drawable.wifi_suggest_ok,
                                TextProvider(
                                    TimModemApplication.getInstance().getString(
                                        R.string.wifi_improve_optimized_no_items,
                                        (configHolder.get() as Config).modem.configWifiItaltel.maxElapsedDaysOps.toString()
                                    )
                                )
                            )
                        )
                    }
                })
        )
    }

    class OptimizedViewModelFactory(val response: ListCustomerOperationResponse) :
        ViewModelProvider.Factory {
        /**
         * Ignores modelClass and always builds this view model from the given response.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>): T =
            OptimizedListViewModel(response) as T
    }

}
