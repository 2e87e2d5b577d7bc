package androidx.compose.foundation

import android.app.Dialog
import android.os.Bundle
import androidx.compose.foundation.lazy.layout.LazyLayoutSemanticsModifierNode
import app.ui.components.BaseActivity
import app.ui.components.GroupedAdapter
import fritz.FritzSoapResponse
import io.reactivex.internal.disposables.EmptyDisposable
import it.ixdevex.centoottantasette.model.LineAssistanceStatus
import it.ixdevex.centoottantasette.model.modem.UpnpEntry
import it.ixdevex.centoottantasette.server.response.modem.model.WiFiChannel
import it.ixdevex.centoottantasette.server.zte.response.SsdpResponse
import it.ixdevex.centoottantasette.ui.assistenza.ticket.open.CreateTicketFragment
import it.ixdevex.centoottantasette.ui.home.shortcuts.reorder.HomeShortcutModalViewModel
import it.ixdevex.centoottantasette.ui.modem.section.FwaShowPopupType
import it.ixdevex.centoottantasette.ui.modem.section.ModemSectionViewModel
import it.ixdevex.centoottantasette.ui.modem.section.checkup.ModemLineCheckupFragment
import it.ixdevex.centoottantasette.ui.modem.section.checkup.ModemLineCheckupViewModelFactory
import it.ixdevex.centoottantasette.ui.modem.section.improve.ImproveSuggestFragment
import it.ixdevex.centoottantasette.ui.modem.section.improve.ImproveSuggestViewModel
import it.ixdevex.centoottantasette.ui.modem.section.improve.ImproveWirelessFragment
import it.ixdevex.centoottantasette.ui.modem.section.testvelox.TestVeloxViewModel
import it.ixdevex.centoottantasette.ui.modem.section.wifi.diagnose.warning.WifiWarningFragment
import it.ixdevex.centoottantasette.ui.modem.section.wifi.diagnose.warning.WifiWarningViewModelFactory
import it.ixdevex.centoottantasette.ui.modem.section.wifi.wifichangeoperation.changekey.ChangeKeyFragment
import it.ixdevex.centoottantasette.ui.more.main.MoreFragment
import it.ixdevex.centoottantasette.ui.more.main.MoreFragmentViewModelFactory
import it.ixdevex.centoottantasette.ui.settings.GuideActivity
import java.util.concurrent.atomic.AtomicReference
import network.CredentialsHttpClient
import org.simpleframework.xml.core.Persister
import app.dispatch2.ModemStateStore

/**
 * Kinds of TicketAndGuideActions that nothing in the tree constructs (library internals that R8 merged into the
 * class), moved here unchanged from its when; nothing calls them.
 */
