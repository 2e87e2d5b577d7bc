@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "INVISIBLE_SETTER")
@file:OptIn(androidx.compose.foundation.ExperimentalFoundationApi::class)
package androidx.camera.viewfinder.compose.internal

import app.util.ComponentFactory
import app.dispatch2.ModemStateStore
import android.app.Activity
import android.content.Context
import androidx.compose.animation.core.ConstantResultLambdas
import androidx.compose.animation.core.KeyframesSpec
import androidx.compose.foundation.OverscrollConfiguration
import androidx.compose.foundation.LocalOverscrollConfiguration
import androidx.compose.ui.node.CompositionLocalConsumerModifierNode
import androidx.compose.ui.node.currentValueOf
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.m_2
import app.helpers.DataUtils
import e3.LineStyle
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.Density
import app.tracking.OduRebootTracking
import app.tracking.TrackInfo
import app.tracking.WifiTrack
import it.ixdevex.centoottantasette.model.apigw.ApiGwException
import it.ixdevex.centoottantasette.model.apigw.response.CheckCustomerOperationResponse
import it.ixdevex.centoottantasette.model.apigw.response.GetCustomerHintsResponse
import it.ixdevex.centoottantasette.model.apigw.response.ListCustomerOperationResponse
import it.ixdevex.centoottantasette.model.config.response.Config
import it.ixdevex.centoottantasette.model.modem.StatsManager
import it.ixdevex.centoottantasette.server.response.modem.model.MeshData
import it.ixdevex.centoottantasette.tracking.Const.ErrorInfo.Error
import it.ixdevex.centoottantasette.tracking.Const.ErrorInfo.Service
import it.ixdevex.centoottantasette.ui.coverage.view.PlanimetriaView
import it.ixdevex.centoottantasette.ui.lineselect.LineItem
import it.ixdevex.centoottantasette.ui.more.qrcodescanwifi.result.QrcodeScanResultViewModel
import java.net.SocketTimeoutException
import logging.Logger
import androidx.navigation.NavDestination
import app.util4.AppUtils
import app.wifi.WifiScanState
import functional.Either
import androidx.compose.animation.core.FastOutSlowInEasing
import v2.StyleCode
import v2.StyleOptions
import v2.StyleSavers

