/*
 * Bundles many unrelated zero-argument callbacks into one class: each instance holds a captured
 * target and an integer kind, and invoke casts the target to the type that kind expects, runs that
 * branch and returns its result. A target of the wrong type makes the cast throw
 * ClassCastException, and kinds outside 0 to 17 fall through to the else branch. Kind 12 is the
 * only one that accepts a null target. Some branches only read state and return a value, while
 * others change the target or build new objects such as fragments, view-model factories and
 * adapters.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package androidx.compose.animation.core

import android.app.Activity
import android.os.Bundle
import androidx.compose.foundation.gestures.ScrollableNode
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.text.TextLinkScope
import androidx.compose.runtime.State
import androidx.fragment.app.Fragment
import app.dispatch3.FunctionDispatcher
import it.ixdevex.centoottantasette.model.LineAssistanceStatus
import it.ixdevex.centoottantasette.server.response.modem.model.AGUsbInfo
import it.ixdevex.centoottantasette.ui.assistenza.ticket.open.CreateTicketFragment
import it.ixdevex.centoottantasette.ui.modem.section.usbdetails.UsbDetailsFragment
import it.ixdevex.centoottantasette.ui.modem.section.usbdetails.UsbDetailsViewModelFactory
import it.ixdevex.centoottantasette.ui.modem.section.wifi.WifiModemFragmentViewModel
import it.ixdevex.centoottantasette.ui.modem.section.wifi.diagnose.backup.WifiBackupAdapter
import it.ixdevex.centoottantasette.ui.modem.section.wifi.diagnose.backup.WifiBackupFragment
import it.ixdevex.centoottantasette.ui.modem.section.wifi.repeater.RepeaterDetailFragment
import it.ixdevex.centoottantasette.ui.startup.loading.StartupLoadingViewModel
import java.io.File
import java.lang.reflect.Modifier
import java.net.URI
import java.util.Collections

/**
 * Zero-argument callbacks; [kind] selects which one [invoke] runs on [target].
 */
