package app.dispatch3

import androidx.compose.runtime.Recomposer
import app.helpers.RxExtensions
import it.ixdevex.centoottantasette.extensions.applySchedulers
import app.session.MappingFunction
import app.rx.RxFunction
import it.ixdevex.centoottantasette.model.modem.ModemState
import it.ixdevex.centoottantasette.ui.modem.section.ModemStatusMapper
import it.ixdevex.centoottantasette.ui.modem.section.ModemViewModel
import java.util.concurrent.CancellationException
import android.content.Context
import androidx.fragment.app.Fragment
import app.helpers.AppLauncher
import app.helpers.DataUtils
import app.helpers.findGatewayHost
import app.helpers.toNetworkGeneration
import app.dispatch2.ModemStateStore
import discovery.FunctionAdapter
import io.reactivex.internal.observers.ConsumerSingleObserver
import io.reactivex.internal.operators.single.SingleDoFinally
import it.ixdevex.centoottantasette.model.apigw.response.GetConsentsResponse
import it.ixdevex.centoottantasette.model.modem.CoverageFwaMeasure
import it.ixdevex.centoottantasette.model.modem.Modem
import it.ixdevex.centoottantasette.model.modem.Modem.Type.Companion.radioTechnologySupported
import it.ixdevex.centoottantasette.model.modem.StatsManager
import it.ixdevex.centoottantasette.server.response.modem.model.AGSaveResponse
import it.ixdevex.centoottantasette.ui.modem.section.testfwaindoor.TestFwaIndoorViewModel
import it.ixdevex.centoottantasette.ui.modem.section.wifi.network.detail.WifiNetworkDetailFragment
import it.ixdevex.centoottantasette.ui.modem.section.wifi.network.detail.WifiNetworkDetailUiState

