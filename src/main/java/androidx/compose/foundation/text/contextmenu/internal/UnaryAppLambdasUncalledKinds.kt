package androidx.compose.foundation.text.contextmenu.internal

import app.util.ComponentFactory
import android.os.Looper
import androidx.compose.animation.core.HomeCardLambdas
import androidx.compose.animation.core.LineInfoErrorLambdas
import androidx.compose.animation.core.n2_2
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.staggeredgrid.e0_2
import androidx.compose.material3.SettingsRowClickLambda
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.runtime.MutableState
import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridItemScope
import androidx.compose.ui.graphics.g0_2
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.layout.q_2
import androidx.compose.ui.text.p_2
import coverage.CoverageRepository
import functional.Either
import functions.ResultMapper
import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.data.modem.ModemFlow
import it.ixdevex.centoottantasette.model.ModemLine
import it.ixdevex.centoottantasette.model.User
import it.ixdevex.centoottantasette.model.modem.ModemState
import it.ixdevex.centoottantasette.model.ui.Popup
import it.ixdevex.centoottantasette.server.response.modem.model.AGHostInfo
import it.ixdevex.centoottantasette.server.response.modem.model.AGSaveResponse
import it.ixdevex.centoottantasette.server.response.modem.model.WiFiChannel
import it.ixdevex.centoottantasette.server.response.modem.model.WifiBand
import it.ixdevex.centoottantasette.tracking.Const
import it.ixdevex.centoottantasette.ui.assistenza.ticket.open.TicketOpenViewModel
import it.ixdevex.centoottantasette.ui.base.BaseViewModel
import it.ixdevex.centoottantasette.ui.home.HomeFragmentViewModel
import it.ixdevex.centoottantasette.ui.home.ui.HomeItemContent
import it.ixdevex.centoottantasette.ui.home.ui.IndexedListMapper
import it.ixdevex.centoottantasette.ui.home.ui.ListIndexProbe
import it.ixdevex.centoottantasette.ui.lineselect.LineSelectViewModel
import it.ixdevex.centoottantasette.ui.modem.section.ModemViewModel
import it.ixdevex.centoottantasette.ui.modem.section.improve.ImproveSectionViewModel
import it.ixdevex.centoottantasette.ui.modem.section.improve.ModemImproveViewModel
import it.ixdevex.centoottantasette.ui.modem.section.wifi.coverage.WifiCoverageViewModel
import it.ixdevex.centoottantasette.ui.modem.section.wifi.network.detail.NetworkDetailViewModel
import it.ixdevex.centoottantasette.ui.settings.devicessync.DevicesSyncViewModel
import it.ixdevex.centoottantasette.ui.wizard.fwa.WizardFwaViewModel
import it.ixdevex.centoottantasette.ui.wizard.identification.ui.ListGetLambda
import it.ixdevex.centoottantasette.ui.wizard.identification.ui.PairListItemContent
import it.ixdevex.centoottantasette.ui.wizard.testslowinternet.TestWizardResultColors
import it.ixdevex.centoottantasette.ui.wizard.testslowinternet.TestWizardViewModel
import it.ixdevex.centoottantasette.ui.wizard.testslowinternet.TestWizardWifi
import java.math.BigDecimal
import java.math.RoundingMode
import kotlin.Pair
import kotlin.Triple
import kotlinx.coroutines.isActive
import logging.Logger
import app.helpers.ModemUtils
import modemutils.WifiUtils
import reactive.ReactiveStream
import app.dispatch2.ModemStateStore
import signal.SignalLevels
import storage.DeviceSyncStore
import tasks.ViewModelTask
import androidx.compose.foundation.text.modifiers.TextAnnotatedStringNode
import androidx.compose.ui.text.TextLayoutInput
import androidx.compose.ui.text.TextLayoutResult
import app.tracking.WifiConfigTrack

/**
 * Kinds of UnaryAppLambdas that nothing in the tree constructs (library internals that R8 merged into the
 * class), moved here unchanged from its when; nothing calls them.
 */
