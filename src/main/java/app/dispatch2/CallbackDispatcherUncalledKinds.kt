package app.dispatch2

import adapters.SubscribeConsumer
import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.compose.animation.core.SeekableTransitionState
import androidx.compose.animation.core.SlideOutLambdas
import androidx.compose.animation.core.LoginLaunchLambdas
import androidx.compose.foundation.ViewModelCallbacks
import androidx.compose.foundation.text.a1_2
import androidx.compose.foundation.text.i1_2
import androidx.compose.foundation.text.input.internal.ModemFieldHelpers
import androidx.compose.foundation.ScreenEventCallbacks
import androidx.compose.runtime.e3_2
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.p_2
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.text.font.g0_2
import androidx.compose.ui.text.font.k_2
import androidx.compose.ui.text.input.m_2
import app.modem.wifi.ChannelSelectionViewModel
import extensions.RxUtils
import io.reactivex.internal.operators.mixed.SingleFlatMapObservable
import io.reactivex.internal.operators.observable.i
import io.reactivex.internal.operators.single.e_2
import io.reactivex.internal.operators.single.j_2
import it.ixdevex.centoottantasette.data.modem.ModemManager
import it.ixdevex.centoottantasette.model.User
import it.ixdevex.centoottantasette.model.apigw.response.GetConsentsResponse
import it.ixdevex.centoottantasette.model.modem.AccessType
import it.ixdevex.centoottantasette.model.modem.ModemState
import it.ixdevex.centoottantasette.ui.assistenza.ticket.list.TicketListViewModel
import it.ixdevex.centoottantasette.ui.modem.section.improve.WifiPlusConfigState
import it.ixdevex.centoottantasette.ui.modem.section.improve.WifiPlusConfigurationViewModel
import it.ixdevex.centoottantasette.ui.modem.section.info.InfoModemFragmentViewModel
import it.ixdevex.centoottantasette.ui.modem.section.testInternetServices.TestInternetServicesViewModel
import it.ixdevex.centoottantasette.ui.modem.section.testfwaindoor.TestFwaIndoorViewModel
import it.ixdevex.centoottantasette.ui.modem.section.wifi.WifiModemFragmentViewModel
import it.ixdevex.centoottantasette.ui.modem.section.wifi.network.ChannelSelectionLoadingState
import it.ixdevex.centoottantasette.ui.startup.loading.StartupLoadingViewModel
import it.ixdevex.centoottantasette.ui.wizard.fwa.WizardFwaViewModel
import kotlinx.coroutines.flow.update
import mappers.FunctionAdapter
import notifications.ConsumerAdapter
import app.dispatch3.MultiFunction1
import app.dispatch3.NotificationViewModel
import result.AsyncState
import result.LoadedValue
import schedulers.AppSchedulers
import app.session.OfferLineUpdater
import streams.SingleResult
import streams.StateObservable
import app.tracking.ModemParams
import units.DensityConverter
import functional.Either

/**
 * Kinds 0-18, 20 of CallbackDispatcher that no caller in the tree constructs (library code that R8 merged in), moved
 * here unchanged from CallbackDispatcher; nothing calls them. Out of the build.
 */
