@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package app.dispatch3

import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.Window
import androidx.cardview.widget.CardView
import androidx.compose.animation.core.Transition
import androidx.compose.animation.core.SettingsFingerprintLambdas
import androidx.compose.animation.core.HomeCardLambdas
import androidx.compose.animation.core.x1_2
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.c0_2
import androidx.compose.foundation.lazy.layout.l1_2
import androidx.compose.foundation.lazy.layout.LogoutAndCoverageCallbacks
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.d0_2
import androidx.compose.foundation.ViewModelCallbacks
import androidx.compose.foundation.text.i1_2
import androidx.compose.foundation.text.selection.y_2
import androidx.compose.material3.d2_2
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.ui.layout.f1_2
import androidx.compose.ui.platform.InspectorInfo
import app.ui.components.ValueCallback2
import adapters.SingleMapper
import app.util.ComponentFactory
import app.api.DisserviziApi
import app.api.GatewayService
import app.api.SmbAuthService
import app.api.UrlUtils
import app.ticket.AssistanceBox
import functions.ObservableMapper
import gesture.PressEvent
import app.net.interceptor.LoggingInterceptor
import ui.settings.SettingsMenuViewModel
import app.dispatch2.ModemStateStore
import app.ui2.SystemBarsController
import app.tracking.ModemParams
import app.tracking.WifiTrack
import unnamed.ListUtils
import unnamed.SpaceItem
import app.helpers.DataUtils
import app.helpers.getGatewayAddress
import it.ixdevex.centoottantasette.extensions.applySchedulers
import io.reactivex.internal.operators.mixed.SingleFlatMapObservable
import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.data.modem.ModemDiscovery
import it.ixdevex.centoottantasette.data.modem.ModemFlow
import it.ixdevex.centoottantasette.data.modem.ModemManager
import it.ixdevex.centoottantasette.data.repository.GwRepository
import it.ixdevex.centoottantasette.model.Line
import it.ixdevex.centoottantasette.model.LineAssistanceStatus
import it.ixdevex.centoottantasette.model.ModemLine
import it.ixdevex.centoottantasette.model.User
import it.ixdevex.centoottantasette.model.sameMac
import it.ixdevex.centoottantasette.model.apigw.toApiGwEitherSingle
import it.ixdevex.centoottantasette.model.apigw.toItaltelEitherSingle
import it.ixdevex.centoottantasette.model.apigw.request.ItaltelBody
import it.ixdevex.centoottantasette.model.apigw.response.GetConnectedDevicesResponse
import it.ixdevex.centoottantasette.model.apigw.response.GetConsistencies
import it.ixdevex.centoottantasette.model.apigw.response.MultipleFaultsResponse
import it.ixdevex.centoottantasette.model.config.response.Config
import it.ixdevex.centoottantasette.model.modem.ModemState
import it.ixdevex.centoottantasette.model.modem.WizardState
import it.ixdevex.centoottantasette.model.ui.Action
import it.ixdevex.centoottantasette.server.response.modem.model.DeviceInfo
import it.ixdevex.centoottantasette.ui.assistenza.AssistanceViewModel
import it.ixdevex.centoottantasette.ui.assistenza.ticket.list.TicketListFragmentViewModel
import app.ui.components.AdapterItem
import it.ixdevex.centoottantasette.ui.home.HomeFragmentViewModel
import it.ixdevex.centoottantasette.ui.main.MainActivity
import it.ixdevex.centoottantasette.ui.modem.section.checkup.CheckupItem
import it.ixdevex.centoottantasette.ui.modem.section.checkup.ModemCheckupClickListener
import it.ixdevex.centoottantasette.ui.modem.section.checkup.ModemLineCheckupFragment
import it.ixdevex.centoottantasette.ui.modem.section.devices.detail.DeviceDetailsViewModel
import it.ixdevex.centoottantasette.ui.modem.section.improve.ImproveViewModel
import it.ixdevex.centoottantasette.ui.modem.section.testvelox.ui.ResultItemContent
import it.ixdevex.centoottantasette.ui.modem.section.traffic.ConnectedDeviceScoreComparator
import it.ixdevex.centoottantasette.ui.modem.section.traffic.DevicesTrafficViewModel
import it.ixdevex.centoottantasette.ui.modem.section.traffic.TrafficListItem
import it.ixdevex.centoottantasette.ui.modem.section.usb.UsbModemViewModel
import it.ixdevex.centoottantasette.ui.modem.section.wifi.coverage.WifiCoverageViewModel
import it.ixdevex.centoottantasette.ui.modem.section.wifi.diagnose.backup.WifiBackupViewModel
import it.ixdevex.centoottantasette.ui.modem.section.wifi.network.detail.NetworkDetailViewModel
import it.ixdevex.centoottantasette.ui.modem.section.wifi.wifichangeoperation.changessid.ChangeSsidViewModel
import it.ixdevex.centoottantasette.ui.startup.loading.StartupLoadingViewModel
import java.util.concurrent.TimeUnit
import kotlin.jvm.internal.Ref
import kotlin.math.abs
import kotlin.math.roundToLong
import org.simpleframework.xml.core.Persister
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.simplexml.SimpleXmlConverterFactory