object UnaryAppLambdasUncalledKinds {
    fun kinds(kind: Int): Any? = when (kind) {
            0 -> {
                val owner = this.e as g_2
                val block = p1 as () -> Unit
                val view = owner.a
                // Run directly when already on the view's looper, otherwise post to it
                if (view.handler?.looper === Looper.myLooper()) {
                    block()
                } else {
                    view.handler?.post(ShowSoftInputRunnable(block, 0))
                }
                return Unit
            }
            2 -> {
                val ticketOpenViewModel = this.e as TicketOpenViewModel
                // A null list throws here instead of emitting an empty Show event.
                val list = (p1 as List<Nothing>?)!!
                ticketOpenViewModel.eventSubject.onNext(TicketOpenViewModel.TicketOpenEvent.Show(list))
                return Unit
            }
            4 -> {
                val lineSelectViewModel = this.e as LineSelectViewModel
                // True for every line whose CLI differs from the favourite one, so the favourite
                // line yields false.
                return ((p1 as Pair<*, *>).first as ModemLine).cli != lineSelectViewModel.linePreferences.favoriteLineCli()
            }
            6 -> {
                val modemImproveViewModel = this.e as ModemImproveViewModel
                modemImproveViewModel.showPopup(Popup.GNR, false)
                // The popup is shown first, then the view is reset to an empty list.
                modemImproveViewModel.stateSubject.onNext(ModemImproveViewModel.ImproveViewState.Show(emptyList()))
                return Unit
            }
            7 -> {
                val viewModel: BaseViewModel = this.e as ImproveSectionViewModel
                viewModel.showMessageRes(R.string.loading_generic, false)
                return Unit
            }
            8 -> {
                val wifiCoverageViewModel = this.e as WifiCoverageViewModel
                val response = (p1 as ModemState.Success).component1()
                val band = wifiCoverageViewModel.wifiSettings.getBand()
                wifiCoverageViewModel.currentBand = band
                val currentType: WiFiChannel.WifiType
                val otherType: WiFiChannel.WifiType
                // Any band other than GHz5, including unknown values, is handled as 2.4 GHz.
                when (band) {
                    WifiBand.GHz5 -> {
                        currentType = WiFiChannel.WifiType.Main5
                        otherType = WiFiChannel.WifiType.Main24
                        wifiCoverageViewModel.otherBand = WifiBand.GHz24
                    }
                    else -> {
                        currentType = WiFiChannel.WifiType.Main24
                        otherType = WiFiChannel.WifiType.Main5
                        wifiCoverageViewModel.otherBand = WifiBand.GHz5
                    }
                }
                // The !! throws if the channel list holds a null entry before a match is found.
                // With no matching channel the SSID becomes null.
                wifiCoverageViewModel.currentSsid = response.wiFiChannel.firstOrNull { WifiUtils.isOfType(it!!, currentType) }?.ssid
                wifiCoverageViewModel.otherSsid = response.wiFiChannel.firstOrNull { WifiUtils.isOfType(it!!, otherType) }?.ssid
                return Unit
            }
            11 -> {
                val testWizardViewModel = this.e as TestWizardViewModel
                val wifiInfo = testWizardViewModel.wifiInfoProvider
                val agHostInfo = p1 as AGHostInfo?
                if (agHostInfo != null) {
                    // Neither a host name nor a device reading means nothing usable was measured.
                    // This path reports an error and skips both the card update and notifyTestEnd.
                    if (agHostInfo.hostName == null && wifiInfo.rssi == 0) {
                        testWizardViewModel.onTestError(Triple(Const.ErrorInfo.Service.API_MODEM, Const.ErrorInfo.Error.ERROR, ""))
                    } else {
                        Logger.e(if (agHostInfo.hostName != null) agHostInfo.hostName + " rssi datamodel: " + agHostInfo.signalStrength + " rssi api: " + wifiInfo.rssi else "rssi api: " + wifiInfo.rssi)
                        val signalStrength = agHostInfo.signalStrength
                        // A zero signal from the modem falls back to the value read from the device
                        testWizardViewModel.rssi = (if (signalStrength == 0) wifiInfo.rssi else signalStrength).toInt()
                        testWizardViewModel.wifiCard.k(
                            TestWizardWifi(
                                WifiUtils.bandName(wifiInfo.wifiBand),
                                testWizardViewModel.wifiStatus(),
                                SignalLevels.rssiLabel(testWizardViewModel.rssi),
                                SignalLevels.rssiLevel(testWizardViewModel.rssi),
                                testWizardViewModel.rssiDescription(testWizardViewModel.rssi),
                                testWizardViewModel.wifiSpeed.toString() + "M",
                                (testWizardViewModel.speedEvaluation(testWizardViewModel.wifiSpeed?.toInt(), testWizardViewModel.lineSpeed?.toInt()).second as TestWizardResultColors).color,
                                testWizardViewModel.speedEvaluation(testWizardViewModel.wifiSpeed?.toInt(), testWizardViewModel.lineSpeed?.toInt()).first,
                                testWizardViewModel.pingResult.toString(),
                                (testWizardViewModel.pingEvaluation(testWizardViewModel.pingResult, null, testWizardViewModel.pingSummary, null).second as TestWizardResultColors).color,
                                testWizardViewModel.pingEvaluation(testWizardViewModel.pingResult, null, testWizardViewModel.pingSummary, null).first,
                                testWizardViewModel.pingInProgress
                            )
                        )
                        testWizardViewModel.notifyTestEnd()
                    }
                }
                return Unit
            }
            12 -> {
                val wizardFwaViewModel = this.e as WizardFwaViewModel
                val doubleValue = p1 as Double
                // The result is dropped unless the test scope is still active and a test is
                // running, so a late callback after cancellation changes nothing.
                if (wizardFwaViewModel.testScope.isActive && wizardFwaViewModel.uiState.value.activeTest != null) {
                    wizardFwaViewModel.setActualLoading(WizardFwaViewModel.TelephonySectionNavTestsActualLoading.NONE)
                    val speedResult = wizardFwaViewModel.speedResult
                    // Value divided by 1000 and rounded up to a whole number, e.g. 12345678.0
                    // gives 12345.678, then 12346. Going through the decimal string keeps the
                    // binary double expansion out of the rounding.
                    speedResult.roundedSpeed = BigDecimal((doubleValue / 1000).toString()).setScale(0, RoundingMode.UP).toInt()
                    // Divided by 1000000 and rounded up to one decimal, e.g. 12345678.0 gives
                    // 12.345678, then 12.4.
                    wizardFwaViewModel.updateSpeed(BigDecimal((doubleValue / 1000000).toString()).setScale(1, RoundingMode.UP))
                    // The follow-up task runs 1500 ms later on the view model's handler, only
                    // after the speed is stored.
                    wizardFwaViewModel.handler.postDelayed(ViewModelTask(wizardFwaViewModel, 6), 1500L)
                }
                return Unit
            }
            13 -> {
                val textNode = this.e as TextAnnotatedStringNode
                val results = p1 as MutableList<TextLayoutResult>
                val layoutResult = textNode.layoutCache.layoutOrNull
                val snapshot: TextLayoutResult?
                if (layoutResult != null) {
                    val input = layoutResult.layoutInput
                    // The layout input is rebuilt with the node's current style, and every other
                    // field comes from the cached input. The result can then be measured against
                    // the style now in effect.
                    val layoutInput = TextLayoutInput(
                        input.text,
                        textNode.style.copy(color = androidx.compose.ui.graphics.Color.Unspecified),
                        input.placeholders,
                        input.maxLines,
                        input.softWrap,
                        input.overflow,
                        input.density,
                        input.layoutDirection,
                        input.fontFamilyResolver,
                        input.constraints
                    )
                    snapshot = TextLayoutResult(layoutInput, layoutResult.multiParagraph, layoutResult.size)
                    results.add(snapshot)
                } else {
                    snapshot = null
                }
                // True only when a snapshot was appended. With no cached layout the list is left
                // untouched and false is returned.
                return snapshot != null
            }
            14 -> {
                val impl = this.e as net.mm2d.upnp.internal.impl.c_2
                (impl.n.b as n2_2).c(SettingsRowClickLambda(6, impl, p1))
                return Unit
            }
            15 -> {
                val viewModel: BaseViewModel = this.e as HomeFragmentViewModel
                viewModel.showMessageRes(R.string.send_request, true)
                return Unit
            }
            16 -> {
                val placeable = this.e as Placeable
                // The placeable is placed at the origin of its parent.
                (p1 as Placeable.PlacementScope).run { placeable.placeRelative(0, 0) }
                return Unit
            }
            17 -> {
                // A new view model is built on every call; the argument is ignored.
                return DevicesSyncViewModel(this.e as DeviceSyncStore)
            }
            18 -> {
                val repository = this.e as CoverageRepository
                val user = p1 as User
                val coverage = repository.createCoverage(user)
                val mapper = ResultMapper(LineInfoErrorLambdas(24), 25)
                // The coverage request is wrapped so that its result goes through the mapper.
                return io.reactivex.internal.operators.single.SingleMap(coverage, mapper)
            }
        // From UnaryAppLambdas, moved here later (unchanged): the else kind.
            99 /* the else kind */ -> {
                val modemFlow = this.e as ModemFlow
                // This branch also catches every selector above 18 and any negative one, so the
                // cast fails for values not built for it.
                return when (val either = p1 as Either<*, *>) {
                    is Either.Success<*> -> modemFlow.forCli(either.value as String)
                    is Either.Failure<*> -> {
                        Logger.e("onWifiCliDiscoveryFailed()")
                        // The cast throws if no current user is set.
                        val isLoggedIn = (ModemStateStore.userState.get() as User).isLoggedIn
                        val userLine = modemFlow.lineRepository.userLine
                        // A failed CLI lookup falls back in order: guest line when logged out,
                        // then the user's line, then a stream with an unknown-CLI state.
                        if (!isLoggedIn) {
                            modemFlow.forGuest(ModemUtils.guestLine(modemFlow.source), null, null, null)
                        } else if (userLine != null) {
                            modemFlow.forLine(userLine, true)
                        } else {
                            ReactiveStream.just(ModemState.unknownCli())
                        }
                    }
                }
            }
        // From UnaryAppLambdas, moved here later (unchanged): kind 3 (built only by HomeGridContent.java, out of the build).
            3 -> {
                val onClickHandler = this.e as HomeFragmentViewModel.OnClickHandler
                val scope = p1 as e0_2
                val items = onClickHandler.items
                val keyFactory = HomeCardLambdas(13)
                val size = items.size
                val key = IndexedListMapper(keyFactory, items)
                val contentType = ListIndexProbe(items)
                val content = HomeItemContent(items)
                // One item per element of the handler's list, with key, content type and content
                // all read from that same list.
                scope.items(size, key as (Int) -> Any, contentType as (Int) -> Any?, itemContent = ComposableLambdaImpl(-334987442, content, true) as @androidx.compose.runtime.Composable LazyStaggeredGridItemScope.(Int) -> Unit)
                return Unit
            }
        else -> null
    }
}
