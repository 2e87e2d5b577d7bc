/*
 * Builds the coverage comparison for each modem state on the computation scheduler. It lists the
 * modem and the repeaters as device locations, seeds room measures from LAN devices located
 * outside "Abitazione", then fetches measures for the line's CLI and lets them overwrite matching
 * rooms. Only rooms with a nonzero average are pushed to a behavior subject, and the main thread
 * reads it through observedContent.
 */
package it.ixdevex.centoottantasette.ui.wizard.coverage

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject

import it.ixdevex.centoottantasette.data.repository.ModemRepository
import app.helpers.findGatewayHost as modemHost
import it.ixdevex.centoottantasette.model.modem.CoverageMeasure
import it.ixdevex.centoottantasette.model.modem.ModemState
import it.ixdevex.centoottantasette.server.response.modem.model.RepeaterDevice
import it.ixdevex.centoottantasette.ui.base.BaseViewModel

/**
 * Each modemState emission clears deviceLocations and roomMeasures and then fills them again.
 */
class CoverageTestVsSimulationViewModel(private val modemRepository: ModemRepository) : BaseViewModel() {

    val deviceLocations = ArrayList<DeviceLocation>()
    val roomMeasures = LinkedHashMap<String, CoverageMeasure>()

    private val contentSubject = BehaviorSubject.create<ViewState.Content>()


    init {
        addDisposable(
            modemRepository.modemState.observeOn(Schedulers.computation()).flatMap { (response): ModemState.Success ->
                    val resp = response.modemHost()?.ubicazione ?: "Abitazione"
                    deviceLocations.clear()
                    roomMeasures.clear()
                    deviceLocations += DeviceLocation("Modem", resp, null)

                    // Devices outside the home location start with their measured signal
                    response.host.lanDevices.filter { it.ubicazione != "Abitazione" }.forEach {
                        // A device fills only one band and leaves the other at 0. For example,
                        // is24() true with signalStrength -50 gives 2.4 = -50 and 5 = 0.
                        val rssi24 = if (it.is24()) it.signalStrength else 0
                        val rssi5 = if (!it.is24()) it.signalStrength else 0
                        // Keyed by location, so a later device in the same room replaces an
                        // earlier one.
                        roomMeasures[it.ubicazione] = CoverageMeasure(it.ubicazione,
                            CoverageMeasure.Measure(rssi24, 0L),
                            CoverageMeasure.Measure(rssi5, 0L))
                    }

                    response.repeaterDevice.forEachIndexed { index, device ->
                        val isEth = device.linkType == RepeaterDevice.LinkType.DirectEth ||
                                device.linkType == RepeaterDevice.LinkType.ClusterEth
                        // For example, index 0 over DirectEth gives "R1Eth", and index 1 over a
                        // wireless link gives "R2".
                        deviceLocations += DeviceLocation("R${index+1}" +
                                (if(isEth) "Eth" else ""), device.site, isEth)
                    }

                    modemRepository.coverageApi.getMeasures(response.getCLI())

                }.subscribe { measures ->
                    measures.forEach {
                        // An existing room keeps its place in the insertion order. A room first
                        // seen here is added at the end.
                        roomMeasures[it.room] = CoverageMeasure(it.room,
                            CoverageMeasure.Measure(it.averageRssi24, 0L),
                            CoverageMeasure.Measure(it.averageRssi5, 0L))
                    }

                    // Rooms without any signal are left out
                    val measured = roomMeasures.filter { it.value.averageRssi5 != 0 || it.value.averageRssi24 != 0 }.map { it.value }

                    // Copies deviceLocations, so that the next emission's clear() leaves the
                    // delivered content unchanged.
                    contentSubject.onNext(ViewState.Content(measured, ArrayList(deviceLocations)))

                }

        )
    }

    /**
     * New observers get the latest content straight away.
     */
    val observedContent = contentSubject.observeOn(AndroidSchedulers.mainThread())

    sealed class ViewState {
        data class Content(val coverageMeasure: List<CoverageMeasure>,
                           val deviceLocation: List<DeviceLocation>): ViewState()
    }
}
