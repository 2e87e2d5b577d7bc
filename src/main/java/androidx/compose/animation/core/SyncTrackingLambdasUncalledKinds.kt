@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "INVISIBLE_SETTER")
package androidx.compose.animation.core

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.foundation.e1_2
import androidx.compose.foundation.layout.b3_2
import androidx.compose.foundation.text.MeshDetailFragmentFactory
import androidx.compose.foundation.text.TimTelefonoConfigReader
import androidx.compose.foundation.text.selection.p0_2
import androidx.compose.foundation.ScrollState
import androidx.compose.material3.SwipeToDismissBoxValue
import androidx.compose.material3.t2_2
import androidx.compose.material3.w2_2
import androidx.compose.ui.text.input.DeleteSurroundingTextCommand
import androidx.compose.ui.text.AnnotatedString
import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.model.apigw.response.GetCustomerHintsResponse
import it.ixdevex.centoottantasette.model.config.response.Config
import it.ixdevex.centoottantasette.model.modem.CoverageFwaMeasure
import it.ixdevex.centoottantasette.model.modem.DiscoveredClis
import it.ixdevex.centoottantasette.model.modem.ModemState
import it.ixdevex.centoottantasette.model.sameMac
import it.ixdevex.centoottantasette.model.ui.Action
import it.ixdevex.centoottantasette.server.response.modem.model.AGHostInfo
import it.ixdevex.centoottantasette.server.response.modem.model.Devices
import it.ixdevex.centoottantasette.ui.modem.section.improve.ImproveViewItem
import app.ui.components.TextProvider
import app.tracking.TrackInfo
import analytics.TrackInfoParams
import descriptors.DescriptorBuilder
import androidx.compose.ui.geometry.Offset
import app.helpers.DataUtils
import holders.IntHolder
import json.DeferredDescriptor
import logging.Logger
import app.dispatch2.ModemStateStore
import tracking.toDisplayString
import tracking.trackError
import app.util4.AppUtils
import java.util.ArrayList

