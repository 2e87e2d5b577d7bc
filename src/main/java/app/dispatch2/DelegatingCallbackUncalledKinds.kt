package app.dispatch2

import app.dispatch3.DispatchFunction
import io.reactivex.functions.Function
import it.ixdevex.centoottantasette.ui.modem.section.wifi.WifiMapper

import io.reactivex.Single
import androidx.compose.animation.core.ModemDiscoveryLambdas
import androidx.activity.compose.HomeNetworkUpdateCall
import androidx.camera.core.impl.FwaDownloadTestTask
import androidx.compose.animation.core.SettingsFingerprintLambdas
import androidx.compose.foundation.layout.RepeaterAndShortcutPopupCallbacks
import androidx.compose.foundation.t1_2
import androidx.concurrent.futures.CallbackToFutureAdapter
import com.adobe.marketing.mobile.SharedStateResolution
import com.adobe.marketing.mobile.VisitorID
import com.adobe.marketing.mobile.internal.configuration.ConfigurationExtension
import com.adobe.marketing.mobile.j_2
import com.adobe.marketing.mobile.util.DataReaderException
import com.google.android.gms.tasks.OnSuccessListener
import com.google.firebase.messaging.FirebaseMessaging
import com.google.gson.JsonIOException
import it.ixdevex.centoottantasette.model.apigw.handleApiGwError
import it.ixdevex.centoottantasette.server.response.modem.model.AG181Response
import it.ixdevex.centoottantasette.server.response.modem.model.AGSercommResponse
import it.ixdevex.centoottantasette.ui.modem.section.wifi.repeater.RepeaterCallback
import java.util.concurrent.TimeUnit
import kd.g0_2
import org.json.JSONException
import org.json.JSONObject
import v.u_2

/**
 * Kinds 2, 5, 6, 7, 8, 11, 12, 13, 14, 15, 17, 18, 19, 20, 21, 22, 25 and 9 (with the Adobe, Gson, Firebase messaging and camera interfaces that only they implement) of DelegatingCallback that no caller in the tree constructs (library code that R8 merged in), moved
 * here unchanged from DelegatingCallback; nothing calls them. Out of the build.
 */
object DelegatingCallbackUncalledKinds {
    fun kinds(kind: Int, target: Any?, value: Any?, input: Any?): Any? = when (kind) {
            2 -> (target as ModemDiscoveryLambdas).invoke(value)
            6 -> (target as DispatchFunction).invoke(value)
            8 -> (target as DispatchFunction).invoke(value)
            11 -> (target as DispatchFunction).invoke(value)
            13 -> (target as aj.a_2).invoke(value)
            14 -> (target as DispatchFunction).invoke(value)
            15 -> (target as DispatchFunction).invoke(value)
            18 -> (target as RepeaterAndShortcutPopupCallbacks).invoke(value)
            19 -> (target as ModemDiscoveryLambdas).invoke(value)
            21 -> (target as RepeaterCallback).invoke(value)
            1 -> (target as DispatchFunction).invoke(input)
            5 -> (target as SettingsFingerprintLambdas).invoke(input)
            // Kind 7 also requires the input to be a Throwable or null.
            7 -> handleApiGwError(target as Single, input as Throwable?)
            12 -> (target as aj.d_2).invoke(input)
            17 -> (target as HomeNetworkUpdateCall).invoke(input)
            20 -> (target as aj.f_2).invoke(input)
        else -> null
    }


    /**
     * Each branch stores the completer p1 in its target and returns a label that describes the
     * future.
     */
    override fun c(p1: CallbackToFutureAdapter.a_2<Any?>): Any? =
        if (kind == 22) {
            val future = target as com.google.common.util.concurrent.c_2<*>
            // For kind 22 the completer is handed to the target future's listener, which runs on
            // the executor from rb.d_2.
            future.a(FwaDownloadTestTask(p1, 4), rb.d_2.d())
            "transformVoidFuture [$future]"
        } else if (kind == 25) {
            val futureToString = target as q0.m_2.a_2
            futureToString.p = p1
            "SettableFuture hashCode: ${futureToString.hashCode()}"
        } else {
            (target as u_2.f_2).a = p1
            "waitFor3AResult"
        }

