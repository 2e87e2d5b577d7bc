@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package app.dispatch3

import android.app.Activity
import android.content.Context
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector2D
import androidx.compose.animation.core.VectorConverter
import androidx.compose.ui.layout.Placeable
import functional.Either
import app.helpers.orFalse
import logging.Logger
import retrofit2.Response
import app.tracking.RemoteStatusTracking
import app.util.ComponentFactory
import app.wifi.WifiScanState
import it.ixdevex.centoottantasette.TimModemApplication
import it.ixdevex.centoottantasette.model.apigw.ApiGwException
import it.ixdevex.centoottantasette.model.apigw.response.GetCustomerHintsResponse
import it.ixdevex.centoottantasette.model.modem.ModemState
import it.ixdevex.centoottantasette.model.ui.Popup
import it.ixdevex.centoottantasette.server.response.modem.model.AGSaveResponse
import it.ixdevex.centoottantasette.server.response.modem.model.MeshData
import kotlinx.serialization.json.internal.printQuoted

/** Kinds of ActionLambda that nothing in the tree constructs, moved out of the class unchanged. */
object ActionLambdaUncalledKinds {
    fun kinds(caseId: Int, p1: Any?): Any? = when (caseId) {
            0 -> {
                p1 as Context
                return Unit
            }

            1 -> {
                p1 as androidx.compose.animation.core.g_2
                return Unit
            }

            2 -> {
                val vector = p1 as AnimationVector2D
                // Math.round on a Float gives an Int, and negatives clamp to 0 before packing. For
                // example, a=12.6 and b=-3.2 give width 13 and height 0, packed as 13L shl 32 =
                // 55834574848.
                val roundedWidth = Math.round(vector.v1)
                val width = if (roundedWidth < 0) 0 else roundedWidth
                val roundedHeight = Math.round(vector.v2)
                val height = if (roundedHeight < 0) 0 else roundedHeight
                // Both components are clamped to zero and packed into one long
                return androidx.compose.ui.unit.IntSize((width.toLong() shl 32) or (height.toLong() and 0xFFFFFFFFL))
            }

            3 -> {
                p1 as Placeable.PlacementScope
                return Unit
            }

            4 -> {
                p1 as Placeable.PlacementScope
                return Unit
            }

            5 -> {
                val initialValue = p1 as Float
                return androidx.compose.material3.pulltorefresh.PullToRefreshStateImpl(Animatable(initialValue, Float.VectorConverter))
            }

            6 -> {
                // A null activity or intent short-circuits the chain to null before orFalse; a
                // missing "nav_bar" extra reads as false.
                val activity = p1 as Activity?
                return activity?.intent?.getBooleanExtra("nav_bar", false).orFalse()
            }

            7 -> {
                val cookie = p1 as String
                // Leading whitespace is trimmed first, so " bot_cid..." matches. The prefix test
                // is case-sensitive.
                return cookie.trim().startsWith("bot_cid")
            }

            8 -> {
                val resource = p1 as GetCustomerHintsResponse.ResourceList
                val param = resource.params
                // A missing "MAC" param, a null one and an empty string all return true.
                val filterValue = param.get("MAC") as String?
                return filterValue.orEmpty().isEmpty()
            }

            9 -> {
                // visible!! runs once per pending repeater, so a null argument throws only when
                // the list is non-empty.
                val visible = p1 as Boolean?
                for (roomView in WifiScanState.pendingRepeaters) {
                    roomView.setRoomTitleVisible(visible!!)
                }
                return Unit
            }

            10 -> {
                val response = p1 as Response<*>
                Logger.e(response.message())
                Logger.e("success uploading hdm monitoring data")
                return Unit
            }

            11 -> {
                val entry = p1 as Map.Entry<*, *>
                val key = entry.key as String
                // StringBuilder.append writes a null value as "null". The key goes through
                // printQuoted before the ':' separator.
                val value = entry.value as kotlinx.serialization.json.JsonElement?
                val sb = StringBuilder()
                sb.printQuoted(key)
                sb.append(':')
                sb.append(value)
                return sb.toString()
            }

            12 -> return Popup.noopButtonAction(p1 as Popup.Button)
            13 -> return Either.Success(p1)
            14 -> return (p1 as MeshData.MeshAP).associatedDevices
            15 -> {
                // The incoming list is ignored, and a new empty list is always returned.
                p1 as List<*>
                return emptyList<Any>()
            }

            16 -> {
                val destination = p1 as androidx.navigation.NavDestination
                // Only NavGraph destinations produce a value; every other destination yields null.
                if (destination is androidx.navigation.NavGraph) {
                    return destination.findNode(destination.startDestinationId)
                }
                return null
            }

            17 -> {
                val destination = p1 as androidx.navigation.NavDestination
                return destination.id
            }

            20 -> {
                val dp = p1 as Float
                e3.f_2.a_2.a(dp)
                return e3.f_2.a_2(dp)
            }

            21 -> {
                val value = p1 as Int
                return v2.e_2(value)
            }

            22 -> {
                // A null result, or an Either that is neither Success nor Failure, ends in
                // NoWhenBranchMatchedException.
                val result = p1 as Either<*, *>?
                if (result is Either.Success<*>) {
                    // A success payload that is not an AGSaveResponse throws here, before the
                    // monitor validity is forced or tracked.
                    result.value as AGSaveResponse
                    TimModemApplication.instance.remoteStatus.forceMonitorValidity()
                    ComponentFactory.trackError(RemoteStatusTracking.remoteStatusOk)
                } else if (result is Either.Failure<*>) {
                    val error = result.value as Throwable?
                    TimModemApplication.instance.playStoreReview.onFailure()
                    if (error is ApiGwException && error.code == "031-303") {
                        RemoteStatusTracking.remoteStatus
                    } else {
                        ComponentFactory.trackError(RemoteStatusTracking.remoteStatusKo)
                    }
                } else {
                    throw NoWhenBranchMatchedException()
                }
                return Unit
            }

            23 -> {
                // Any ModemState other than Success throws ClassCastException, so callers must
                // pass only success states.
                val gcData = (p1 as ModemState as ModemState.Success).response
                com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().setCustomKey("modem_name", gcData.dev.modelName)
                com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().setCustomKey("modem_sn", gcData.dev.serialNumber)
                com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().setCustomKey("modem_fw", gcData.dev.softwareVersion)
                // Cloud-managed modems are recorded as "Remote" and all others as "Local".
                com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().setCustomKey("modem_access", if (gcData.isCloud()) "Remote" else "Local")
                return Unit
            }

        else -> null
    }
}