class ActionDispatcher(val target: Any?, val kind: Int) : () -> Any? {
    override fun invoke(): Any? = when (kind) {
        // Yields true when any of three checks holds: the first pair of values differ, the long is
        // anything but Long.MIN_VALUE, or the flag is exactly true, with a null flag counting as
        // false.
        0 -> (target as Transition<*>).let { it ->
            it.d.value != it.a.a() || it.g.b() != Long.MIN_VALUE || it.h.value == true
        }
        1 -> (target as ScrollableNode).z0
        2 -> (target as LazyListState).j().f()
        // If the state value is null, the right side becomes null through the safe calls, so the
        // result is true only when b is null too.
        3 -> (target as TextLinkScope).let { it ->
            it.b == (it.a.value as v2.t_2?)?.a?.a
        }
        4 -> (target as androidx.compose.foundation.text.contextmenu.modifier.k_2).let {
            if (it.z0) androidx.compose.foundation.text.contextmenu.modifier.a(it) else l1.c_2.b
        }
        // The call's result is discarded and this kind always returns true.
        5 -> (target as androidx.compose.foundation.text.input.internal.g_2).let { it.I0.d(true); true }
        // loadClass throws ClassNotFoundException and getMethod throws NoSuchMethodException when
        // the class or method is missing, so this branch returns false only when both exist and
        // the check fails.
        6 -> (target as androidx.window.layout.e_2).let { it ->
            val fd = it.c.e as java.lang.ClassLoader
            val wec = fd.loadClass("androidx.window.extensions.WindowExtensions") as java.lang.Class<*>
            val method = wec.getMethod("getWindowLayoutComponent") as java.lang.reflect.Method
            val returnType = it.b()
            // The return type must be exactly the class given by b(), compared by identity, and a
            // subtype does not match.
            Modifier.isPublic(method.getModifiers()) && (method.getReturnType() == returnType)
        }
        // Runs each stored producer in list order and concatenates their lists, then swaps in an
        // empty list so each batch is drained once. A later invoke with no new batches returns an
        // empty list.
        7 -> (target as coil3.c_2).let { it ->
            val batches = it.e
            val results = ArrayList<Any?>()
            for (i in 0 until batches.size) {
                results.addAll((batches[i] as () -> List<*>)())
            }
            it.e = emptyList()
            results
        }
        // The message falls back to an empty string when the map has no MAIL entry or its
        // messageFault is null.
        8 -> (target as LineAssistanceStatus).let { status ->
            CreateTicketFragment.newInstance(
                CreateTicketFragment.Companion.TicketType(
                    CreateTicketFragment.Companion.TicketType.Type.FAULT,
                    LineAssistanceStatus.Type.MAIL,
                    status.typeStatusMap[LineAssistanceStatus.Type.MAIL]?.messageFault ?: ""
                )
            )
        }
        9 -> (target as UsbDetailsFragment).let {
            // checkNotNull throws IllegalStateException with this message when there are no
            // arguments or the stored value is not an AGUsbInfo.
            val usbInfo = checkNotNull(it.arguments?.getSerializable("usb_info") as? AGUsbInfo) {
                "Missing argument: usb info"
            }
            UsbDetailsViewModelFactory(it.modemRepository, usbInfo)
        }
        10 -> (target as WifiModemFragmentViewModel.Event.OpenRepeaterDetail).let { wifiDetailEvent ->
            val fragment: Fragment = RepeaterDetailFragment()
            // The repeater id reaches the new fragment only through its arguments, under the key
            // extra_id.
            fragment.arguments = Bundle().apply { putString("extra_id", wifiDetailEvent.id) }
            fragment
        }
        11 -> (target as WifiBackupFragment).let {
            WifiBackupAdapter(
                it
            )
        }
        // With a null target nothing happens, and the if expression yields Unit either way.
        12 -> (target as Activity?).let {
            if (it != null) {
                it.finish()
            }
        }
        13 -> (target as StartupLoadingViewModel).let {
            it.onFingerprintToggled(false)
            Unit
        }
        14 -> (target as (String) -> Unit).let {
            val backToRepeaterWizard = "myapp://repeaterwizard/modem/wifi"
            // Passes a fixed deep-link string to the captured callback and returns the callback's
            // Unit.
            it(backToRepeaterWizard)
        }
        15 -> (target as mm.g_2).let {
            val (cl, fileSystem) = it.k to it.v
            // Directory roots on the class path
            val functionDispatchers = Collections.list(cl.getResources("")).mapNotNull { url ->
                if (url.protocol == "file") {
                    // Only file: URLs are kept, each turned into a path string through its URI,
                    // and other protocols are dropped.
                    Pair(fileSystem, lm.t_2.a_2.a(File(url.toURI()).toString()))
                } else {
                    null
                }
            }

            // Jar roots, found through their manifests
            val jarUrlPrefix = "jar:file:"
            val mavenDispatchers = Collections.list(cl.getResources("META-INF/MANIFEST.MF")).mapNotNull { url ->
                val urlString = url.toString()
                // For a URL like jar:file:/x/a.jar!/META-INF/MANIFEST.MF, the bang index marks the
                // end of the jar location, and substring(4, bangIndex) drops the leading jar: to
                // give file:/x/a.jar.
                val bangIndex = if (urlString.startsWith(jarUrlPrefix)) urlString.indexOf("!") else -1
                if (bangIndex != -1) {
                    val jarPath = lm.t_2.a_2.a(File(URI.create(urlString.substring(4, bangIndex))).toString())
                    Pair(mm.l_2.c(jarPath, fileSystem, FunctionDispatcher(22)), mm.g_2.L)
                } else {
                    null
                }
            }

            // Directory entries come first in the result, followed by jar entries, each in class
            // loader order.
            functionDispatchers + mavenDispatchers
        }
        16 -> (target as p5.h_2).let { cls ->
            val allDestinations = if (cls.g) {
                // Counts entries that are not p5.n_2 instances, for example three entries with one
                // p5.n_2 gives 2, and yields 0 when g is false.
                cls.b.f.count { it.e !is p5.n_2 }
            } else 0
            // More than one counted entry is needed, so 0 or 1 passes false.
            val showFragment = allDestinations > 1
            cls.f.f(showFragment)
            Unit
        }
        17 -> (target as State<*>).let {
            // Any Number value is accepted, and only strictly positive values give true, so 0,
            // negatives and NaN give false.
            val elevation = (it.value as Number).toFloat()
            elevation > 0.0f
        }
        else -> (target as androidx.compose.ui.text.h_2).e
            .maxByOrNull { (it as v2.i).a.b() }
            .let { widest -> (widest as v2.i?)?.a?.b() ?: 0.0f }
    }
}