    /**
     * Collects the identifiers published in the analytics, audience, identity, target and
     * configuration shared states and dispatches them as "config.allIdentifiers".
     */
    override fun g(e: com.adobe.marketing.mobile.c_2) {
        val configurationExtension = target as ConfigurationExtension

        val resultData = LinkedHashMap<String, Any?>()
        val identifierKeys = com.adobe.marketing.mobile.internal.configuration.g_2.a
        val api = configurationExtension.api
        val analyticsRuleDependentData = ArrayList<com.adobe.marketing.mobile.internal.configuration.g_2.a_2>()
        val resolution = SharedStateResolution.ANY

        // Identifiers are gathered in a fixed order (analytics, audience, identity, target), and
        // the "userIDs" list keeps that order.
        val identitySharedState = api.e("com.adobe.module.analytics", e, false, resolution)
        val analyticsIdentities = ArrayList<com.adobe.marketing.mobile.internal.configuration.g_2.a_2>()
        if (com.adobe.marketing.mobile.internal.configuration.g_2.a(identitySharedState)) {
            // An analytics state that fails the g_2.a check contributes nothing. Each id is added
            // only when it is non-empty.
            val avid = com.adobe.marketing.mobile.util.a_2.i("aid", null, identitySharedState?.b)

            if (avid?.isNotEmpty() == true) {
                analyticsIdentities.add(
                    com.adobe.marketing.mobile.internal.configuration.g_2.a_2("AVID", avid, "integrationCode")
                )
            }
            val vid = com.adobe.marketing.mobile.util.a_2.i("vid", null, identitySharedState?.b)

            if (vid?.isNotEmpty() == true) {
                analyticsIdentities.add(
                    com.adobe.marketing.mobile.internal.configuration.g_2.a_2("vid", vid, "analytics"))
            }
        }
        analyticsRuleDependentData.addAll(analyticsIdentities)

        // Data from Audience SharedState
        val audienceSharedState = api.e("com.adobe.module.audience", e, false, resolution)
        val audienceIdentities = ArrayList<com.adobe.marketing.mobile.internal.configuration.g_2.a_2>()
        if (com.adobe.marketing.mobile.internal.configuration.g_2.a(audienceSharedState)) {
            val dpuuid = com.adobe.marketing.mobile.util.a_2.i("dpuuid", null, audienceSharedState?.b)
            if (dpuuid?.isNotEmpty() == true) {
                // When "dpid" is absent the namespace defaults to the empty string.
                val namespace = com.adobe.marketing.mobile.util.a_2.i("dpid", "", audienceSharedState?.b)
                audienceIdentities.add(com.adobe.marketing.mobile.internal.configuration.g_2.a_2(namespace, dpuuid, "namespaceId"))
            }
            val uuid = com.adobe.marketing.mobile.util.a_2.i("uuid", null, audienceSharedState?.b)
            if (uuid?.isNotEmpty() == true) {
                audienceIdentities.add(com.adobe.marketing.mobile.internal.configuration.g_2.a_2("0", uuid, "namespaceId"))
            }
        }
        analyticsRuleDependentData.addAll(audienceIdentities)

        // Data from Identity SharedState
        val identityIdentities = ArrayList<com.adobe.marketing.mobile.internal.configuration.g_2.a_2>()

        // Get latest data from Identity shared state
        val configCompanyContexts = api.e("com.adobe.module.identity", e, false, resolution)
        // The identity state is read without the g_2.a check used for the other modules.
        val marketingCloudId = com.adobe.marketing.mobile.util.a_2.i("mid", null, configCompanyContexts?.b)

        if (marketingCloudId != null) {
            identityIdentities.add(
                com.adobe.marketing.mobile.internal.configuration.g_2.a_2("4", marketingCloudId, "namespaceId"))
        }

        var visitorIdMaps: List<Map<*, *>?> = emptyList()
        // If "visitoridslist" cannot be read, the list stays empty and only the visitor ids are
        // skipped. The rest of the payload is still built.
        try {
            visitorIdMaps = com.adobe.marketing.mobile.util.a_2.c(
                Map::class.java, configCompanyContexts?.b, "visitoridslist"
            ) ?: emptyList()
        } catch (ex: DataReaderException) {
        }
        val visitorIdentifiers = ArrayList<VisitorID>()
        for (visitorIdMap in visitorIdMaps) {
            // Null entries are skipped. A present entry must have an integer "STATE", or toInt
            // throws.
            if (visitorIdMap != null) {
                val id = visitorIdMap["ID"].toString()
                val idOrigin = visitorIdMap["ID_ORIGIN"].toString()
                val idType = visitorIdMap["ID_TYPE"].toString()
                val state = VisitorID.AuthenticationState.fromInteger(visitorIdMap["STATE"].toString().toInt())
                visitorIdentifiers.add(VisitorID(idOrigin, idType, id, state))
            }
        }
        for (vID in visitorIdentifiers) {
            // Visitor ids that are null or empty contribute no entry.
            if (vID.id == null || vID.id!!.isEmpty()) {
                continue
            }

            identityIdentities.add(
                com.adobe.marketing.mobile.internal.configuration.g_2.a_2(vID.idType, vID.id, "integrationCode")
            )
        }
        val pushIdentifier = com.adobe.marketing.mobile.util.a_2.i("pushidentifier", null, configCompanyContexts?.b)
        if (pushIdentifier?.isNotEmpty() == true) {
            identityIdentities.add(
                com.adobe.marketing.mobile.internal.configuration.g_2.a_2("20919", pushIdentifier, "integrationCode")
            )
        }
        analyticsRuleDependentData.addAll(identityIdentities)

        // Get latest data from Target shared state
        val targetIdentities = ArrayList<com.adobe.marketing.mobile.internal.configuration.g_2.a_2>()
        val targetSharedState = api.e("com.adobe.module.target", e, false, SharedStateResolution.ANY)
        if (com.adobe.marketing.mobile.internal.configuration.g_2.a(targetSharedState)) {
            val tntId = com.adobe.marketing.mobile.util.a_2.i(
                "tntid",
                null,
                targetSharedState?.b
            )
            if (tntId?.isNotEmpty() == true) {
                targetIdentities.add(
                    com.adobe.marketing.mobile.internal.configuration.g_2.a_2("tntid", tntId, "target")
                )
            }
            val thirdPartyId = com.adobe.marketing.mobile.util.a_2.i(
                "thirdpartyid", null, targetSharedState?.b
            )
            if (thirdPartyId?.isNotEmpty() == true) {
                targetIdentities.add(
                    com.adobe.marketing.mobile.internal.configuration.g_2.a_2("3rdpartyid", thirdPartyId, "target")
                )
            }
        }
        analyticsRuleDependentData.addAll(targetIdentities)

        // Each identifier becomes one map. For example ("vid", "123", "analytics") gives
        // {namespace=vid, value=123, type=analytics}.
        val userIds = analyticsRuleDependentData.map {
            mapOf("namespace" to it.a, "value" to it.b, "type" to it.c)
        }

        val storeIdCompanyCtxList = ArrayList<Map<String, String?>>()
        val configurationSharedState = api.e("com.adobe.module.configuration", e, false, SharedStateResolution.ANY)

        var imsOrgId: String? = null
        if (com.adobe.marketing.mobile.internal.configuration.g_2.a(configurationSharedState)) {
            imsOrgId =
                com.adobe.marketing.mobile.util.a_2.i("experienceCloud.org", null, configurationSharedState?.b
                )
        }
        if (!imsOrgId.isNullOrEmpty()) {
            storeIdCompanyCtxList.add(
                mapOf(
                    "namespace" to "imsOrgID",
                    "value" to imsOrgId
                )
            )
        }
        val eventData = LinkedHashMap<String, Any?>()

        // Empty sections are left out, so with no identifiers and no org id the payload is "{}".
        if (storeIdCompanyCtxList.isNotEmpty()) {
            eventData["companyContexts"] = storeIdCompanyCtxList
        }
        if (userIds.isNotEmpty()) {
            eventData["users"] = listOf(mapOf("userIDs" to userIds))
        }

        // If serialization fails, "{}" is sent instead, so the response always carries the key.
        try {
            val configJsonObject = JSONObject(eventData as Map<*, *>)
            resultData["config.allIdentifiers"] = configJsonObject.toString()
        } catch (ex: JSONException) {
            resultData["config.allIdentifiers"] = JSONObject().toString()
        }

        val responseEvent = com.adobe.marketing.mobile.c_2.a_2(
            "Configuration Response Identity",
            "com.adobe.eventType.configuration",
            "com.adobe.eventSource.responseIdentity",
            null
        )
        responseEvent.d(resultData)
        responseEvent.c(e)
        // The response event is dispatched even when no identifier was found.
        api.c(responseEvent.a())
    }