object CallbackDispatcherUncalledKinds {
    fun kinds(kind: Int, target: Any?, p1: Any?): Any? = when (kind) {
            0 -> {
                @Suppress("UNCHECKED_CAST")
                val s = p1 as AsyncState<String?>
                @Suppress("UNCHECKED_CAST")
                val f = (target as DefaultValueCallback).target as () -> Any?
                if (s is LoadedValue) s.value else f.invoke()
            }
            1 -> {
                @Suppress("UNCHECKED_CAST")
                val r = p1 as Either<GetConsentsResponse, Throwable>
                val vm = target as NotificationViewModel
                when (r) {
                    is Either.Success -> {
                        // Only lines whose msisdn is already a key in stateCache survive. Any
                        // other line from the response is dropped, not added. Surviving entries
                        // get their cached push flag overwritten with the server value.
                        val items = r.value.lines
                            .filter { ModemStateStore.stateCache.keys.contains(it.msisdn) }
                            .onEach {
                                ModemStateStore.stateCache[it.msisdn] = it.pushEnabled
                            }
                            .map { NotificationViewModel.LineItem(it, MultiFunction1(0, vm, it)) }
                            .toList()
                        // The whole UiState is rebuilt. Loading, error and event are kept, and
                        // only the item list is replaced.
                        vm.state.update {
                            NotificationViewModel.UiState(it.isLoading, items, it.isError, it.errorMessage, it.event)
                        }
                        vm.refreshAlerts()
                    }
                    is Either.Failure -> {
                        // Alerts are refreshed on failure too, so a failed consents call still
                        // updates them, but the item list keeps its previous contents.
                        vm.refreshAlerts()
                    }
                }
                Unit
            }
            2 -> {
                // A null Long is stored as is.
                val p = p1 as Long?
                val vm = target as SeekableTransitionState
                vm.l = p
                Unit
            }
            3 -> {
                val v = p1 as Placeable.PlacementScope
                val vm = target as Placeable
                Placeable.PlacementScope.y(v, vm, 0, 0)
                Unit
            }
            4 -> {
                val m = p1 as m_2
                val vm = target as a1_2
                vm.r.b(m.a)
            }
            5 -> {
                val v = p1 as androidx.compose.ui.layout.q_2?
                @Suppress("UNCHECKED_CAST")
                val vm = target as MutableState<androidx.compose.ui.layout.q_2?>
                vm.setValue(v)
                Unit
            }
            6 -> {
                val pointerChange = p1 as p_2
                val vm = target as i1_2
                vm.d(ModemFieldHelpers.J(pointerChange, false))
                pointerChange.a()
                Unit
            }
            7 -> {
                val vm = target as DensityConverter
                vm.dpToPx(56)
            }
            8 -> {
                val v = p1 as Int
                val vm = target as e3_2
                vm.p(v)
                Unit
            }
            9 -> {
                val r = p1 as g0_2
                val vm = target as k_2
                vm.b(g0_2(null, r.b, r.c, r.d, r.e)).value
            }
            10 -> {
                val room = p1 as String
                val vm = target as TestFwaIndoorViewModel
                vm.updateTestState(TestFwaIndoorViewModel.TestState.LOADING, TestFwaIndoorViewModel.TestErrorReason.NONE)
                vm.trackTestEvent(TestFwaIndoorViewModel.TestTrackState.START_TEST)
                val testStream = vm.repository.runTest(room, true)
                val observed = i(testStream).d(AppSchedulers.observeScheduler)
                val onSubscribe = ConsumerAdapter(ViewModelCallbacks(ScreenEventCallbacks(vm, 6), 7), 6)
                RxUtils.subscribeWithResult(e_2(observed, onSubscribe), MultiFunction1(3, vm, room)).e()
                Unit
            }
            11 -> {
                val vm = target as StartupLoadingViewModel
                // The store flags are reset before the loading message is shown, so later steps
                // start with no CLI and nothing loaded.
                ModemStateStore.lastCli = ""
                ModemStateStore.configLoaded = false
                ModemStateStore.hintsLoaded = false
                ModemStateStore.initialized = true
                vm.setUiState(StartupLoadingViewModel.StartupLoadingUiState.Loading(it.ixdevex.centoottantasette.R.string.loading_config))
                Unit
            }
            12 -> {
                val vm = target as ChannelSelectionViewModel
                vm.loadingState2.setValue(ChannelSelectionLoadingState.LOADING_WIFI_OPTIMIZE)
                Unit
            }
            13 -> {
                val vm = target as TicketListViewModel
                vm.showMessageRes(it.ixdevex.centoottantasette.R.string.loading_generic, false)
                Unit
            }
            14 -> {
                val vm = target as WifiPlusConfigurationViewModel
                vm.configState.setValue(WifiPlusConfigState.LOADING_STATE)
                Unit
            }
            15 -> {
                val vm = target as InfoModemFragmentViewModel
                vm.showMessageRes(it.ixdevex.centoottantasette.R.string.modem_info_regman_request, false)
                Unit
            }
            16 -> {
                val c = p1 as Context
                val vm = target as TestInternetServicesViewModel
                // The context must be an Activity, or the cast throws.
                val activity = c as Activity
                val i = Intent()
                val p = vm.pingEntries()
                val pingSuggestion = arrayListOf<String>()
                for (s in p) {
                    pingSuggestion.add(when (s.host) {
                        // Success rates are compared as strings. For the gateway, "100" gives P1,
                        // "0" gives U1, and any other text, such as "99", gives P2.
                        vm.gatewayHost -> if (s.result.successRate == "100") "P1" else if (s.result.successRate == "0") "U1" else "P2"
                        // For the DNS server, any rate other than exactly "100" gives U1.
                        vm.dnsServer.host -> if (s.result.successRate == "100") "P1" else "U1"
                        else -> if (s.result.isReachable && s.result.successRate != "100") "U1" else "P3"
                    })
                }
                // Both branches return RESULT_OK and finish. The only difference is the trailing
                // "P3", added when every non-gateway entry has completed. This includes the case
                // of no non-gateway entries, since all() is true on an empty list.
                if (p.filterNot { it.host == vm.gatewayHost }.all { it.result.isCompleted }) {
                    pingSuggestion.add("P3")
                    activity.setResult(Activity.RESULT_OK, i.putStringArrayListExtra("pingSuggestion", pingSuggestion))
                    activity.finish()
                }
                else {
                    activity.setResult(Activity.RESULT_OK, i.putStringArrayListExtra("pingSuggestion", pingSuggestion))
                    activity.finish()
                }
                Unit
            }
            17 -> {
                val p = p1 as ModemParams
                val vm = target as WifiModemFragmentViewModel
                vm.modemParams = p
                Unit
            }
            18 -> {
                val v = p1 as Int
                val vm = target as WizardFwaViewModel
                // Rebuilt without "event", so it falls back to its default value.
                vm.uiState.update {
                    // The selection keeps its options and title, and only the chosen value becomes
                    // v.
                    WizardFwaViewModel.UiState(
                        step = it.step,
                        isLoading = it.isLoading,
                        error = it.error,
                        progress = it.progress,
                        canContinue = it.canContinue,
                        selection = WizardFwaViewModel.Selection(it.selection.options, it.selection.title, v),
                        result = it.result
                    )
                }
                Unit
            }
            20 -> {
                val p = p1 as ModemState
                val vm = target as ModemManager
                // The stored alias must hold a User, or the cast throws.
                val u = ModemStateStore.userAlias.get() as User
                // The user's lines are fetched only for a Success state with Local access, a
                // logged-in user, and acotelToProbe returning true for its CLI. Every other case
                // re-emits the state unchanged.
                if (p is ModemState.Success) {
                    if (p.accessType == AccessType.Local) {
                        if (u.isLoggedIn()) {
                            if (u.acotelToProbe(p.response.cli)) {
                                val repository = vm.generalApiRepository
                                val cli = p.response.cli
                                // When the repository is unavailable, a failed Either takes the
                                // place of the call, so the rest of the chain still runs and sees
                                // a failure.
                                val lines = if (!repository.isUnavailable()) {
                                    repository.api.getUserLinesReduced(cli)
                                } else {
                                    SingleResult.of(Either.Failure(Exception()))
                                }
                                val updated = RxUtils.mapSuccess(lines, OfferLineUpdater(u, 1))
                                val mapped = j_2(updated, androidx.compose.ui.graphics.colorspace.ChannelAndIpcpFilters(20))
                                val subscribed = e_2(mapped, SubscribeConsumer(SlideOutLambdas(19), 26))
                                val r = SingleFlatMapObservable(RxUtils.observeOnDefault(subscribed), FunctionAdapter(LoginLaunchLambdas(p, 23), 6))
                                return r
                            }
                        }
                    }
                }
                return StateObservable.of(p)
            }
        else -> null
    }
}