object TicketAndGuideActionsUncalledKinds {
    fun kinds(kind: Int): Any? = when (kind) {
            0 -> {
                (e as MagnifierNode).updateMagnifier()
                return Unit
            }
            1 -> {
                val state = e as androidx.compose.foundation.gestures.AnchoredDraggableState<Any?>
                // i.value wins when not null. Otherwise a non-NaN f.o() is looked up through
                // b().e, falling back to c.value. A NaN skips the lookup.
                return state.dragTarget ?: if (!state.offset.isNaN()) {
                    state.anchors.closestAnchor(state.offset) ?: state.currentValue
                } else {
                    state.currentValue
                }
            }
            3 -> return (e as LazyLayoutSemanticsModifierNode).state.scrollOffset
            4 -> {
                (e as TestVeloxViewModel).onEvent(TestVeloxViewModel.Event.Start)
                return Unit
            }
            6 -> return androidx.compose.runtime.mutableStateOf((e as HomeShortcutModalViewModel.ShortcutModalData).shortcuts)
            7 -> (e as ModemSectionViewModel).run {
                // The reboot popup needs a login, a user line and a saved cli equal to the current
                // line's cli. A null agSaveResponse fails the cli check and gives the
                // not-logged-in popup.
                fwaPopup.value = if (ModemStateStore.userState.get().isLoggedIn &&
                    ModemStateStore.lineState.get().userLine != null &&
                    agSaveResponse?.cli == ModemStateStore.lineState.get().cli
                ) {
                    FwaShowPopupType.FWA_ANTENNA_REQUEST_REBOOT
                } else {
                    FwaShowPopupType.FWA_NOT_LOGGED_IN
                }
                return Unit
            }
            8 -> (e as ModemLineCheckupFragment).run {
                return ModemLineCheckupViewModelFactory(modemManager, appStrings)
            }
            9 -> (e as ImproveSuggestFragment).run {
                return ImproveSuggestViewModel.ModemImproveViewModelFactory(modemRepository)
            }
            10 -> (e as ImproveWirelessFragment).run {
                return GroupedAdapter(this)
            }
            11 -> (e as WifiWarningFragment).run {
                return WifiWarningViewModelFactory(modemRepository)
            }
            12 -> (e as WiFiChannel).wifiType.run {
                return ChangeKeyFragment().apply {
                    arguments = Bundle().apply {
                        // this@run is wifiType, stored under "ap_type".
                        putSerializable("ap_type", this@run)
                    }
                }
            }
            13 -> (e as MoreFragment).run {
                return MoreFragmentViewModelFactory(
                    appStrings, apiGwRepository
                )
            }
            // getAndSet swaps in the empty disposable atomically, so the previous value is
            // disposed at most once even if this runs twice. A null previous value is skipped.
            14 -> {
                (e as AtomicReference<io.reactivex.disposables.Disposable?>).getAndSet(EmptyDisposable.INSTANCE)
                    ?.dispose()
                return Unit
            }
            15 -> return Dialog(e as BaseActivity)
            16 -> return (e as net.mm2d.upnp.internal.impl.f_2).h.values.toList()
            // A null a gives false without matching.
            17 -> (e as p5.k_2).a.let { return it != null && p5.k_2.r.matches(it) }
            18 -> return io.reactivex.subjects.BehaviorSubject.createDefault((e as androidx.compose.ui.autofill.a_2).c as s6.c_2)
            20 -> {
                val ip = (e as UpnpEntry).ip
                val requestBody = vl.w_2.a_2.a(FritzSoapResponse.requestXml, vl.q_2.a_2.a("text/xml"))
                val builder = FritzSoapResponse.requestBuilder
                // The address is built straight from the entry's ip on a fixed port and path.
                builder.e("http://" + ip + ":49000/upnp/control/fritzbox")
                builder.d("POST", requestBody)
                val responseBody = FritzSoapResponse.httpClient.a(vl.t_2(builder)).f().M
                // A missing response body is parsed as an empty string.
                return Persister().read(FritzSoapResponse::class.java, responseBody?.g() ?: "", false)
            }
        // From TicketAndGuideActions, moved here later (unchanged): the else kind.
            99 /* the else kind */ -> {
                val url = e as String
                val authClient = CredentialsHttpClient(Pair("admin", "admin"))
                var result = runCatching { CredentialsHttpClient.fetch(url) }
                // Fall back to a plain request when the first attempt fails.
                if (result.exceptionOrNull() != null) {
                    // A failed fetch is replaced by this request's status and body. getOrThrow
                    // below therefore never throws, and errors from this request propagate
                    // directly.
                    val builder = CredentialsHttpClient.requestBuilder(null, null)
                    builder.e(url)
                    builder.b()
                    val response = authClient.client().a(vl.t_2(builder)).f()
                    val statusCode = response.v
                    result = Result.success(Pair(statusCode, response.M?.g() ?: ""))
                }
                val (code, body) = result.getOrThrow()
                // Any status other than 200, from either attempt, throws before parsing.
                if (code != 200) {
                    throw Exception("Secure location response code: $code")
                }
                return Persister().read(SsdpResponse::class.java, body, false)
            }
        // From TicketAndGuideActions, moved here later (unchanged): kind 2 (the mouse-wheel channel drain of Compose, constructed
        // only in gestures/HostUtils.kt, a library copy out of the build).
            2 -> return kotlinx.coroutines.channels.g_2.a(
                (e as kotlinx.coroutines.channels.c_2).c()
            ) as androidx.compose.foundation.gestures.b0_2.a_2
        else -> null
    }
}
