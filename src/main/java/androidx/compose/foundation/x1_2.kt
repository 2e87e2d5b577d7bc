/*
 * Runs one of many deferred actions, chosen by c, on the captured object e: setting node fields,
 * reading values from gesture, lazy layout and pager state, a focus-requester branch, passing the
 * consumer login route to p5.h_2.a, building view model factories from fragment fields, opening
 * the Wi-Fi test fragment, a call that may throw CameraAccessExceptionCompat, and choosing a Size
 * by the largest p0.a_2.a key. The factories read the fragment's repository and providers when
 * invoke runs, not when x1_2 is built. Each branch casts e to its own type, so an e that does not
 * match c fails with ClassCastException.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package androidx.compose.foundation

import android.content.Context
import android.util.Size

import androidx.camera.camera2.internal.compat.CameraAccessExceptionCompat
import androidx.compose.foundation.lazy.layout.LazyLayoutSemanticsModifierNode
import androidx.compose.foundation.pager.PagerState

import app.helpers.AppLauncher
import it.ixdevex.centoottantasette.server.response.modem.model.WiFiChannel
import it.ixdevex.centoottantasette.ui.home.HomeFragmentViewModel
import it.ixdevex.centoottantasette.ui.login.ui.LoginScreen
import it.ixdevex.centoottantasette.ui.modem.section.phone.PhoneModemFragment
import it.ixdevex.centoottantasette.ui.modem.section.phone.PhoneModemViewModelFactory
import it.ixdevex.centoottantasette.ui.modem.section.wifi.test.intro.WifiTestFragment
import it.ixdevex.centoottantasette.ui.modem.section.wifi.test.intro.WifiTestViewModelFactory
import it.ixdevex.centoottantasette.ui.modem.section.wifi.wifichangeoperation.changessid.ChangeSsidFragment
import it.ixdevex.centoottantasette.ui.modem.section.wifi.wifichangeoperation.changessid.ChangeSsidViewModelFactory

import java.util.ArrayList

import kotlin.Pair

// Bodies of several zero-argument lambdas; [c] selects which one runs on [e].
class x1_2(val e: Any, val c: Int) : () -> Any? {
    override fun invoke(): Any? {
        return when (c) {
            0 -> {
                val node = e as y1_2
                // The lookup result is cast to a nullable h1_2 and stored in M0; N0 gets its a()
                // value, or null when the lookup found nothing.
                val provider = androidx.compose.ui.node.d_2.a(node, i1_2.a) as h1_2?
                node.M0 = provider
                node.N0 = provider?.a()
                Unit
            }
            1 -> {
                val node = e as androidx.compose.foundation.gestures.f_2
                Pair(node.b(), node.e.value)
            }
            2 -> {
                // Returns B0.a() minus B0.c() as a Float; for example, 10 and 3 give 7.0f, because
                // the subtraction happens before the conversion.
                val node = e as LazyLayoutSemanticsModifierNode
                (node.B0.a() - node.B0.c()).toFloat()
            }
            3 -> {
                val pagerState = e as PagerState
                if (pagerState.k.b()) pagerState.t.r() else pagerState.l()
            }
            4 -> {
                (e as androidx.compose.foundation.text.i1_2).onStop()
                Unit
            }
            5 -> {
                val node = e as androidx.compose.foundation.text.input.internal.g_2
                val state = node.E0
                val focusRequester = node.K0
                // When state.b() is false, focusRequester is passed to t_2.a; otherwise b() is
                // called on state.c if it is set. Both paths return true.
                if (!state.b()) {
                    androidx.compose.ui.focus.t_2.a(focusRequester)
                } else {
                    state.c?.b()
                }
                true
            }
            6 -> {
                (e as Function0<*>).invoke()
                Unit
            }
            7 -> {
                p5.h_2.a(e as p5.r_2, LoginScreen.CONSUMER.route)
                Unit
            }
            8 -> {
                val fragment = e as PhoneModemFragment
                val modemRepo = fragment.modemRepository
                PhoneModemViewModelFactory(modemRepo)
            }
            9 -> {
                val fragment = e as WifiTestFragment
                val modemRepo = fragment.modemRepository
                val wifiProvider = fragment.wifiInfoProvider
                val context = fragment.requireContext()
                // isSupported is evaluated on each invoke, and requireContext throws if the
                // fragment is not attached at that moment.
                val supported = AppLauncher.isSupported(context)
                WifiTestViewModelFactory(modemRepo, wifiProvider, supported)
            }
            10 -> {
                val fragment = e as ChangeSsidFragment
                // Null arguments, a missing ap_type or a null value reach error and throw
                // IllegalStateException; a value of another type throws ClassCastException from
                // the cast.
                val wifiType = fragment.arguments?.getSerializable("ap_type") as WiFiChannel.WifiType?
                    ?: error("Missing argument: wifi type")
                val repository = fragment.modemRepository
                val wifiInfoProvider = fragment.wifiInfoProvider
                val appStrings = fragment.appStrings
                ChangeSsidViewModelFactory(repository, wifiType, wifiInfoProvider, appStrings)
            }
            11 -> {
                val node = e as p5.k_2
                // Reading value forces the lazy h; a null pair or a null first element yields a
                // new empty ArrayList.
                val pair = (node.h as Lazy<*>).value as Pair<*, *>?
                (pair?.first as List<*>?) ?: ArrayList<Any?>()
            }
            12 -> {
                val context = e as Context
                HomeFragmentViewModel.openFragment(context, WifiTestFragment::class.java.name, null)
                Unit
            }
            13 -> {
                val request = e as u.g_2
                try {
                    // A CameraAccessExceptionCompat from this call is not passed on; the result of
                    // e_2.h is thrown in its place.
                    request.d.b(request.c)
                } catch (accessException: CameraAccessExceptionCompat) {
                    throw androidx.compose.foundation.gestures.snapping.e_2.h(accessException)
                }
            }
            else -> {
                // Picks the first size with the largest area, or null when there is none.
                val candidates = (e as v.e1_2).d.value as List<*>
                if (candidates.isEmpty()) {
                    null
                } else {
                    // Each element must be a Size, or the cast inside the selector throws; among
                    // equal keys, the earliest element is kept.
                    candidates.maxByOrNull { p0.a_2.a(it as Size) } as Size?
                }
            }
        }
    }

    /**
     * Only context is captured, and the kind is fixed to 12, so invoke opens the Wi-Fi test
     * fragment from that context.
     */
    constructor(model: HomeFragmentViewModel, context: Context) : this(context, 12)
}