// Kinds of PhoneModemAndLoginLambdas that nothing in the tree constructs, moved here unchanged from PhoneModemAndLoginLambdas.kt.
object PhoneModemAndLoginLambdasUncalledKinds {
    fun kinds(kind: Int, arg: Any?): Any? {
        return when (kind) {
            0 -> f_2(arg as Context)
            1 -> {
                // The y mask stops a negative value from filling the high half with sign bits. For
                // example, (2.6, -1.4) rounds to (3, -1) and packs as 0x00000003FFFFFFFF.
                val point = arg as androidx.compose.animation.core.AnimationVector2D
                // Packs the rounded x into the high and the rounded y into the low 32 bits.
                IntOffset((Math.round(point.v1).toLong() shl 32) or (Math.round(point.v2).toLong() and 0xffffffffL))
            }
            2 -> {
                val scope: CompositionLocalConsumerModifierNode = (arg as CompositionLocalConsumerModifierNode)
                val context = scope.currentValueOf(LocalContext) as Context
                val density = scope.currentValueOf(LocalDensity) as Density
                // Without defaults from the local scope this branch yields null.
                val defaults = scope.currentValueOf(LocalOverscrollConfiguration) as OverscrollConfiguration?
                if (defaults != null) {
                    androidx.compose.foundation.AndroidEdgeEffectOverscrollEffect(context, density, defaults.glowColor, defaults.drawPadding)
                } else null
            }
            3 -> {
                val scope3 = (arg as KeyframesSpec.KeyframesSpecConfig<Float>)
                // The total is 6000. There are four quarter turns of 300 each, and each is
                // followed by a hold of 1200: 90 is reached at 300 and held until 1500, 180 at
                // 1800, and so on. Only the first keyframe gets the explicit easing.
                scope3.durationMillis = 6000
                scope3.run { 90.0f.at(300) }.easing = FastOutSlowInEasing
                scope3.run { 90.0f.at(1500) }
                scope3.run { 180.0f.at(1800) }
                scope3.run { 180.0f.at(3000) }
                scope3.run { 270.0f.at(3300) }
                scope3.run { 270.0f.at(4500) }
                scope3.run { 360.0f.at(4800) }
                scope3.run { 360.0f.at(6000) }
                Unit
            }
            4 -> {
                StatsManager.setEventStart()
                Unit
            }
            // A null activity or a missing extra yields an empty string, never null.
            5 -> (arg as Activity?)?.intent?.getStringExtra("base_url") ?: ""
            6 -> {
                val tag = arg as String
                // Every view is updated, so exactly those whose tag equals the argument are marked
                // and all others are cleared.
                for (view in WifiScanState.views as ArrayList<PlanimetriaView>) {
                    view.setBackgroundsForPlanimetria(view.tag == tag)
                }
                Unit
            }
            7 -> (arg as LineItem).line.cli
            8 -> androidx.compose.animation.slideInHorizontally(androidx.compose.animation.core.tween(300), ConstantResultLambdas(9) as (Int) -> Int)
            9 -> {
                when (val result = arg as Either<*, *>) {
                    is Either.Success<*> -> ComponentFactory.track(OduRebootTracking.oduRebootOk)
                    is Either.Failure<*> -> {
                        val error = result.value as Throwable
                        val trackInfo = OduRebootTracking.oduRebootKo
                        // A non-empty API error code wins. Otherwise the HTTP status is tracked,
                        // unless it equals Int.MAX_VALUE, which falls back to the generic error
                        // like any other exception.
                        if (error is ApiGwException && error.code.isNotEmpty()) {
                            trackInfo.setErrorInfoWithValue(Service.DO_REBOOT, Error.ERROR_CODE, error.code)
                        } else if (error is ApiGwException) {
                            if (error.httpCode < Int.MAX_VALUE) {
                                trackInfo.setErrorInfoWithValue(Service.DO_REBOOT, Error.HTTP_STATUS, error.httpCode.toString())
                            } else {
                                trackInfo.setErrorInfo(Service.DO_REBOOT, Error.ERROR)
                            }
                        } else {
                            trackInfo.setErrorInfo(Service.DO_REBOOT, Error.ERROR)
                        }
                        ComponentFactory.track(trackInfo)
                    }
                }
                Unit
            }
            10 -> (arg as CheckCustomerOperationResponse).resourceList
            11 -> {
                val response = arg as GetCustomerHintsResponse
                // Returns -1 for the EMPTY instance, so it stays distinct from a real response
                // with zero groups.
                if (response == GetCustomerHintsResponse.EMPTY) -1 else response.resourceGroupList.size
            }
            12 -> {
                val response = arg as ListCustomerOperationResponse
                // The tracked count is taken before filtering, so it includes old operations.
                ComponentFactory.track(
                    TrackInfo(
                        "187:Modem:Wifi WiFiPlus Storico OK",
                        "Modem",
                        "Wifi",
                        16,
                        "WiFiPlus:Stor:" + response.resourceList.size
                    )
                )
                // This is the same list the response holds. The retainAll below trims it in place,
                // so the returned response carries only the recent items.
                val resourceList = response.resourceList
                // Keeps only the operations that are not older than the configured number of days.
                val recent = response.resourceList.filter { item ->
                    val timestamp = (item.params["Timestamp"] as String?)?.toLongOrNull() ?: 0L
                    timestamp >= DataUtils.currentTimeSeconds() -
                        (ModemStateStore.configState.get() as Config).modem.configWifiItaltel.maxElapsedDaysOps * 86400
                }
                // Membership uses equality, so every element equal to a kept item survives,
                // duplicates included.
                resourceList.retainAll(recent.toSet())
                response
            }
            14 -> {
                val result = arg as Either<*, *>
                // The track info depends only on success. Error details are added for failures
                // alone.
                val trackInfo = WifiTrack.ConnectedDevices.forResult(result is Either.Success<*>)
                if (result is Either.Failure<*>) {
                    // The API error code is recorded even when empty, and no HTTP status is used
                    // here.
                    when (val error = result.value as Throwable) {
                        is ApiGwException ->
                            trackInfo.setErrorInfoWithValue(Service.CONNECTED_DEVICES, Error.ERROR_CODE, error.code)
                        is SocketTimeoutException ->
                            trackInfo.setErrorInfo(Service.CONNECTED_DEVICES, Error.TIMEOUT)
                        else ->
                            trackInfo.setErrorInfo(Service.CONNECTED_DEVICES, Error.ERROR)
                    }
                }
                ComponentFactory.track(trackInfo)
                Unit
            }
            15 -> {
                val error = arg as Throwable?
                Logger.instance.logException(error!!)
                // A null error is logged first, then the !! throws NullPointerException.
                AppUtils.reportThrowable(error!!)
                Unit
            }
            16 -> {
                val error = arg as Throwable?
                Logger.instance.logException(error!!)
                AppUtils.reportThrowable(error!!)
                Unit
            }
            // The argument is ignored; the same pair is always returned.
            17 -> Pair(6L, QrcodeScanResultViewModel.State.FAIL_CONNECTION)
            19 -> {
                Logger.instance.e("failed upload mon data")
                Unit
            }
            20 -> {
                val error = arg as Throwable
                Logger.instance.error(error.message)
                Logger.instance.logMessage("Failed upload HDM monitoring data")
                Unit
            }
            22 -> (arg as MeshData.MeshRepeaterAp).radios
            23 -> {
                val destination = arg as NavDestination
                val parent = destination.parent
                // Yields the parent only when this destination is the parent's start destination.
                // Otherwise it yields null, also when there is no parent.
                if (parent != null && parent.startDestinationId == destination.id) parent else null
            }
            // No-op that ignores its argument.
            25 -> Unit
            26 -> FontWeight(arg as Int)
            27 -> {
                val elements = arg as List<*>
                // The list must hold the alignment, trim and mode in this order. A null element or
                // a null restored value throws NullPointerException.
                val alignment = (elements[0]?.let { m_2.B.restore.invoke(it) } as LineStyle.Align?)!!.value
                val trim = (elements[1]?.let { m_2.C.restore.invoke(it) } as LineStyle.Trim?)!!.value
                val mode = (elements[2]?.let { m_2.D.restore.invoke(it) } as LineStyle.Mode?)!!.value
                LineStyle(alignment, trim, mode)
            }
            28 -> {
                val elements2 = arg as List<*>
                val flag = (elements2[0] as Boolean?)!!
                val saved = elements2[1]
                // A saved value of false or null leaves the code null and makes !! throw. The flag
                // must also be non-null.
                val code = ((if (saved != false && saved != null) {
                    (StyleSavers.codeSaver.e as (Any?) -> Any?).invoke(saved)
                } else null) as StyleCode?)!!.value
                StyleOptions(code, flag)
            }
            else -> null
        }
    }
}
