@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package app.dispatch3

import android.content.Context
import android.content.Intent
import android.graphics.Point
import android.net.Uri
import android.os.Bundle
import androidx.compose.runtime.MutableState
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.toggleableState
import androidx.compose.ui.state.ToggleableState
import it.ixdevex.centoottantasette.model.apigw.response.GetCustomerHintsResponse
import it.ixdevex.centoottantasette.model.modem.ModemState
import it.ixdevex.centoottantasette.server.response.modem.model.AGSaveResponse
import it.ixdevex.centoottantasette.ui.main.MainActivity
import it.ixdevex.centoottantasette.ui.modem.section.FwaLoadingState
import it.ixdevex.centoottantasette.ui.modem.section.ModemSectionViewModel
import it.ixdevex.centoottantasette.ui.modem.section.testfwaindoor.TestFwaIndoorViewModel
import it.ixdevex.centoottantasette.ui.modem.section.wifi.repeater.RepeaterViewModel
import it.ixdevex.centoottantasette.ui.webview.chatbot.ChatbotViewModel
import it.ixdevex.centoottantasette.ui.wizard.coverage.WizardWifiCoverageFragment
import it.ixdevex.centoottantasette.ui.wizard.fwa.WizardFwaViewModel
import java.util.Locale
import kotlinx.coroutines.isActive
import services.ChatbotService
import tasks.ViewModelTask
import androidx.compose.animation.core.SettingsFingerprintLambdas
import androidx.compose.animation.core.ConstantResultLambdas
import androidx.compose.animation.core.ModemDiscoveryLambdas
import callbacks.CallbackConsumer
import app.tracking.Tr143TestTracking
import io.reactivex.internal.observers.ConsumerSingleObserver
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import it.ixdevex.centoottantasette.TimModemApplication
import it.ixdevex.centoottantasette.model.modem.StatsManager
import it.ixdevex.centoottantasette.ui.modem.section.testvelox.TestVeloxViewModel
import numbers.SpeedValues
import runnables.ViewModelRunnable
import rx.LambdaConsumer
import app.adapters.UploadStatusRunnable
import app.util.ComponentFactory
import android.os.Handler
import android.os.Looper

