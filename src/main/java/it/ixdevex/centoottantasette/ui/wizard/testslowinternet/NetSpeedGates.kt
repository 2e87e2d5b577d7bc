package it.ixdevex.centoottantasette.ui.wizard.testslowinternet

import app.dispatch2.ModemStateStore
import it.ixdevex.centoottantasette.model.Line
import it.ixdevex.centoottantasette.model.config.response.Config
import it.ixdevex.centoottantasette.model.modem.StatsManager
import it.ixdevex.centoottantasette.tracking.Const.ErrorInfo.Error
import it.ixdevex.centoottantasette.tracking.Const.ErrorInfo.Service
import java.math.RoundingMode
import java.net.URL
import java.util.concurrent.atomic.AtomicInteger
import kotlin.coroutines.suspendCoroutine
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The download test as the slow-internet fragment starts it: one call per pass (three at once on FTTH, else one),
 * all adding to the shared byte count; each call runs the next pass of the run (downloadTestIteration), and the
 * last pass publishes the result.
 */
class NetDownloadGate(private val model: TestWizardViewModel) {

    private val passes = AtomicInteger()

    suspend fun downloadTestCo(url: URL, totalCount: Ref.LongRef) {
        val times = if (TestWizardViewModel.lineTypeOf(model.agSaveResponse.dev.profiloTariffario) == Line.Type.FTTH) 3 else 1
        val iteration = passes.getAndIncrement() % times
        model.downloadTestIteration(url, times, totalCount, iteration)
    }
}

/**
 * The upload test as the slow-internet fragment starts it: runUploadTest posts for about five seconds to the chosen
 * URL, SpeedTestCallback hands back the seconds taken and the rate (bytes per second), and the internet section gets
 * the upload result and the run's report (StatsManager) its figures; a failure ends the run with the upload error.
 */
class NetUploadGate {

    suspend fun uploadTesCo(test: SpeedTestInfo, elapsedTime: Ref.DoubleRef, model: TestWizardViewModel, speed: Ref.DoubleRef) {
        val result = runCatching {
            suspendCoroutine<Unit> { continuation ->
                CoroutineScope(Dispatchers.IO).launch {
                    runUploadTest(test, SpeedTestCallback(elapsedTime, speed, continuation))
                }
            }
        }
        if (result.isFailure) {
            withContext(Dispatchers.Main) { model.onTestError(Triple(Service.TEST_UPLOAD, Error.ERROR, "")) }
            return
        }
        val bitPerSecond = speed.element * 8
        model.resultState.upspeed = (bitPerSecond / 1000).toInt()
        model.extraInfo = "${(bitPerSecond / 1000000).toBigDecimal().setScale(1, RoundingMode.UP)}M"
        withContext(Dispatchers.Main) {
            val color = Ref.ObjectRef<TestWizardResultColors>()
            updateUploadColor(bitPerSecond, model, color)
            model.statusCard.value?.let { card ->
                model.statusCard.setValue(card.copy(upload = model.extraInfo, uploadColor = color.element.color))
            }
            // The run's speed test is the report that its end sends to monitoring.
            StatsManager.addWizardTestReport(model.wifiInfoProvider, model.agSaveResponse, model.wifiRssi, model.resultState.downspeed,
                (ModemStateStore.configState.get() as Config).modem.configTestInternet.servicesList.first().serviceUri +
                    if (model.completed == true) ":OK" else ":KO",
                model.resultState.upspeed, (model.pingSummary?.toFloat() ?: 0.0f).toInt(), model.retryCount, model.resultState)
            model.notifyTestEnd()
        }
    }
}
