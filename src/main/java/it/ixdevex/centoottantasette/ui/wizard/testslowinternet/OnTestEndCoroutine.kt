/*
 * Advances the test sequence after each test ends. A forced end clears the remaining tests and
 * raises the interrupt flag. When no tests remain and none was interrupted, it records success and
 * may send monitoring reports in the background. Two seconds later, on the main thread, it resets
 * the intro and starts the next flow. Otherwise it pops the next test type and hands it to
 * pingModemSubject, or reports an error when the WAN is down.
 */
package it.ixdevex.centoottantasette.ui.wizard.testslowinternet

import android.os.Handler
import android.os.Looper
import app.tracking.NavigationWizardTracking.NavigationTestTracking
import io.reactivex.internal.observers.ConsumerSingleObserver
import it.ixdevex.centoottantasette.model.config.response.Config
import it.ixdevex.centoottantasette.model.modem.StatsManager
import it.ixdevex.centoottantasette.tracking.Const.ErrorInfo.Error
import it.ixdevex.centoottantasette.tracking.Const.ErrorInfo.Service
import io.reactivex.schedulers.Schedulers
import app.dispatch2.ModemStateStore
import app.util.ComponentFactory
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody

internal suspend fun TestWizardViewModel.onTestEndCoroutine(goToEnd: Boolean) {
    if (goToEnd) {
        testStack.clear()
        interruptTest.setValue(true)
    } else {
        if (testStack.isEmpty() && interruptTest.value != true) {
            ComponentFactory.trackError(NavigationTestTracking.testOk)
            if ((ModemStateStore.configState.get() as Config).modem.monitoringRegman) {
                // The Regman report is posted only when both the message and its auth token are
                // non-null, and its empty handlers ignore success and failure.
                StatsManager.generateMessage()?.let { message ->
                    val body = message.toRequestBody(
                        "text/plain".toMediaTypeOrNull()
                    )
                    StatsManager.generateAuthToken(message)?.let { token ->
                        monitoringRepository.postMonitoringRegman(
                            token,
                            body
                        )
                            .subscribeOn(Schedulers.io())
                            .subscribe(
                                ConsumerSingleObserver(
                                    { },
                                    { }
                                )
                            )
                    }
                }
            }
            if ((ModemStateStore.configState.get() as Config).modem.monitoringHdmfe) {
                // The report is built before the auth value is read
                val report = StatsManager.generateHdmReportJson()
                // Like the Regman post, its empty handlers leave the outcome of the HDM post
                // ignored.
                dimonMonitoringRepository
                    .postMonitoringHdm(StatsManager.getHDMAuth(), report)
                    .subscribeOn(Schedulers.io())
                    .subscribe(
                        ConsumerSingleObserver(
                            { },
                            { }
                        )
                    )
            }
            Handler(Looper.getMainLooper()).postDelayed(
                {
                    resetIntroProgress()
                    // A true cached connection value leads to the restored notification; otherwise
                    // the last assigned type picks the Wi-Fi or line test.
                    if (cachedConnectionValue == true) {
                        notifyConnectionRestored()
                    } else {
                        if (lastAssignedType == ConnectionStatusType.WIFI) {
                            notifyWifiTestStart()
                        } else {
                            notifyLineTestStart()
                        }
                    }
                },
                2000
            )
            // Returning here keeps the empty-stack case from reaching the pop below.
            return
        }
        // Any exception in this block, such as from pop or from the !! on a null modem state, is
        // swallowed, and no next test starts.
        runCatching {
            testStack.pop()?.let { type ->
                if (modemRepository.getCurrentState()!!.wanUpAndWorking) {
                    pingModemSubject.onNext(type)
                } else {
                    onTestError(
                        Triple(
                            Service.EMPTY,
                            Error.EMPTY,
                            ""
                        )
                    )
                }
            }
        }
    }
}
