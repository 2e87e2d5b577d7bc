@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package adapters

import android.os.Bundle

import androidx.fragment.app.Fragment


import app.ui.callbacks.FragmentListener


import app.ui.components.GroupedAdapter
import app.ui.components.ListMenuAdapter
import app.ui.components.TextProvider



import kotlin.Function0

import http.HttpClient
import http.HttpRequest

import app.net.interceptor.LoggingInterceptor


import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.model.ui.Popup
import it.ixdevex.centoottantasette.server.response.modem.model.RepeaterDevice
import it.ixdevex.centoottantasette.server.response.modem.model.WiFiChannel
import it.ixdevex.centoottantasette.ui.modem.section.devices.list.DevicesModemFragment
import it.ixdevex.centoottantasette.ui.modem.section.improve.ImproveSuggestFragment
import it.ixdevex.centoottantasette.ui.modem.section.testInternetServices.TestInternetServicesViewModel
import it.ixdevex.centoottantasette.ui.modem.section.wifi.WifiModemFragment
import it.ixdevex.centoottantasette.ui.modem.section.wifi.WifiModemViewModelFactory
import it.ixdevex.centoottantasette.ui.modem.section.wifi.diagnose.warning.WifiWarningAdapter
import it.ixdevex.centoottantasette.ui.modem.section.wifi.diagnose.warning.WifiWarningFragment
import it.ixdevex.centoottantasette.ui.modem.section.wifi.repeater.RepeaterDetailFragment
import it.ixdevex.centoottantasette.ui.modem.section.wifi.wifichangeoperation.changekey.ChangeKeyFragment
import it.ixdevex.centoottantasette.ui.modem.section.wifi.wifichangeoperation.changekey.ChangeKeyViewModel
import it.ixdevex.centoottantasette.ui.modem.section.wifi.wifichangeoperation.changessid.ChangeSsidFragment
import it.ixdevex.centoottantasette.ui.more.infoperte.InfoPerTeFragment

import java.util.concurrent.TimeUnit



import app.repeater.fetch.FirmwareVersionTask

import rules.MatchRule

import security.tls.TrustAllSocketFactory

import app.tracking.LatencyTestTracking

import app.util.ComponentFactory