/** Kinds of MultiFunction1 that nothing in the tree constructs, moved out of the class unchanged. */
object MultiFunction1UncalledKinds {
    fun kinds(caseIndex: Int, this_: Any?, response: Any?, arg0: Any?): Any? = when (caseIndex) {
            0 -> {
                val viewModel = this_ as NotificationViewModel
                val line = response as GetConsentsResponse.Lines
                val enabled = arg0 as Boolean
                val msisdn = line.msisdn
                // The choice is stored per msisdn as "Y" or "N" before the reload starts. The
                // session keeps it even if the reload fails.
                ModemStateStore.stateCache.put(msisdn, if (enabled) "Y" else "N")
                val consents = viewModel.consentsRepository.loadConsents(true)
                val callback = IndexedCallback(0)
                val mapper = FunctionAdapter(callback, 0)
                val mapped = io.reactivex.internal.operators.single.SingleMap(consents, mapper)
                val viewModelCallback = ViewModelCallback(viewModel, 0)
                val consumer = ConsumerAdapter(viewModelCallback, 0)
                val withCallback = io.reactivex.internal.operators.single.SingleDoOnSuccess(mapped, consumer)
                val finallyAction = ActionAdapter(viewModel, 0)
                // The subscription is held in the view model's disposables. The finally action
                // runs after success, error or disposal.
                viewModel.addDisposable(SingleDoFinally(withCallback, finallyAction).applySchedulers().subscribe())
                Unit
            }

            3 -> {
                val viewModel = this_ as TestFwaIndoorViewModel
                val room = response as String
                val saveResponse = arg0 as AGSaveResponse
                val stateFlow = viewModel.stateFlow
                // If the test is INTERRUPTED, the response is dropped: no report, state change or
                // measure is recorded.
                if (stateFlow.value.state != TestFwaIndoorViewModel.TestState.INTERRUPTED) {
                    timber.log.Timber.d("Data retrieved from Modem Fwa successfully")
                    val manager = StatsManager
                    manager.addFwaTestReport(saveResponse, viewModel.wifiChannel)
                    val hdmRepository = viewModel.monitoringHdmRepository
                    val reportJson = manager.generateHdmReportJson()
                    val request = hdmRepository.postMonitoringHdm(manager.getHDMAuth(), reportJson).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    val successCallback = androidx.camera.viewfinder.compose.internal.ModemResponseAndSyncLambdas(4)
                    val onSuccess = ConsumerAdapter(successCallback, 3)
                    val errorCallback = androidx.compose.animation.core.ErrorTrackingLambdas(3)
                    val onError = ErrorConsumerAdapter(errorCallback, 5)
                    // The report request runs on its own subscription. The updates below do not
                    // wait for it.
                    request.subscribe(ConsumerSingleObserver(onSuccess, onError))
                    val technology = Modem.typeFromInfo(saveResponse).radioTechnologySupported()
                    // Retry until the radio technology update is applied atomically
                    var current: TestFwaIndoorViewModel.ScreenState
                    // Each attempt copies from a fresh snapshot, so other coverage fields set
                    // concurrently are kept.
                    do {
                        current = stateFlow.value
                    } while (!stateFlow.compareAndSet(
                            current,
                            current.copy(coverage = current.coverage.copy(radioTechnology = technology)),
                        )
                    )
                    // Missing readings become empty strings before they are parsed.
                    val sinr = saveResponse.mobileLineStatus.SINR ?: ""
                    val rsrp = saveResponse.mobileLineStatus.RSRP ?: ""
                    val rssi = saveResponse.mobileLineStatus.RSSI ?: ""
                    saveResponse.mobileLineStatus.cellId
                    val networkType = saveResponse.mobileLineStatus.networkType ?: ""
                    val bandList = saveResponse.mobileLineStatus.bandList
                    DataUtils.orNull(if (bandList != null) ak.u_2.N0(bandList) else null)
                    val type = Modem.typeFromInfo(saveResponse).radioTechnologySupported()!!.type
                    val timestamp = System.currentTimeMillis()
                    val rssiValue = DataUtils.toIntOrMinValue(rssi)
                    val rsrpValue = DataUtils.toIntOrMinValue(rsrp)
                    // -255 and non-negative RSRP readings are treated as missing
                    val rsrpLevel = if (rsrpValue >= 0 || rsrpValue == -255) Int.MIN_VALUE else rsrpValue
                    val sinrValue = DataUtils.toIntOrMinValue(sinr)
                    // SINR is kept only when it is not 255 and RSRP is negative and not -255. For
                    // example, SINR 12 with RSRP -98 stays 12, but with RSRP -255 it becomes
                    // Int.MIN_VALUE.
                    val sinrLevel =
                        if (sinrValue != 255 && DataUtils.toIntOrMinValue(rsrp) < 0 && DataUtils.toIntOrMinValue(rsrp) != -255) {
                            sinrValue
                        } else {
                            Int.MIN_VALUE
                        }
                    val networkGeneration = networkType.toNetworkGeneration()
                    val measure = CoverageFwaMeasure(room, timestamp, rssiValue, rsrpLevel, sinrLevel, networkGeneration, type)
                    val host = findGatewayHost(saveResponse)
                    // host may be null. Its ubicazione goes through DataUtils.orEmptyString.
                    val location = DataUtils.orEmptyString(host?.ubicazione)
                    // Measures are read after the compareAndSet loop, so they include the
                    // technology update.
                    val measures = stateFlow.value.coverage.measures
                    var roomMeasured = false
                    // Rooms are matched by exact name. An empty list always takes the addMeasure
                    // path.
                    if (!measures.isEmpty()) {
                        for (existing in measures) {
                            if (existing.room == room) {
                                roomMeasured = true
                                break
                            }
                        }
                    }
                    if (roomMeasured) {
                        viewModel.updateMeasure(room, measure, location)
                    } else {
                        viewModel.addMeasure(measure, location)
                    }
                }
                Unit
            }

            1 -> {
                val interactionSource = this_ as androidx.compose.foundation.interaction.MutableInteractionSource
                val interaction = response as androidx.compose.foundation.interaction.Interaction
                // The throwable is ignored. The interaction is passed on whether the job failed or
                // not.
                arg0 as Throwable?
                interactionSource.tryEmit(interaction)
                Unit
            }

            2 -> {
                val recomposer = this_ as Recomposer
                var closeCause = response as Throwable?
                var throwable = arg0 as Throwable?
                synchronized(recomposer.c) {
                    if (closeCause != null) {
                        if (throwable != null) {
                            // Cancellation is never attached to closeCause. Only another kind of
                            // throwable goes to a2.r_2.h with it.
                            if (throwable is CancellationException) {
                                throwable = null
                            }
                            if (throwable != null) {
                                a2.r_2.h(closeCause, throwable)
                            }
                        }
                    } else {
                        closeCause = null
                    }
                    // The state becomes ShutDown even when both causes are null.
                    recomposer.e = closeCause
                    recomposer.u.value = Recomposer.State.ShutDown
                }
                Unit
            }

            4 -> {
                val viewModel = this_ as ModemViewModel
                val modemInfo = response as ModemViewModel.ModemInfo
                val success = arg0 as ModemState.Success
                val saveResponse = success.component1()
                success.component2()
                // The response is stored before the device-status chain is built.
                viewModel.saveResponse = saveResponse
                val deviceId = saveResponse.mobileLineStatus.oduData.deviceId
                // A missing device id is sent as an empty serial number.
                val serialNumber = deviceId ?: ""
                val repository = viewModel.modemRepository
                val cli: String = saveResponse.getCLI()
                val deviceStatus = repository.getDeviceStatus(cli, serialNumber).applySchedulers()
                val statusCallback = androidx.compose.foundation.lazy.layout.LogoutAndCoverageCallbacks(viewModel, saveResponse)
                val statusFunction = RxFunction(statusCallback, 10)
                val flatMapped = RxExtensions.flatMap(
                    io.reactivex.internal.operators.single.e_2(deviceStatus, statusFunction),
                    androidx.compose.foundation.gestures.a0_2(1, saveResponse, modemInfo, viewModel, serialNumber),
                )
                val statusMapper = ModemStatusMapper(saveResponse, 0, viewModel, modemInfo)
                val mapping = MappingFunction(statusMapper, 14)
                // The chain is returned without subscribing. It runs only when the caller
                // subscribes.
                io.reactivex.internal.operators.single.SingleMap(flatMapped, mapping)
            }

        else -> null
    }
}
