package androidx.compose.foundation

import android.app.ActivityManager
import android.content.Context
import android.net.Uri
import android.net.wifi.WifiManager
import android.os.Build
import android.os.Bundle
import android.view.Window
import androidx.compose.foundation.lazy.layout.LazyLayoutSemanticsModifierNode
import auth.ModemAuthClient
import app.modem.wifi.ChannelSelectionFragment
import com.burgstaller.okhttp.digest.Credentials
import app.ui.components.ListMenuAdapter
import app.ui.components.TextProvider
import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.model.LineAssistanceStatus
import it.ixdevex.centoottantasette.model.apigw.response.ListCustomerOperationResponse
import it.ixdevex.centoottantasette.model.ui.Popup
import it.ixdevex.centoottantasette.server.response.modem.model.WiFiChannel
import it.ixdevex.centoottantasette.ui.assistenza.ticket.open.CreateTicketFragment
import it.ixdevex.centoottantasette.ui.modem.section.devices.detail.DeviceDetailsViewModel
import it.ixdevex.centoottantasette.ui.modem.section.improve.ImproveOptimizedCompleteFragment
import it.ixdevex.centoottantasette.ui.modem.section.improve.ImproveWirelessFragment
import it.ixdevex.centoottantasette.ui.modem.section.improve.WifiImproveViewModel
import it.ixdevex.centoottantasette.ui.more.main.MoreFragment
import it.ixdevex.centoottantasette.ui.more.wps.WpsDialogFragment
import it.ixdevex.centoottantasette.ui.more.wps.WpsViewModelFactory
import it.ixdevex.centoottantasette.utils.WifiStateMonitor
import java.security.MessageDigest
import java.util.LinkedHashMap
import java.util.regex.Pattern
import kotlin.math.abs

/**
 * Kinds of ModemSectionActions that nothing in the tree constructs (library internals that R8 merged into the
 * class), moved here unchanged from its when; nothing calls them.
 */
object ModemSectionActionsUncalledKinds {
    /** The value each kind reads, as the field of the same name held it in ModemSectionActions. */
    var e: Any? = null