class SwitchFunction(@JvmField val payload: Any?, @JvmField val kind: Int) : Function0<Any?> {
    // Kinds 0-10, 20 and 22 were the libraries' own lambdas (Compose, window, coil, CameraX, mm2d
    // UPnP), which only their copies called; they are not here.
    override fun invoke(): Any? {
        when (kind) {
            11 -> {
                (payload as FragmentListener).onFragmentSelected(
                    DevicesModemFragment.newInstance(
                        "connessi"
                    )
                )
                return kotlin.Unit
            }

            12 -> return GroupedAdapter(payload as ImproveSuggestFragment)
            13 -> {
                val model = payload as TestInternetServicesViewModel
                val networkInfo = model.wifiInfoProvider.wifiState.value
                val isConnected = networkInfo.isConnected
                if (isConnected) {
                    val tests = model.testList()
                    val isEmpty = tests.isEmpty()
                    if (!isEmpty) {
                        val state = model.uiState
                        val status = state.value.status
                        when (status) {
                            TestInternetServicesViewModel.TestStatus.NONE -> {
                                ComponentFactory.trackError(LatencyTestTracking.latencyTestStart)
                                model.startTest()
                            }

                            TestInternetServicesViewModel.TestStatus.RUNNING -> {
                                do {
                                    val value = state.value
                                    val oldState = value
                                    val interrupted =
                                        TestInternetServicesViewModel.TestStatus.INTERRUPTED
                                    val none = TestInternetServicesViewModel.LineProgress.NONE
                                    val cancel = oldState.cancelAction
                                    val update = oldState.updateAction
                                    val lines = oldState.lines
                                    val collectionSize = CollectionUtils.sizeOrDefault(lines, 10)
                                    val arrayList = java.util.ArrayList<TestInternetServicesViewModel.LineState>(
                                        collectionSize
                                    )
                                    val iterator = lines.iterator()
                                    while (iterator.hasNext()) {
                                        val lineState = iterator.next()
                                        arrayList.add(lineState.copy(loading = false))
                                    }
                                    val newState =
                                        TestInternetServicesViewModel.TestInternetServicesUiState(
                                            interrupted,
                                            none,
                                            cancel,
                                            update,
                                            arrayList
                                        )
                                    val success = state.compareAndSet(value, newState)
                                    if (success) {
                                        model.stopTest()
                                        break
                                    }
                                } while (true)
                            }

                            TestInternetServicesViewModel.TestStatus.COMPLETE,
                            TestInternetServicesViewModel.TestStatus.INTERRUPTED -> {
                                ComponentFactory.trackError(LatencyTestTracking.latencyTestStart)
                                model.resetTest()
                                model.testStarted = false
                                model.startTest()
                            }

                            else -> {}
                        }

                    } else {
                        model.onNoTests()
                    }
                }
                val result = kotlin.Unit
                return result
            }

            14 -> {
                val fragment = payload as WifiModemFragment
                return WifiModemViewModelFactory(
                    fragment.modemRepository,
                    fragment.wifiInfoProvider,
                    fragment.modemManager,
                    fragment.repeaterManager,
                    fragment.generalApiRepository
                )
            }

            15 -> return WifiWarningAdapter(
                payload as WifiWarningFragment
            )

            16 -> {
                val wifiType = (payload as WiFiChannel).wifiType
                val fragment: Fragment = ChangeSsidFragment()
                val bundle = Bundle()
                bundle.putSerializable("ap_type", wifiType)
                fragment.arguments = bundle
                return fragment
            }

            17 -> {
                val id = (payload as RepeaterDevice).id
                val fragment: Fragment = RepeaterDetailFragment()
                val bundle = Bundle()
                bundle.putString("extra_id", id)
                fragment.arguments = bundle
                return fragment
            }

            18 -> {
                val fragment = payload as ChangeKeyFragment
                val viewModel = fragment.viewModel.value
                val action = fragment.selectedAction()
                val strings = viewModel.stringProvider
                val message = StringBuilder()
                val isSameKey = action == ChangeKeyViewModel.Action.SameKey
                val isSameSsidKey = viewModel.isSameApWarningNeeded(isSameKey)
                if (isSameSsidKey) {
                    val warning = strings.getString(R.string.modem_wifi_change_confirmation_text_warning_same_ap)
                    message.append(warning)
                }
                val confirmText = strings.getString(R.string.modem_wifi_change_confirmation_text)
                val messageText = message.append(confirmText).toString()
                val title = TextProvider(R.string.fragment_title_modem_wifi_change_key)
                val text = TextProvider(messageText)
                val buttons = arrayOf(
                    Popup.Button(R.string.ok, "change_confirm"),
                    Popup.Button(R.string.annulla, "dismiss")
                )
                val companion = Popup.Companion
                val popup = companion.multiple(title, text, buttons)
                viewModel.showPopup(popup, false)
                return kotlin.Unit
            }

            19 -> return ListMenuAdapter(payload as InfoPerTeFragment)
            21 -> {
                val fetchTask = payload as FirmwareVersionTask
                val clientBuilder = HttpClient.Builder()
                clientBuilder.connectTimeout(15L, TimeUnit.SECONDS)
                clientBuilder.readTimeout(15L, TimeUnit.SECONDS)
                clientBuilder.addInterceptor(LoggingInterceptor())
                clientBuilder.sslSocketFactory(TrustAllSocketFactory.socketFactory, TrustAllSocketFactory.trustAllManager)
                clientBuilder.hostnameVerifier = TrustAllSocketFactory.defaultConfig
                val client = HttpClient(clientBuilder)
                val reqBuilder = HttpRequest.Builder()
                reqBuilder.url(fetchTask.baseUrl)
                val response = client.newCall(HttpRequest(reqBuilder)).execute()
                val body = response.body
                val content = if (body != null) body.string() else null
                return content
            }

            else -> {
                val regexPattern = (payload as MatchRule).pattern
                if (regexPattern != null) {
                    val pattern = Regex(regexPattern, kotlin.text.RegexOption.IGNORE_CASE)
                    return pattern
                } else {
                    val nullPattern = null
                    return nullPattern
                }
            }
        }
    }
}