// Kinds of SyncTrackingLambdas that nothing in the tree constructs, moved here unchanged from SyncTrackingLambdas.kt.
object SyncTrackingLambdasUncalledKinds {
    fun kinds(kind: Int, value: Any?): Any? {
        return when (kind) {
            0 -> run {
                val vector = value as AnimationVector2D
                // Packs the raw float bits of a into the high 32 bits and b into the low 32 bits.
                // The mask matters: a negative b has its sign bit set, and without the mask its
                // sign-extended upper bits would overwrite a's half.
                val packed = (vector.v1.toRawBits().toLong() shl 32) or (vector.v2.toRawBits().toLong() and 0xffffffffL)
                Offset(packed)
            }
            1 -> run {
                ScrollState(value as Int)
            }
            2 -> run {
                (value as b3_2).f
            }
            3 -> run {
                val selection = value as p0_2
                // Yields null when d() returns null. Otherwise the low 32 bits of f minus the
                // offset become the first argument.
                selection.d()?.let { offset -> DeleteSurroundingTextCommand((selection.f and 0xffffffffL).toInt() - offset.toInt(), 0) }
            }
            4 -> run {
                value as SwipeToDismissBoxValue
                Unit
            }
            5 -> run {
                val throwable = value as Throwable?
                Logger.e(throwable!!)
                // A null throwable is logged first, then fails here with a NullPointerException.
                AppUtils.reportThrowable(throwable!!)
                Unit
            }
            7 -> run {
                value as AnimatedContentTransitionScope<*>
                // The incoming value is only cast, so every input produces the same transition.
                androidx.compose.animation.slideInHorizontally(tween(300), SlideOutLambdas(7) as (Int) -> Int)
            }
            8 -> run {
                // Builds the improve-screen list from the modem state and the customer hints.
                val (modemTemp, customerHintsTemp) = value as Pair<ModemState.Success, GetCustomerHintsResponse>
                val args = modemTemp.response
                val homeNetworkResponse = customerHintsTemp

                val connected = args.host.lanDevices.toList()

                val itemsList = ArrayList<Any?>()

                val resourceGroupList = homeNetworkResponse.resourceGroupList.toList()

                // Throws ClassCastException unless the config state currently holds a Config.
                val messages = (ModemStateStore.configState.get() as Config).modem.configWifiItaltel.configWifIMessages
                itemsList += ImproveViewItem.WifiPlusSuggestionItem()

                // Avvisi
                if (resourceGroupList.size == 0) {
                    // With no hint groups, the list gets its own header here and another at the
                    // shared header below, so two headers appear in a row.
                    itemsList += ImproveViewItem.IconBigCenterItem(
                        R.drawable.wifi_suggest_ok,
                        TextProvider(R.string.wifi_improve_suggest_tips_not_found)
                    )
                    itemsList += ImproveViewItem.MenuHeaderItem()
                    itemsList += ImproveViewItem.WifiPlusSuggestInfoItem(TextProvider(R.string.wifi_improve_suggest_tips_not_found_info))
                } else {
                    itemsList += ImproveViewItem.IconBigCenterItem(
                        R.drawable.wifi_suggest_yellow,
                        TextProvider(R.string.wifi_improve_suggest_tips_found)
                    )
                }
                itemsList += ImproveViewItem.MenuHeaderItem()

                resourceGroupList.forEach { homeNetwork ->
                    val rule = (homeNetwork.params["Rule"] as String?) ?: ""
                    // Message lookup order: an exact rule match, then the UNKNOWNMSG template with
                    // "%@" replaced by the rule, then empty. Only the fallback text is
                    // substituted.
                    val msg =
                        messages.firstOrNull { it.name == rule }?.msg ?: messages.firstOrNull { it.name == "UNKNOWNMSG" }?.msg?.replace(
                            "%@",
                            rule
                        ) ?: ""
                    // The link comes only from an exact rule match. An empty link means the item
                    // gets no action.
                    val link = messages.firstOrNull { it.name == rule }?.link ?: ""
                    val timestampSec = (homeNetwork.params["Timestamp"] as String?)?.toLongOrNull()
                    // Timestamps are epoch seconds. Anything earlier than now plus 86400 s counts,
                    // past values included. Example: now 1000 gives a limit of 87400, so 87000 is
                    // formatted. Later or unparseable values are shown as the raw string.
                    val withinNext24h = timestampSec != null && timestampSec < (DataUtils.currentTimeSeconds() + 24 * 60 * 60)
                    val time =
                        if (withinNext24h) DataUtils.formatEpochSeconds(timestampSec!!) else ((homeNetwork.params["Timestamp"] as String?) ?: "")

                    itemsList += ImproveViewItem.IconTitleDescItem(
                        TextProvider(R.string.wifi_improve_suggest_tips_title),
                        TextProvider(msg),
                        if (link.isNotEmpty()) Action.OpenLink(
                            R.string.app_name,
                            link,
                        ) else null
                    )
                    itemsList += ImproveViewItem.TextValueItem(
                        TextProvider(R.string.wifi_improve_suggest_issue_title),
                        TextProvider(time)
                    )
                    itemsList += ImproveViewItem.WifiWarningItem(TextProvider(R.string.wifi_improve_suggest_improve_title))

                    //Dispositivi suggeriti
                    homeNetwork.resourceList.forEach { homeNetworkResource ->
                        val impactStr = (homeNetworkResource.params["Impact"] as String?) ?: ""
                        val impact = impactStr.toFloatOrNull()
                        // Non-numeric impacts and impacts below the configured threshold add no
                        // device row. The threshold is read again for every resource.
                        if (impact != null && impact >= (ModemStateStore.configState.get() as Config).modem.configWifiItaltel.sogliaSuggImpact) {
                            val mac = homeNetworkResource.params["MAC"] as String?

                            if (mac != null) {
                                // Devices are matched through sameMac, not plain string equality.
                                // No match leaves item null.
                                val item = connected.firstOrNull { dev -> dev.macAddress.sameMac(mac) }

                                // Display name falls back from deviceName to hostName, then to the
                                // Hostname param, then to empty.
                                val name = item?.deviceName.orEmpty().ifEmpty {
                                    item?.hostName.orEmpty().ifEmpty {
                                        homeNetworkResource.params["Hostname"] as String? ?: ""
                                    }
                                }
                                // Unmatched devices use the "Host" icon type.
                                val type = item?.deviceType ?: "Host"

                                // Impacts from 0.1 to 0.9 keep their decimals, and all others are
                                // truncated. Examples: 0.5 gives "+0.5%", 12.7 gives "+12%", and
                                // 0.05 gives "+0%".
                                val increase =
                                    if (impact in 0.1f..0.9f) "+" + impact + "%" else "+" + impact.toInt() + "%"

                                itemsList += ImproveViewItem.SuggestDeviceItem(
                                    Devices.getDeviceIconRes(type),
                                    TextProvider(name),
                                    TextProvider(increase),
                                    (homeNetworkResource.params["MAC"] as String?)?.let {
                                        // The MAC was already checked non-null, so this action is
                                        // always set.
                                        Action.OpenFragment(CameraAppLambdas(it, 11) as () -> androidx.fragment.app.Fragment)
                                    }
                                )
                            }
                        }
                    }
                    // Every hint group ends with a top menu header.
                    itemsList += ImproveViewItem.TopMenuHeaderItem()
                }

                itemsList
            }
            9 -> run {
                val it = value as CoverageFwaMeasure
                it.room
            }
            10 -> run {
                val it = value as DiscoveredClis
                // A missing local CLI becomes an empty string.
                it.localCli ?: ""
            }
            11 -> run {
                val it = value as TrackInfoParams
                val url = "Wifi:" + toDisplayString(it)

                val warningMessage = TrackInfo(
                    "187:Modem:Wifi Warning",
                    "Modem",
                    url,
                    16,
                    "Warning"
                )

                warningMessage.trackError()
                Unit
            }
            12 -> run {
                AGHostInfo()
            }
            13 -> run {
                val json = value as DescriptorBuilder
                DescriptorBuilder.element(json, "JsonPrimitive", DeferredDescriptor(t2_2(8)))
                DescriptorBuilder.element(json, "JsonNull", DeferredDescriptor(MeshDetailFragmentFactory(7)))
                DescriptorBuilder.element(json, "JsonLiteral", DeferredDescriptor(TimTelefonoConfigReader(4)))
                DescriptorBuilder.element(json, "JsonObject", DeferredDescriptor(w2_2(2)))
                DescriptorBuilder.element(json, "JsonArray", DeferredDescriptor(e1_2(6)))
                Unit
            }
            14 -> run {
                Unit
            }
            15 -> run {
                value as Boolean
                Unit
            }
            16 -> run {
                false
            }
            18 -> run {
                IntHolder(value as Int)
            }
            19 -> run {
                // A null string throws before r_2 is built.
                AnnotatedString((value as String?)!!)
            }
            21 -> run {
                Unit
            }
            else -> null
        }
    }
}