    fun kinds(kind: Int): Any? = when (kind) {
            0 -> {
                val node = e as MagnifierNode
                node.sourceCenterInRoot
            }
            1 -> {
                val node = e as androidx.compose.foundation.gestures.AnchoredDraggableState<Any?>
                val fraction1 = node.anchors.positionOf(node.settledValue)
                val fraction2 = node.anchors.positionOf(node.targetValue)
                val differenceMagnitude = abs(fraction2 - fraction1)
                // A span of 1e-6 or less, or NaN, counts as fully reached (1) so the division
                // below never runs on a near-zero or NaN span.
                if (java.lang.Float.isNaN(differenceMagnitude) || differenceMagnitude <= 1.0E-6f) {
                    1f
                } else {
                    // For example, fraction1 0.2, fraction2 0.6 and node.d() 0.4 give (0.4 - 0.2)
                    // / 0.4 = 0.5.
                    val relPosition = (node.requireOffset() - fraction1) / (fraction2 - fraction1)
                    // Results within 1e-6 of either end snap to exactly 0 or 1, so float noise
                    // never leaves the value just short of an end.
                    if (relPosition < 1.0E-6f) 0f else if (relPosition > 0.999999f) 1f else relPosition
                }
            }
            2 -> (e as LazyLayoutSemanticsModifierNode).state.maxScrollOffset
            // A null value throws IllegalStateException instead of returning null.
            3 -> (e as androidx.compose.runtime.MutableState<*>).value as androidx.compose.ui.layout.LayoutCoordinates?

                ?: error("Required value was null.")
            4 -> b.i.o(e as b.i)
            5 -> (e as b.v_2).a_2()
            6 -> {
                val loader = e as coil3.j_2.a_2
                val memoryCacheBuilder = y6.b_2.a_2()
                val context = loader.a
                // Share of memory given to the image cache: 0.2 by default, 0.15 on low-RAM
                // devices.
                var percent = 0.2
                try {
                    val activityManager = z3.a_2.getSystemService(context, ActivityManager::class.java)!!
                    // Low-RAM devices get a smaller memory cache.
                    if (activityManager.isLowRamDevice) {
                        percent = 0.15
                    }
                } catch (ignored: Exception) {
                }
                // The negated comparisons reject NaN as well as values outside [0.0, 1.0].
                if (!(0.0 <= percent) || !(percent <= 1.0)) {
                    throw IllegalArgumentException("percent must be in the range [0.0, 1.0].")
                }
                memoryCacheBuilder.a = y6.a_2(percent, context)
                val weakCache = y6.f_2()
                // The factory was set just above, so this throw only guards the builder's nullable
                // field.
                val sizeFactory = memoryCacheBuilder.a ?: throw IllegalStateException("maxSizeBytesFactory == null")
                // The factory runs once here, so the size is fixed when the cache is built.
                val maxSize = (sizeFactory.invoke() as Number).toLong()
                val strongCache = y6.e_2(maxSize, weakCache)
                // The same weak cache goes to the strong cache and to the combined cache.
                y6.d_2(strongCache, weakCache)
            }
            7 -> {
                val provider = (e as e2.j_2).k
                // Without a provider there is nothing to save, so the result is null.
                if (provider != null) {
                    val map = kotlin.collections.a_2.J() as Map<*, *>
                    val pairs = if (map.isEmpty()) {
                        arrayOf<Pair<String, Any?>>()
                    } else {
                        val list = ArrayList<Pair<String, Any?>>(map.size)
                        for ((key, value) in map) {
                            androidx.compose.ui.graphics.vector.h_2.f(key as String, value, list)
                        }
                        list.toTypedArray()
                    }
                    val bundle = h4.c_2.a(*pairs)
                    // The provider writes into the bundle, and an empty bundle is reported as
                    // null.
                    provider.c(bundle)
                    if (!bundle.isEmpty) bundle else null
                } else {
                    null
                }
            }
            8 -> {
                val source = e as gl.f_2
                a2.i.H(source, source.k)
            }
            10 -> (e as List<*>).size
            11 -> {
                (e as Function0<*>).invoke()
                Unit
            }
            13 -> {
                val fragment = e as ImproveWirelessFragment
                val modemRepo = fragment.modemRepository
                val generalApiRepo = fragment.generalApiRepository
                WifiImproveViewModel.Factory(modemRepo, generalApiRepo)
            }
            16 -> {
                val fragment = e as MoreFragment
                ListMenuAdapter(fragment)
            }
            17 -> {
                val fragment = e as WpsDialogFragment
                // The application context keeps the manager from holding on to the fragment's
                // activity.
                val wifiManager = fragment.requireActivity().applicationContext.getSystemService("wifi") as WifiManager
                WpsViewModelFactory(wifiManager)
            }
            19 -> {
                val monitor = e as WifiStateMonitor
                monitor.context.applicationContext.getSystemService("wifi") as WifiManager
            }
            20 -> {
                val device = e as net.mm2d.upnp.internal.impl.a_2
                nl.a_2(device)
            }
            21 -> {
                // Builds one matching regex per query parameter of the URI pattern.
                val entry = e as p5.k_2
                val pattern = entry.a
                val result = LinkedHashMap<String, Any>()
                // When e is false no regex is built and the map stays empty; LinkedHashMap keeps
                // the URI's parameter order.
                if (entry.e.value as Boolean) {
                    val uri = Uri.parse(pattern)
                    for (part in uri.queryParameterNames) {
                        val builder = StringBuilder()
                        val values = uri.getQueryParameters(part)
                        // A repeated parameter cannot map to one regex, so it is rejected.
                        if (values.size > 1) {
                            throw IllegalArgumentException("Query parameter $part must only be present once in $pattern. To support repeated query parameters, use an array type for your argument and the pattern provided in your URI will be used to parse each query parameter instance.")
                        }
                        // With no value, g is set and the parameter name itself is used as the
                        // template.
                        val pn = values.firstOrNull() ?: run {
                            entry.g = true
                            part
                        }
                        var m = p5.k_2.n.find(pn)
                        var start = 0
                        val argRegex = p5.k_2.a_2()
                        while (m != null) {
                            // Group 1 holds the argument name, collected in the order the
                            // arguments appear.
                            val argName = m.groups[1]!!.value
                            argRegex.b.add(argName)
                            if (m.range.first > start) {
                                val literal = pn.substring(start, m.range.first)
                                // Quoting makes regex characters in the literal text match
                                // literally.
                                builder.append(Pattern.quote(literal))
                            }
                            // Each argument becomes an optional lazy group matching any
                            // characters, line breaks included, so an absent value still matches.
                            builder.append("([\\s\\S]+?)?")
                            start = m.range.last + 1
                            m = m.next()
                        }
                        if (start < pn.length) {
                            val trailing = pn.substring(start)
                            builder.append(Pattern.quote(trailing))
                        }
                        // The trailing $ anchors the match to the end of the value.
                        argRegex.a = builder.append("$").toString().let { p5.k_2.g(it) }
                        result[part] = argRegex
                    }
                }
                result
            }
            22 -> {
                val data = e as ModemAuthClient
                val digest = MessageDigest.getInstance("SHA-512")
                val bytes = digest.digest(data.password.toByteArray(Charsets.UTF_8))
                var str = ""
                for (b in bytes) {
                    // Each byte becomes two lowercase hex digits, so the 64-byte digest gives a
                    // 128-character string.
                    str += String.format("%02x", b)
                }
                // The user name is fixed, and the password is sent only as its SHA-512 hex digest.
                Credentials("admin", str)
            }
        // From ModemSectionActions, moved here later (unchanged): 14, the else kind.
            14 -> {
                val responses = e as ListCustomerOperationResponse
                ImproveOptimizedCompleteFragment().apply {
                    arguments = Bundle().apply {
                        putSerializable("optimized_response", responses)
                    }
                }
            }
            99 /* the else kind */ -> {
                val window = e as Window
                val decorView = window.decorView
                val insetsView = l4.x_2(decorView)
                val sdk = Build.VERSION.SDK_INT
                // The controller variant is chosen by API level: 35 and up, 30 to 34, and below
                // 30.
                val controller: androidx.collection.c_2 = if (sdk >= 35) {
                    l4.z0_2(window, insetsView)
                } else if (sdk >= 30) {
                    l4.y0_2(window, insetsView)
                } else {
                    l4.x0_2(window, insetsView)
                }
                controller.C(1)
                controller.C(2)
                controller.L()
                Unit
            }
        else -> null
    }
}