/** Kinds of LambdaDispatcher2 that nothing in the tree constructs, moved out of the class unchanged. */
object LambdaDispatcher2UncalledKinds {
    fun kinds(caseIndex: Int, captured: Any?, p: Any?): Any? = when (caseIndex) {
            0 -> {
                val __this__ = captured as NotificationViewModel
                __this__.resetLoading()
                Unit
            }
            1 -> {
                val transition = captured as Transition<*>
                x1_2.a(transition)
            }
            2 -> {
                val paddingValues = captured as PaddingValues
                p as InspectorInfo
                p.properties.set("paddingValues", paddingValues)
                Unit
            }
            3 -> {
                val state = captured as PagerState
                val delta = p as Float
                // Returns how much of the delta was used. This is the full delta unless the target
                // page was clamped to the allowed range, in which case only the clamped distance
                // is reported.
                var consumed = delta
                val currentPosition = androidx.collection.c_2.q(state)
                // Worked example: a carried remainder of 0.3 plus a delta of 2.4 gives 2.7, which
                // rounds to 3. The remainder stored back is then -0.3, so rounding error never
                // builds up across calls.
                val accumulated = state.i_3 + consumed
                val rounded = accumulated.roundToLong()
                // the fractional part is kept for the next scroll
                state.i_3 = accumulated - rounded
                // A delta below 0.0001 in magnitude moves nothing and is reported back unchanged.
                if (!(abs(consumed) < 0.0001f)) {
                    val target = currentPosition + rounded
                    // The target is clamped to state.h..state.g. Any difference between target and
                    // coerced marks the scroll as cut short.
                    val coerced = target.coerceIn(state.h, state.g)
                    val wasCoerced = target != coerced
                    val scrolled = coerced - currentPosition
                    val scrolledFloat = scrolled.toFloat()
                    state.j = scrolledFloat
                    // The direction flags are only updated on a real move, so a zero-step scroll
                    // keeps the last direction.
                    if (abs(scrolled) != 0L) {
                        state.G.setValue(scrolledFloat > 0.0f)
                        state.H.setValue(scrolledFloat < 0.0f)
                    }
                    val layoutInfo = state.p.getValue() as d0_2
                    val scrolledInt = scrolled.toInt()
                    val negated = -scrolledInt
                    // The fast path shifts the existing layout by the opposite of the scrolled
                    // amount. If a previous layout exists and cannot be shifted as well, both are
                    // dropped and the slower path below is used.
                    var shifted = layoutInfo.m(negated)
                    if (shifted != null) {
                        val previous = state.b
                        if (previous != null) {
                            val previousShifted = previous.m(negated)
                            if (previousShifted != null) {
                                state.b = previousShifted
                            } else {
                                shifted = null
                            }
                        }
                    }
                    if (shifted != null) {
                        state.h(shifted, state.a, true)
                        l1_2.b(state.C)
                    } else {
                        val scrollPosition = state.d
                        val owner = scrollPosition.a
                        val fraction = scrollPosition.c
                        // A zero divisor gives a page delta of 0 instead of an infinite or NaN
                        // fraction.
                        val pageDelta = if (owner.q() == 0) 0.0f else scrolledInt.toFloat() / owner.q()
                        fraction.k(fraction.o() + pageDelta)
                        (state.y.getValue() as f1_2?)?.l()
                    }
                    consumed = if (wasCoerced) scrolled.toFloat() else delta
                }
                consumed
            }
            4 -> {
                (captured as i1_2).a((p as PressEvent).offset, y_2.a_2.a)
                Unit
            }
            5 -> {
                val currentBounds = captured as MutableState<Any?>
                currentBounds.value = p
                Unit
            }
            6 -> {
                val __this__ = captured as StartupLoadingViewModel
                val config = p as Config
                // Push registration runs only while the preference says it has not succeeded. Case
                // 10 sets that preference, so a failure is retried on the next config load.
                if (!__this__.prefs.ruRegistrationDone) {
                    val registration = __this__.gwRepository.registerPushNotification()
                    val callback = CallbackDispatcher(__this__, 6)
                    val wrapper = FunctionWrapper(callback, 7)
                    io.reactivex.internal.operators.single.SingleMap(registration, wrapper).applySchedulers().subscribe()
                }
                ModemStateStore.configState.update(config)
                val id = config.omniture.appId
                __this__.emitEvent(StartupLoadingViewModel.StartupLoadingEvent.ConfigureOmniture(id))
                val apiManager = __this__.apiManager
                val caCerts = config.caCerts
                // the API clients are rebuilt only when the certificates changed
                if (!apiManager.caCerts.certs.containsAll(caCerts.certs)
                    || !caCerts.certs.containsAll(apiManager.caCerts.certs)
                    || apiManager.caCerts.enabled != caCerts.enabled
                ) {
                    // The certificates are stored first, then every provider is rebuilt, and only
                    // then does each repository take its provider's new api. Reversing these steps
                    // would leave a repository holding a client built with the old certificates.
                    apiManager.caCerts = caCerts
                    apiManager.wsApiProvider.rebuild()
                    apiManager.esplatApiProvider.rebuild()
                    apiManager.monitoringApiProvider.rebuild()
                    apiManager.dimonMonitoringApiProvider.rebuild()
                    apiManager.apiGwProvider.rebuild()
                    apiManager.smbApiProvider.rebuild()
                    apiManager.esplatRepository.api = apiManager.esplatApiProvider.api
                    apiManager.wsRepository.api = apiManager.wsApiProvider.api
                    apiManager.monitoringRepository.api = apiManager.monitoringApiProvider.api
                    apiManager.dimonMonitoringRepository.api = apiManager.dimonMonitoringApiProvider.api
                    apiManager.apiGwRepository.api = apiManager.apiGwProvider.api
                    apiManager.smbRepository.api = apiManager.smbApiProvider.api
                }
                // The disruption client is built on the base URL of disruptionUrl, with 45-second
                // timeouts and an XML converter. The request path is the full URL with that base
                // removed.
                val urlBase = config.configUrls.disruptionUrl
                val baseUrl = UrlUtils.extractBaseUrl(urlBase)
                val builder = Retrofit.Builder()
                builder.baseUrl(UrlUtils.extractBaseUrl(baseUrl))
                val persister = Persister()
                builder.addConverterFactory(SimpleXmlConverterFactory.create(persister))
                builder.addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                val clientBuilder = OkHttpClient.Builder()
                val unit = TimeUnit.SECONDS
                clientBuilder.connectTimeout(45L, unit)
                clientBuilder.readTimeout(45L, unit)
                clientBuilder.addInterceptor(LoggingInterceptor())
                builder.client(clientBuilder.build())
                (
                    builder.build()
                        .create(DisserviziApi::class.java)
                        .fetchDisservizi(urlBase.replace(UrlUtils.extractBaseUrl(urlBase), ""))
                ).applySchedulers()
            }
            7 -> {
                val descriptor = captured as kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
                val index = p as Int
                "${descriptor.getElementName(index)}: ${descriptor.getElementDescriptor(index).serialName}"
            }
            8 -> {
                val __this__ = captured as AssistanceViewModel
                val triple = p as Triple<*, *, *>
                val user = triple.component1() as User
                val line = triple.component2() as ModemLine
                val status = triple.component3() as LineAssistanceStatus
                // Branch order matters. A status already fetched for this same line, and not
                // flagged for refresh, is reused before login or line checks run. Only after that
                // are logged-out users, a missing user line, and users whose lines are all None
                // handled.
                when {
                    status.line != null && status.line == line.userLine && !status.needRefresh() -> {
                        // hintsLoaded is a shared flag, so the toast appears once however many
                        // times this state is rebuilt.
                        if (!ModemStateStore.hintsLoaded) {
                            ModemStateStore.hintsLoaded = true
                            __this__.effectSubject.onNext(AssistanceViewModel.Effect.ShowToast(0))
                        }
                        __this__.loadingSubject.onNext(AssistanceViewModel.LoadingState.Hidden)
                        AssistanceViewModel.LineState.LoggedIn(
                            AssistanceBox.LineStatusBox(
                                line.userLine!!,
                                status
                            )
                        )
                    }
                    !user.isLoggedIn -> {
                        AssistanceViewModel.LineState.LoggedOut(
                            AssistanceBox.LogoutBox()
                        )
                    }
                    line.userLine == null -> {
                        AssistanceViewModel.LineState.NotUserLine(
                            AssistanceBox.NoUserLineBox()
                        )
                    }
                    user.lines.filter {
                        it.type != Line.Type.None
                    }.isEmpty() -> {
                        AssistanceViewModel.LineState.NoLine(
                            AssistanceBox.NoLineBox()
                        )
                    }
                    else -> {
                        // When no usable status exists yet, an empty one is shown at once, and the
                        // line reload is posted 200 ms later on the main thread. userLine cannot
                        // be null here, because the branch above already returned for that case.
                        Handler(Looper.getMainLooper())
                            .postDelayed({
                                __this__.onModemLineChanged(line)
                            }, 200L)
                        AssistanceViewModel.LineState.LoggedIn(
                            AssistanceBox.LineStatusBox(
                                line.userLine!!,
                                LineAssistanceStatus()
                            )
                        )
                    }
                }
            }
            9 -> {
                val __this__ = captured as TicketListFragmentViewModel
                val result = p as List<AdapterItem<*>>
                // Loading is cleared before the list is shown, so the UI never shows both at once.
                __this__.resetLoading()
                __this__.stateSubject.onNext(TicketListFragmentViewModel.UiState.Show(result))
                Unit
            }
            10 -> {
                val activity = captured as MainActivity
                when (p as functional.Either<*, *>) {
                    is functional.Either.Success<*> -> {
                        timber.log.Timber.i("Push notification registration OK")
                        // On success the push login is also registered. On failure the flag is
                        // reset to false, so case 6 tries registration again.
                        activity.prefs.ruRegistrationDone = true
                        activity.generalApiRepository.registerPushLogin(false)
                    }
                    is functional.Either.Failure<*> -> {
                        timber.log.Timber.i("Push notification registration failed")
                        activity.prefs.ruRegistrationDone = false
                        io.reactivex.Single.just(functional.Either.Failure(GwRepository.PushRegistrationException))
                    }
                }
            }
            12 -> {
                val __this__ = captured as DeviceDetailsViewModel
                __this__.showMessageRes(R.string.modem_device_wol_loading, false)
                Unit
            }
            13 -> {
                val viewModel = captured as ImproveViewModel
                val line = p as ModemLine
                val helper = viewModel.helper
                val cli = line.cli
                val list = listOf("ALL")
                // Business and consumer lines send the same LIST ["ALL"] body through different
                // services and paths.
                if (!helper.isBusiness()) {
                    val service = helper.gwRepository.api as GatewayService
                    val body = ItaltelBody.body(cli, "")
                    body.addResource("LIST", list)
                    service.listCustomerOperations("api/v1/my-tim-modem/operations/list", body)
                        .toItaltelEitherSingle()
                } else {
                    val service = helper.smbRepository.api as SmbAuthService
                    val body = ItaltelBody.body(cli, "")
                    body.addResource("LIST", list)
                    service.listCustomerOperations("cbe/bu/tim/modem/operations/list", body)
                        .toItaltelEitherSingle()
                }
            }
            14 -> {
                val list = captured as List<*>
                val scope = p as c0_2
                val keyFactory = HomeCardLambdas(16)
                val size = list.size
                val key = d2_2(keyFactory, list)
                val contentType = androidx.compose.runtime.i1_2(list, 1)
                val content = ResultItemContent(list)
                scope.b(size, key, contentType, ComposableLambdaImpl(802480018, content, true))
                Unit
            }
            15 -> {
                val model = captured as DevicesTrafficViewModel
                val captions = model.captions
                val connectedDevices = model.connectedDevices
                val pair = p as Pair<*, *>
                val success = pair.component1() as ModemState.Success
                val type = pair.component2() as DevicesTrafficViewModel.AdapterType
                val items: ArrayList<Any?>
                when (type) {
                    DevicesTrafficViewModel.AdapterType.Traffic -> {
                        val lanDevices = success.response.host.lanDevices
                        items = ListUtils.create("lanDevices", lanDevices)
                        val devicesList: List<GetConnectedDevicesResponse.ConnectedDevices> =
                            connectedDevices.devicesList ?: emptyList()
                        // Min and max traffic are taken on a log10 scale. Values of 0 or less get
                        // 1 added first, so 0 maps to log10(1) = 0 rather than minus infinity. For
                        // example, 1000 maps to 3.
                        val minTraffic = devicesList.minOfOrNull { it.traffic.toFloat() }
                        val maxTraffic = devicesList.maxOfOrNull { it.traffic.toFloat() }
                        val minTrafficLog = if (minTraffic != null) {
                            Math.log10((if (minTraffic > 0.0f) minTraffic else minTraffic + 1).toDouble()).toFloat()
                        } else {
                            0.0f
                        }
                        val maxTrafficLog = if (maxTraffic != null) {
                            if (maxTraffic > 0.0f) {
                                Math.log10(maxTraffic.toDouble()).toFloat()
                            } else {
                                Math.log10((maxTraffic + 1).toDouble()).toFloat()
                            }
                        } else {
                            0.0f
                        }
                        items.add(DevicesTrafficViewModel.buildHeader(connectedDevices))
                        for (device in devicesList.sortedWith(ComparatorDispatcher(1))) {
                            val oldDevice = lanDevices.firstOrNull { it.getMACAddress().sameMac(device.mac) }
                            val trafficLog = Math.log10(
                                (if (device.traffic.toFloat() > 0.0f) {
                                    device.traffic.toFloat()
                                } else {
                                    device.traffic.toFloat() + 1
                                }).toDouble()
                            ).toFloat()
                            // A device counts as a router only when its LAN entry, matched by MAC,
                            // has type "Host" and its device class has a caption.
                            val isRouter = oldDevice?.deviceType == "Host" && captions[device.deviceClass] != null
                            // A score of "0.000" or an empty score means it is still being
                            // calculated.
                            val isScoreCalculating = device.score == "0.000" || device.score.isEmpty()
                            // The score is clamped to 1.0..10.0. String.format uses the default
                            // locale and may write "7,5", so commas are turned back into dots for
                            // toFloat. Text that cannot be parsed falls back to "1.0".
                            val score = runCatching {
                                if (device.score.toFloat() < 1.0f) {
                                    "1.0"
                                } else if (device.score.toFloat() > 10.0f) {
                                    "10.0"
                                } else {
                                    String.format("%.1f", device.score.toFloat()).replace(",", ".")
                                }
                            }.getOrNull() ?: "1.0"
                            val name = DevicesTrafficViewModel.deviceName(oldDevice) ?: device.hostname
                            val deviceType = oldDevice?.deviceType ?: "Host"
                            val traffic = Triple(
                                device.traffic.toFloat(),
                                minTraffic ?: 0.0f,
                                maxTraffic ?: 0.0f
                            )
                            val siftedTrafficLog = Triple(trafficLog, minTrafficLog, maxTrafficLog)
                            val scale = DevicesTrafficViewModel.TrafficFormatter.format(device.traffic.toFloat())
                            val unit = TimeUnit.SECONDS
                            // Uptime in seconds is formatted as hours and remaining minutes. For
                            // example, 3725 s becomes "01h 02'".
                            val uptime = String.format(
                                "%02dh %02d'",
                                unit.toHours(device.uptime.toLong()),
                                unit.toMinutes(device.uptime.toLong())
                                    - TimeUnit.HOURS.toMinutes(unit.toHours(device.uptime.toLong()))
                            )
                            items.add(
                                TrafficListItem.TrafficItem(
                                    device.mac,
                                    name,
                                    deviceType,
                                    traffic,
                                    siftedTrafficLog,
                                    scale,
                                    uptime,
                                    isRouter,
                                    isScoreCalculating,
                                    score.toFloat(),
                                    Action.Generic("action_open_device", device.mac)
                                )
                            )
                        }
                        // The wizard entry is always the last item in both adapter types.
                        items.add(
                            TrafficListItem.WizardItem(
                                Action.Wizard("action_wizard", WizardState.IdentificationDevicesWizard)
                            )
                        )
                    }
                    else -> {
                        val lanDevices = success.response.host.lanDevices
                        items = ListUtils.create("lanDevices", lanDevices)
                        // Here the header comes before the device loop, and devices are ordered by
                        // ConnectedDeviceScoreComparator instead of ComparatorDispatcher(1).
                        items.add(DevicesTrafficViewModel.buildHeader(connectedDevices))
                        val devicesList: List<GetConnectedDevicesResponse.ConnectedDevices> =
                            connectedDevices.devicesList ?: emptyList()
                        for (device in devicesList.sortedWith(ConnectedDeviceScoreComparator())) {
                            val oldDevice = lanDevices.firstOrNull { it.getMACAddress().sameMac(device.mac) }
                            val isRouter = oldDevice?.deviceType == "Host" && captions[device.deviceClass] != null
                            val score = runCatching {
                                // Unlike the traffic list, scores below 1 are shown as "0.0" here.
                                // Unparseable scores still become "1.0".
                                if (device.score.toFloat() < 1.0f) {
                                    "0.0"
                                } else if (device.score.toFloat() > 10.0f) {
                                    "10.0"
                                } else {
                                    String.format("%.1f", device.score.toFloat()).replace(",", ".")
                                }
                            }.getOrNull() ?: "1.0"
                            val name = DevicesTrafficViewModel.deviceName(oldDevice) ?: device.hostname
                            val deviceType = oldDevice?.deviceType ?: "Host"
                            items.add(
                                TrafficListItem.DeviceItem(
                                    device.mac,
                                    name,
                                    deviceType,
                                    score.toFloat(),
                                    isRouter,
                                    Action.Generic("action_open_device", device.mac)
                                )
                            )
                        }
                        items.add(
                            TrafficListItem.WizardItem(
                                Action.Wizard("action_wizard", WizardState.IdentificationDevicesWizard)
                            )
                        )
                    }
                }
                items
            }
            16 -> {
                val __this__ = captured as UsbModemViewModel
                __this__.showMessageRes(R.string.modem_info_regman_request, false)
                Unit
            }
            17 -> {
                val model = captured as WifiCoverageViewModel
                val tracker = p as ModemParams
                model.tracker = tracker
                ComponentFactory.trackError(WifiTrack.WifiCoverageTrack.coverage("", tracker))
                Unit
            }
            18 -> {
                val __this__ = captured as WifiBackupViewModel
                val modemParams = __this__.modemParams
                // Tracking is skipped when no modem params are known, but the loading message is
                // still shown.
                if (modemParams != null) {
                    ComponentFactory.trackError(WifiTrack.WifiBackupTrack.backupList("Restore", modemParams))
                }
                __this__.showMessageRes(R.string.wifi_wifi_backup_restore_loading_message, false)
                Unit
            }
            19 -> {
                val __this__ = captured as NetworkDetailViewModel
                __this__.stateSubject.onNext(p as NetworkDetailViewModel.State.ShowItems)
                Unit
            }
            20 -> {
                val __this__ = captured as ChangeSsidViewModel
                __this__.showMessageRes(R.string.modem_change_ssid_loading_new, false)
                Unit
            }
            21 -> {
                val __this__ = captured as HomeFragmentViewModel
                __this__.showMessageRes(R.string.send_request, true)
                Unit
            }
            22 -> {
                val window = captured as Window
                SystemBarsController(window)
            }
            23 -> {
                val lineStatus = captured as LineAssistanceStatus
                val either = p as functional.Either<*, *>
                // A failed fault lookup adds an empty parameter list, so the same status object is
                // returned either way.
                val params = when (either) {
                    is functional.Either.Success<*> -> (either.value as MultipleFaultsResponse.Fault).params
                    is functional.Either.Failure<*> -> ArrayList<MultipleFaultsResponse.Param>()
                }
                lineStatus.addLights(params)
                lineStatus
            }
            24 -> {
                (captured as Collection<*>).contains(p)
            }
            25 -> {
                val updatedUser = captured as Ref.ObjectRef<*>
                val consistencies = p as GetConsistencies
                // The user is read from the ref when invoked, not when captured, so a user
                // assigned to the ref later is the one updated.
                User.updateProfileLines(updatedUser.element as User, consistencies)
            }
            26 -> {
                val flow = captured as ModemFlow
                val command = p as ModemFlow.LoadCommand
                val logger = timber.log.Timber.Forest
                // Each LoadCommand maps to one stream of states. LoadNothing maps its reason to
                // the matching error state without any network call.
                logger.d("executeLoadCommand: $command")
                val states = when (command) {
                    is ModemFlow.LoadCommand.LoadNothing -> {
                        val error = when (command.reason) {
                            ModemFlow.LoadCommand.LoadNothing.Reason.LoginRequired -> ModemState.requireLogin()
                            ModemFlow.LoadCommand.LoadNothing.Reason.UserHasNoLines -> ModemState.userHasNoLines()
                            ModemFlow.LoadCommand.LoadNothing.Reason.Unknown -> ModemState.unknownModem()
                        }
                        io.reactivex.Observable.just(error)
                    }
                    is ModemFlow.LoadCommand.LoadLine -> flow.loadLine(command.line)
                    is ModemFlow.LoadCommand.DiscoverLine -> {
                        logger.d("discoverLineAndDecide(null)")
                        val modemRepository = flow.modemRepository
                        val apiRepository = modemRepository.generalApiRepository
                        val ip2cli = if (!apiRepository.isBusiness()) {
                            val holder = apiRepository.gwRepository
                            // When logged out, no ip2cli request is made. A failed either is
                            // produced instead, so the chain still goes through its mapper.
                            if ((ModemStateStore.userState.get() as User).isLoggedIn) {
                                (holder.api as GatewayService).ip2cli("api/modemmngr/ip2cli").toApiGwEitherSingle()
                            } else {
                                io.reactivex.Single.just(functional.Either.Failure(Throwable()))
                            }
                        } else {
                            // Business lines query ip2cli through the SMB service and path. The
                            // login check is the same.
                            val holder = apiRepository.smbRepository
                            if ((ModemStateStore.userState.get() as User).isLoggedIn) {
                                (holder.api as SmbAuthService).ip2cli("cbe/bu/tim/modem/ip2cli").toApiGwEitherSingle()
                            } else {
                                io.reactivex.Single.just(functional.Either.Failure(Throwable()))
                            }
                        }
                        val mapper = SingleMapper(androidx.compose.foundation.lazy.FwaTestErrorHandler(modemRepository, 18), 5)
                        val mapped = io.reactivex.internal.operators.single.SingleMap(ip2cli, mapper)
                        val flatMapper = ObservableMapper(
                            androidx.compose.foundation.text.contextmenu.internal.UnaryAppLambdas(flow, 19),
                            25
                        )
                        SingleFlatMapObservable(mapped, flatMapper)
                    }
                    is ModemFlow.LoadCommand.LoadBroadband -> flow.loadBroadband(command.line, false)
                    is ModemFlow.LoadCommand.LoadStatus -> flow.loadModemStatus(command.line)
                    is ModemFlow.LoadCommand.LoadDiscovered -> {
                        // A discovered modem is loaded against the current gateway address, with
                        // an empty DeviceInfo.
                        val gatewayAddress = getGatewayAddress(flow.context)
                        flow.loadFromDiscoveredModem(
                            gatewayAddress,
                            ModemDiscovery.DiscoveredModem(command.modemType, DeviceInfo(), true),
                            command.address,
                            command.cli,
                            command.serial,
                            true,
                            command.model
                        )
                    }
                }
                states.startWith(ModemState.Loading(ModemState.Loading.Step.Generic)).subscribeOn(io.reactivex.schedulers.Schedulers.io())
            }
            27 -> {
                val __this__ = captured as ModemManager
                __this__.modemRepository.modemStateStore.refreshAll()
                Unit
            }
        else -> null
    }
}