/** Kinds of ActionDispatcher that nothing in the tree constructs, moved out of the class unchanged. */
object ActionDispatcherUncalledKinds {
    fun kinds(type: Int, target: Any?, value: Any?): Any? = when (type) {
            0 -> {
                val context = value as Context
                // The action is replaced below; the package URI points the details screen at this
                // app.
                val intent = Intent("android.settings.APPLICATION_SETTINGS")
                intent.data = Uri.fromParts("package", context.packageName, null)
                intent.action = "android.settings.APPLICATION_DETAILS_SETTINGS"
                context.startActivity(intent)
                return Unit
            }

            1 -> {
                val model = target as TestFwaIndoorViewModel
                val error = value as Throwable
                timber.log.Timber.e(error)
                val state = TestFwaIndoorViewModel.TestState.ERROR
                model.updateState(state, model.errorMessageFor(error))
                model.showError(TestFwaIndoorViewModel.errorDetailsFor(error))
                return Unit
            }

            2 -> {
                val model = target as TestVeloxViewModel
                val event = value as TestVeloxViewModel.SpeedTestEvent
                if (event is TestVeloxViewModel.SpeedTestEvent.Completed) {
                    val speed = event.speed
                    if (event.isDownload) {
                        model.updateSingleTest(
                            TestVeloxViewModel.SingleTestStatus.DOWNLOAD_COMPLETE,
                            event.measure,
                            speed
                        )
                        // The download result stays visible for 3500 ms before the follow-up runs
                        // on the main thread.
                        Handler(Looper.getMainLooper()).postDelayed(UploadStatusRunnable(model), 3500L)
                    } else {
                        model.updateSingleTest(
                            TestVeloxViewModel.SingleTestStatus.UPLOAD_COMPLETE,
                            upload = speed
                        )
                        Handler(Looper.getMainLooper()).postDelayed(ViewModelRunnable(model, 1), 3500L)
                        val reportConfig = model.reportConfig
                        val manager = StatsManager
                        // Example: a download of 12.3456 becomes 12345; toInt truncates toward
                        // zero, so anything below 0.001 is lost.
                        val factor = 1000.0
                        // Speeds are reported as integers scaled by 1000
                        manager.addTestTr143Report(
                            model.wifiStateMonitor,
                            model.response,
                            (model.currentResult().download * factor).toInt(),
                            (model.currentResult().upload * factor).toInt()
                        )
                        // Stats are sent only when both the message and its auth token are
                        // non-null; otherwise the step is skipped without any error.
                        if (reportConfig.messageReportEnabled) {
                            val message = manager.generateMessage()
                            if (message != null) {
                                val body = message.toRequestBody("text/plain".toMediaTypeOrNull())
                                val authToken = manager.generateAuthToken(message)
                                if (authToken != null) {
                                    model.statsApi.sendStats(authToken, body).g(io.reactivex.schedulers.Schedulers.io()).b(
                                        ConsumerSingleObserver(
                                            androidx.compose.ui.graphics.colorspace.s_2(SettingsFingerprintLambdas(7), 2),
                                            FunctionConsumer(androidx.camera.compose.StartupAndWifiTestLambdas(9), 4)
                                        )
                                    )
                                }
                            }
                        }
                        if (reportConfig.hdmReportEnabled) {
                            val hdmApi = model.hdmApi
                            val report = manager.generateHdmReportJson()
                            hdmApi.sendReport(manager.getHDMAuth(), report).g(io.reactivex.schedulers.Schedulers.io()).b(
                                ConsumerSingleObserver(
                                    LambdaConsumer(ModemDiscoveryLambdas(7), 2),
                                    CallbackConsumer(ConstantResultLambdas(6), 2)
                                )
                            )
                        }
                        // Success is counted and tracked only once the upload completes, never
                        // after the download alone.
                        TimModemApplication.getInstance().playStoreReview.onSuccess()
                        ComponentFactory.track(Tr143TestTracking.tr143Ok)
                    }
                } else if (event is TestVeloxViewModel.SpeedTestEvent.Failed) {
                    TimModemApplication.getInstance().playStoreReview.onFailure()
                    // A failed test still saves the partial result when a download speed was
                    // measured, so a failure during upload keeps the download figure.
                    if (!SpeedValues.isUnset(model.currentResult().download)) {
                        model.saveResult(model.currentResult())
                    }
                    val error = event.error
                    model.showMessage(
                        TestVeloxViewModel.UiMessage.Error(error, model.errorMessages, model.layoutState)
                    )
                }
                return Unit
            }

            3 -> {
                (target as kotlinx.coroutines.sync.Mutex).unlock(null)
                return Unit
            }

            4 -> {
                return ChatbotViewModel(target as ChatbotService)
            }

            5 -> {
                // A null state leaves the semantics untouched and returns false.
                val checked = (value as androidx.compose.ui.autofill.n_2).b()
                if (checked != null) {
                    (target as SemanticsPropertyReceiver).toggleableState =
                        if (checked) {
                            ToggleableState.On
                        } else {
                            ToggleableState.Off
                        }
                    return true
                }
                return false
            }

            6 -> {
                (target as MutableState<Any?>).value = (value as androidx.compose.ui.focus.FocusState).isFocused; return Unit
            }

            7 -> {
                // value must hold the section class first and an optional Bundle second.
                val pair = value as Pair<*, *>
                (target as MainActivity).openSection(
                    pair.first as Class<*>,
                    pair.second as Bundle?,
                    true
                )
                return Unit
            }

            8 -> {
                (target as ModemSectionViewModel).fwaLoadingState.value = FwaLoadingState.REBOOT_FWA_ANTENNA
                return Unit
            }

            9 -> {
                val success = target as ModemState.Success
                val device = value as GetCustomerHintsResponse.ResourceList
                val wifiAddr = device.params["MAC"] as String?
                val lanMacs = success.response.host.lanDevices.map { hostInfo ->
                    hostInfo.getMACAddress().uppercase(
                        Locale.ROOT
                    )
                }
                // A missing or empty MAC counts as a match. Otherwise both sides are upper-cased
                // with Locale.ROOT, so the comparison ignores case regardless of the device
                // locale.
                return if (wifiAddr != null && wifiAddr.length != 0) {
                    lanMacs.contains(wifiAddr.uppercase(Locale.ROOT))
                } else {
                    true
                }
            }

            10 -> {
                val repeaterViewModel = target as RepeaterViewModel
                val response = value as AGSaveResponse

                // Only the first repeater whose id matches is removed, and the response is changed
                // in place; any further entries with the same id remain.
                val device = response.repeaterDevice.firstOrNull { repeater ->
                    repeater.id == repeaterViewModel.repeaterId
                }
                if (device != null) {
                    response.repeaterDevice.remove(device)
                }
                return Unit
            }

            11 -> {
                val fragment = target as WizardWifiCoverageFragment
                // A null pair leaves the tag positions unchanged.
                val pair = value as Pair<*, *>?
                if (pair != null) {
                    val model = fragment.viewModel
                    val tag = pair.first as String
                    val x = (pair.second as Point).x
                    val y = (pair.second as Point).y
                    val positions = model.tagPositions
                    positions.remove(tag)
                    // A new Point is stored, so later changes to the incoming Point do not reach
                    // the map.
                    positions.put(tag, Point(x, y))
                }
                return Unit
            }

            12 -> {
                val model = target as WizardFwaViewModel
                val uiState = model.uiState
                // Does nothing unless the check on testScope passes and a measured value already
                // exists.
                if (model.testScope.isActive && uiState.value.measuredValue != null) {
                    model.setActualLoading(WizardFwaViewModel.TelephonySectionNavTestsActualLoading.NONE)
                    // Retries until compareAndSet wins, so a concurrent update to uiState is never
                    // overwritten. Every field is carried over except testPhase, which becomes
                    // STOPPED.
                    do {
                        val current = uiState.value
                        val updated = WizardFwaViewModel.FwaUiState(
                            current.ecqThresholds,
                            current.primaryAction,
                            current.secondaryAction,
                            ecqValue = current.ecqValue,
                            measuredValue = current.measuredValue,
                            testPhase = WizardFwaViewModel.TestPhase.STOPPED,
                            lastUpdate = current.lastUpdate
                        )
                    } while (!uiState.compareAndSet(current, updated))
                    // ViewModelTask runs 1500 ms after the phase switches to STOPPED.
                    model.handler.postDelayed(ViewModelTask(model, 1), 1500L)
                }
                return Unit
            }

            13 -> {
                val node = target as m1.q_2
                val enabled = value as Boolean
                // Without K0 there is nothing to update, so no invalidation happens and false is
                // returned.
                val state = node.K0
                if (state != null) {
                    state.c = enabled
                    androidx.compose.ui.node.f_2.f(node).Q()
                    androidx.compose.ui.node.f_2.f(node).P()
                    androidx.compose.ui.node.m_2.a(node)
                    return true
                }
                return false
            }

        else -> null
    }
}
