@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "INVISIBLE_SETTER")
package androidx.compose.animation.core

import android.app.Activity
import android.os.Build
import android.util.Size
import android.widget.CheckedTextView
import androidx.compose.foundation.AbstractClickableNode
import androidx.compose.foundation.IndicationNodeFactory
import androidx.compose.foundation.LocalIndication
import androidx.compose.ui.node.currentValueOf
import androidx.compose.foundation.pager.PagerState
import androidx.fragment.app.Fragment
import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.server.response.modem.model.WiFiChannel
import it.ixdevex.centoottantasette.ui.assistenza.ticket.report.TicketReportFragment
import it.ixdevex.centoottantasette.ui.login.ui.LoginScreen
import it.ixdevex.centoottantasette.ui.modem.section.wifi.wifichangeoperation.changekey.ChangeKeyFragment
import it.ixdevex.centoottantasette.ui.modem.section.wifi.wifichangeoperation.changekey.ChangeKeyViewModelFactory
import it.ixdevex.centoottantasette.ui.modem.section.wifi.wifichangeoperation.changessid.ChangeSsidFragment
import java.math.BigInteger
import ticket.TicketReportDelegate

// Kinds of ChannelDetailLambdas that nothing in the tree constructs, moved here unchanged from ChannelDetailLambdas.kt.
object ChannelDetailLambdasUncalledKinds {
    fun kinds(kind: Int, e: Any?): Any? {
        val target = e
        return when (kind) {
            0 -> {
                val state = target as j_2
                state.L = false
                Unit
            }
            1 -> {
                val node = target as AbstractClickableNode
                val resolved = node.currentValueOf(LocalIndication)
                // Only u0_2 factories are accepted. Any other resolved value is passed, with its
                // description, to f1.d_2.a, and if that call returns, the cast below throws.
                if (resolved !is IndicationNodeFactory) {
                    androidx.compose.foundation.internal.throwIllegalArgumentException("clickable only supports IndicationNodeFactory instances provided to LocalIndication, but Indication was provided instead. Either migrate the Indication implementation to implement IndicationNodeFactory, or use the other clickable overload that takes an Indication parameter, and explicitly pass LocalIndication.current there. The Indication instance provided here was: "
                            + resolved)
                }
                val oldFactory = node.localIndicationNodeFactory
                val newFactory = resolved as IndicationNodeFactory
                node.localIndicationNodeFactory = newFactory
                // No reset happens on the first assignment (oldFactory null) or when the same
                // factory is set again. Only a real swap discards the old node.
                if (oldFactory != null && newFactory != oldFactory) {
                    val old = node.indicationNode
                    // A reset runs when a node M0 exists, and also when none exists but T0 is
                    // false.
                    if (old != null || !node.lazilyCreateIndication) {
                        if (old != null) node.undelegate(old)
                        node.indicationNode = null
                        node.initializeIndicationAndInteractionSourceIfNeeded()
                    }
                }
                Unit
            }
            2 -> {
                val state = target as PagerState
                val currentPageExists = state.k.b()
                state.k(if (currentPageExists) {
                    val flingVel = state.s.r()
                    // -1 means no recorded fling target, so the target page comes from how far the
                    // current page is offset.
                    if (flingVel != -1) {
                        flingVel
                    } else {
                        val offset = Math.abs(state.m())
                        // The threshold is a page fraction capped at 0.5. For example, with p() =
                        // 1000 and V0 = 200, it is min(200, 500) / 1000 = 0.2.
                        val threshold = Math.abs(Math.min(state.q.V0(androidx.compose.foundation.pager.m0_2.a), state.p() / 2.0f) / state.p().toFloat())
                        if (offset >= threshold) {
                            // Once past the threshold, G decides whether to move to e + 1 or stay
                            // on e.
                            if (state.G.value as Boolean) state.e + 1 else state.e
                        } else state.l()
                    }
                } else {
                    state.l()
                })
            }
            3 -> {
                val mgr = target as androidx.compose.foundation.text.selection.i0_2
                mgr.c()
            }
            4 -> {
                val session = target as androidx.compose.foundation.text.i1_2
                session.onCancel()
                Unit
            }
            5 -> {
                val anim = target as s1.r_2
                // This stays at 0.3 until the animation reaches 1.0. A NaN value also gives 0.3,
                // because the comparison is false.
                if (!(anim.invoke() >= 1.0f)) 0.3f else 1.0f
            }
            6 -> {
                val fab = target as androidx.compose.runtime.q_2
                fab.R()
            }
            7 -> {
                val fragment = target as Fragment
                // This yields null when the arguments are absent or hold a value of another type.
                fragment.arguments?.getSerializable("ap_type") as? WiFiChannel.WifiType
            }
            9 -> {
                val owner = target as TicketReportFragment
                TicketReportDelegate(owner)
            }
            10 -> {
                val frag = target as androidx.navigation.NavController
                frag.navigate(LoginScreen.BUSINESS.route)
                Unit
            }
            11 -> {
                val editorFragment = target as ChangeKeyFragment
                // Unlike the plain read in branch 7, a missing or mismatched type fails here with
                // IllegalStateException.
                val wifiType = editorFragment.arguments?.getSerializable("ap_type") as? WiFiChannel.WifiType
                    ?: throw IllegalStateException("Missing argument: wifi type")
                ChangeKeyViewModelFactory(editorFragment.modemRepository, wifiType, editorFragment.wifiInfoProvider, editorFragment.appStrings)
            }
            12 -> {
                val switcher: Fragment = target as ChangeSsidFragment
                val noneView = switcher.view?.findViewById<CheckedTextView>(R.id.other_action_none)
                val sameNameView = switcher.view?.findViewById<CheckedTextView>(R.id.other_action_same_name)
                val suffixView = switcher.view?.findViewById<CheckedTextView>(R.id.other_action_add_suffix)
                // The order is fixed: none, same name, suffix. An entry is null when the view is
                // not created or lacks that id.
                listOf(noneView, sameNameView, suffixView)
            }
            13 -> {
                val activity = target as Activity?
                activity?.finish()
                Unit
            }
            15 -> {
                val wrapper = target as l6.i
                // This packs c, e and k into consecutive 32-bit slots, with c highest. For
                // example, c = 1, e = 2, k = 3 gives 2^64 + 2·2^32 + 3. Because toLong
                // sign-extends, a negative value sets every higher bit.
                BigInteger.valueOf(wrapper.c.toLong())
                    .shiftLeft(32).`or`(BigInteger.valueOf(wrapper.e.toLong()))
                    .shiftLeft(32).`or`(BigInteger.valueOf(wrapper.k.toLong()))
            }
            16 -> {
                val lazy = lazyOf((target as androidx.navigation.NavDeepLink).fragArgsAndRegex) as Lazy<*>
                (lazy.value as Pair<*, *>?)?.second as String?
            }
            17 -> {
                val camera = target as u.g_2
                val ranges = w.b_2.a(camera.g.value as androidx.camera.camera2.internal.compat.i)
                // The API 33 condition is checked after the ranges are resolved and before they
                // are converted.
                o2.c_2.o("DynamicRangesCompat can only be converted to DynamicRangeProfiles on API 33 or higher.",
                    Build.VERSION.SDK_INT >= 33)
                ranges.a.a()
            }
        // From ChannelDetailLambdas, moved here later (unchanged): the else kind.
            99 /* the else kind */ -> {
                val target = e
                val cam = target as v.e1_2
                val highSpeedVideoSizes: Array<Size>? = cam.a.c().a.a.highSpeedVideoSizes
                // Null sizes become an empty list, so callers never receive null.
                if (highSpeedVideoSizes != null) ak.o_2.k0(highSpeedVideoSizes) else emptyList<Size>()
            }
            else -> null
        }
    }
}