    override fun i(): Any? {
        // This factory never returns. Every call throws, using target as the message.
        throw JsonIOException(target as String?)
    }

    override fun onSuccess(result: Any?) {
        val messaging = target as FirebaseMessaging
        val subscriber = result as g0_2
        // Work starts only when both checks hold. The read of g is done under the subscriber's own
        // lock so it sees the current flag.
        if (messaging.f.a() && subscriber.h.a() != null) {
            if (!synchronized(subscriber) { subscriber.g }) {
                subscriber.f(0L)
            }
        }
    }

    override fun apply(p1: Any?, p2: Any?): Any? {
        return (target as t1_2).invoke(p1, p2)
    }

    override fun apply(): String {
        // Kind 9 expects an AG181Response, and every other kind expects an AGSercommResponse.
        return if (kind == 9) {
            AG181Response.describe(target as AG181Response)
        } else {
            AGSercommResponse.describe(target as AGSercommResponse)
        }
    }

    override fun apply(input: Any?): com.google.common.util.concurrent.c_2<Any?> {
        val timeoutAmount = u_2.h_2.g
        val ioExecutor = (target as u_2.h_2).e

        val lock = (target as u_2.h_2).a

        val resultCheck = androidx.camera.core.impl.ConcatAndInsetsHelpers()
        // The stored amount is in nanoseconds. For example, 5_000_000_000 ns becomes 5000 ms.
        val timeout = TimeUnit.NANOSECONDS.toMillis(timeoutAmount)
        val innerCompleter = u_2.f_2(resultCheck)
        // The completer is registered with lock before the alarm is attached to its future.
        lock.j(innerCompleter)
        val alarm = a0.d_2(6, lock, innerCompleter)
        val directExecutor = lock.c
        val outputFuture = innerCompleter.b
        // The alarm listener runs on lock's executor c once outputFuture completes.
        outputFuture.e.a(alarm, directExecutor)
        // k0.g_2 combines the inner future, the io executor and the timeout in milliseconds into
        // the returned future.
        return CallbackToFutureAdapter.a(k0.g_2(outputFuture, ioExecutor, timeout))
    }

    // Kind 0: its only caller is PairOrFactory.observe(), moved out of the build (nothing constructs PairOrFactory).
    /**
     * As in accept, kind fixes the expected target type, and any kind not listed is handled by
     * WifiMapper.
     */
    override fun transform(input: Any?): Any? {
        return when (kind) {
            0 -> (target as DispatchFunction).invoke(input)
            else -> (target as WifiMapper).invoke(input)
        }
    }
}
