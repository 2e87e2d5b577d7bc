/*
 * Turns each modem discovered by the repository into a UI state for the Wi-Fi test intro screen,
 * and relays one-off navigation events. Modems are mapped on the computation scheduler: past tests
 * are narrowed to this device's standard, the best fitting one becomes TestInfo, and the result
 * goes into a BehaviorSubject observed on the main thread. Results screens travel through a
 * separate PublishSubject. modemInfo, kept current by a second subscription, is read by
 * ResultsFragmentFactory when it builds a results fragment.
 */
package it.ixdevex.centoottantasette.ui.modem.section.wifi.test.intro

import io.reactivex.android.schedulers.AndroidSchedulers
import androidx.annotation.DrawableRes

import io.reactivex.Single
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.subjects.PublishSubject

import it.ixdevex.centoottantasette.data.repository.ModemRepository
import it.ixdevex.centoottantasette.model.modem.Modem
import it.ixdevex.centoottantasette.server.response.modem.model.AGChannels
import it.ixdevex.centoottantasette.server.response.modem.model.AGInfoTest
import it.ixdevex.centoottantasette.ui.base.BaseViewModel
import it.ixdevex.centoottantasette.utils.WifiStateMonitor

import it.ixdevex.centoottantasette.ui.accessstatus.LineStatusHeader

import app.tracking.ModemParams

class WifiTestViewModel(
    private val modemRepository: ModemRepository,
    private val deviceInfo: WifiStateMonitor,
    private val iperfAvailable: Boolean
): BaseViewModel() {

    data class TestInfo(
        val date: String,
        val band: String,
        val max: Float,
        val average: Float
    )

    /**
     * Everything the intro screen draws; lastTestInfo is null when no past test fits the device
     * band or its date or band cannot be parsed.
     */
    data class UiState(
        val description: String,
        @DrawableRes val deviceImage: Int,
        @DrawableRes val modemImage: Int,
        val modemType: Modem.Type,
        val currentBand: String,
        val iperfAvailable: Boolean,
        val lastTestInfo: TestInfo?,
        val access: LineStatusHeader,

    )

    sealed class UiEvent {
        data class ShowResults(val fragment: () -> androidx.fragment.app.Fragment) : UiEvent()
    }

    /**
     * The state subject replays the latest state to each new subscriber, while the event subject
     * delivers only to current subscribers, so an event sent with nobody observing is lost.
     */
    private val uiStateSubject = io.reactivex.subjects.BehaviorSubject.create<UiState>()
    private val eventSubject = PublishSubject.create<UiEvent>()

    val uiStates = uiStateSubject
        .observeOn(AndroidSchedulers.mainThread())
    val events = eventSubject
        .observeOn(AndroidSchedulers.mainThread())

    /**
     * Null until subscribeToModem's callback first delivers a modem.
     */
    var modemInfo: ModemParams? = null

    init {

        subscribeToModem(modemRepository) { modem ->
            modemInfo = modem
        }

        addDisposable(
            modemRepository.discoveredModems
                .observeOn(io.reactivex.schedulers.Schedulers.computation())
                .switchMapSingle { modem ->
                    val deviceBand = deviceInfo.getWifiBand().name
                    // Only tests with the same standardType as this device count; when
                    // thisDeviceStandardInfo is null, only tests with a null standardType match.
                    val lastTests = modem.wifiTest.data.filter {
                        it.standardType == modem.thisDeviceStandardInfo?.standardType
                    }

                    fun infoTestTransform(
                        info: AGInfoTest,
                        channels: AGChannels
                    ): TestInfo? {
                        try {
                            // Keeps the first two dot-separated parts, so "a.b.c" becomes "a.b"; a
                            // date without a dot throws IndexOutOfBoundsException, which the catch
                            // turns into null.
                            val date = info.date?.let {
                                val parts = it.split(".")
                                "${parts[0]}.${parts[1]}"
                            } ?: return null
                            // Divided by 1000, so 5000 becomes 5.0; a null band drops the test.
                            val band = (info.band ?: return null) / 1000f

                            // Rejects a test band below the device band: device 5.0 and test 2.4
                            // give 2.6 > 0. A device band name that is not a number throws
                            // NumberFormatException and ends in the catch.
                            if(0 < deviceBand.toFloat() - band) {
                                return null
                            }

                            return TestInfo(
                                date = date,
                                band = band.toString(),
                                max = info.maxMbps,
                                average = info.avgMbps
                            )

                        } catch (e: Exception) {
                            return null
                        }
                    }

                    // The test with the lowest band not below the device band is used. No matching
                    // tests gives a null lastTestInfo.
                    val lastTestInfo = lastTests
                        .filter { t -> deviceBand.toFloatOrNull()?.let { d -> (t.band ?: 0) / 1000f >= d } ?: true }
                        .minByOrNull { it.band }?.let { test ->
                            val channels = modem.wifiTest.channels.find {
                                it.standard == test.type
                            }
                            if(channels == null) {
                                // The error ends the whole discoveredModems subscription and
                                // onError ignores it, so no later modem produces a state.
                                return@switchMapSingle Single.error(Throwable("Failed to map channels"))
                            }

                            infoTestTransform(info = test, channels = channels)
                        }

                    // wifiTestState supplies the screen fields; only lastTestInfo and
                    // iperfAvailable come from this view model.
                    return@switchMapSingle Single.just(
                        UiState(
                            description = modem.wifiTestState.description,
                            deviceImage = modem.wifiTestState.deviceImageRes,
                            modemImage = modem.wifiTestState.modemImageRes,
                            modemType = modem.wifiTestState.modemType,
                            currentBand = modem.wifiTestState.currentBand,
                            iperfAvailable = iperfAvailable,
                            lastTestInfo = lastTestInfo,
                            access = modem.wifiTestState.access

                        )
                    )
                }
                .subscribeBy(onNext = ::notifyUi, onError = { })
        )
    }

    /** A finished run: its results screen. */
    fun showResults(results: () -> androidx.fragment.app.Fragment) = eventSubject.onNext(UiEvent.ShowResults(results))

    /**
     * Runs on the computation thread; uiStates moves delivery to the main thread.
     */
    private fun notifyUi(state: UiState) {
        uiStateSubject.onNext(state)
    }
}
