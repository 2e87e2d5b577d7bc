/*
 * Wraps one delegate object and exposes it through several callback interfaces: runnable,
 * consumer, mapper, predicate, string supplier, future-completer hook, event listener and numeric
 * curve. Each method casts delegate to the type it expects, and accept, map and apply also branch
 * on caseId to choose that type. If the delegate's type does not match the branch, the call fails
 * with ClassCastException. Only g touches outside state: a preference flag that suppresses its
 * sync event once the flag is set.
 */
package app.dispatch3

import androidx.camera.core.impl.DeferrableSurface
import androidx.compose.animation.core.ChannelAndTestLambdas
import androidx.compose.foundation.lazy.layout.MoreMenuConfigCallbacks
import androidx.compose.foundation.ViewModelCallbacks
import androidx.compose.ui.graphics.colorspace.k_2
import androidx.compose.ui.graphics.colorspace.t_2
import androidx.concurrent.futures.CallbackToFutureAdapter
import com.adobe.marketing.mobile.VisitorID
import com.adobe.marketing.mobile.identity.IdentityExtension
import com.google.gson.JsonIOException
import functions.RunAction
import functions.ValueConsumer
import functions.ValueMapper
import functions.ValuePredicate
import it.ixdevex.centoottantasette.server.response.modem.model.AG181Response
import it.ixdevex.centoottantasette.server.response.modem.model.AGHomewareResponse
import it.ixdevex.centoottantasette.ui.modem.section.improve.ImproveResultHandler
import it.ixdevex.centoottantasette.ui.modem.section.improve.RetryCondition
import it.ixdevex.centoottantasette.ui.modem.section.wifi.WifiSaveFunction
import it.ixdevex.centoottantasette.ui.modem.section.wifi.network.detail.WifiDetailCallback
import java.util.HashMap
import kotlin.math.pow
import services.SharedPreferencesStore
import app.discovery.StringSupplier

/**
 * Adapts one delegate to several callback interfaces; [caseId] selects how [delegate] is used.
 */
class SwitchForwarder(@JvmField val delegate: Any, @JvmField val caseId: Int) : RunAction,
    CallbackToFutureAdapter.b_2, k_2, ValueConsumer, com.google.gson.internal.c_2, ValueMapper,
    com.adobe.marketing.mobile.j_2, StringSupplier, ValuePredicate {

    /**
     * Any caseId not listed is treated as a ViewModelCallbacks delegate.
     */
    override fun accept(t: Any?) {
        // caseIds 4 and 21, 13 and 14, and 19 and 20 share a delegate type in pairs, and 26
        // expects a WifiDetailCallback.
        when (caseId) {
            4, 21 -> (delegate as androidx.camera.compose.StartupAndWifiTestLambdas).invoke(t)
            13, 14 -> (delegate as ChannelAndTestLambdas).invoke(t)
            19, 20 -> (delegate as ImproveResultHandler).invoke(t)
            26 -> (delegate as WifiDetailCallback).invoke(t)
            else -> (delegate as ViewModelCallbacks).invoke(t)
        }
    }

    /**
     * caseIds 7 and 16 both expect a LinkPresenter and 12 and 15 both expect a
     * StartupAndWifiTestLambdas; unlisted caseIds fall through to WifiDetailCallback.
     */
    override fun map(p0: Any): Any? {
        return when (caseId) {
            7 -> (delegate as LinkPresenter).invoke(p0)
            12 -> (delegate as androidx.camera.compose.StartupAndWifiTestLambdas)(p0)
            15 -> (delegate as androidx.camera.compose.StartupAndWifiTestLambdas)(p0)
            16 -> (delegate as LinkPresenter).invoke(p0)
            23 -> (delegate as MoreMenuConfigCallbacks)(p0)
            25 -> (delegate as WifiSaveFunction).invoke(p0)
            else -> (delegate as WifiDetailCallback).invoke(p0)
        }
    }

    override fun c(completer: CallbackToFutureAdapter.a_2): Any {
        val surface = delegate as DeferrableSurface
        // The completer is stored inside a block synchronized on surface.a, so it is ordered with
        // other code locking that same object.
        synchronized(surface.a) { surface.d = completer }
        return "DeferrableSurface-termination($surface)"

    }

    // Sends the stored AID once as an identity sync event.
    override fun g(c: com.adobe.marketing.mobile.c_2) {
        val identity = delegate as IdentityExtension
        val dataStoreService = identity.d
        val data = c.e ?: return
        val aid = com.adobe.marketing.mobile.util.a_2.i("aid", null, data)
        // The sync continues only when aid passes the x check and the extension has a data store
        // service; otherwise nothing happens.
        if (!androidx.activity.compose.i.x(aid) && dataStoreService != null) {
            val dataStore = dataStoreService as SharedPreferencesStore

            // The flag is written before the event is built and dispatched, so any later call
            // finds the key and skips, whether or not this dispatch goes through.
            if (!dataStore.preferences.contains("ADOBEMOBILE_AID_SYNCED")) {
                dataStore.putBoolean("ADOBEMOBILE_AID_SYNCED", true)

                // The AID is nested as AVID under visitoridentifiers, with unknown authentication
                // state, forcesync false and issyncevent true.
                val customIdData = HashMap<String, Any?>()
                customIdData["AVID"] = aid
                val vid = HashMap<String, Any?>()
                vid["visitoridentifiers"] = customIdData
                vid["authenticationstate"] = VisitorID.AuthenticationState.UNKNOWN.value
                vid["forcesync"] = false
                vid["issyncevent"] = true

                val builder = com.adobe.marketing.mobile.c_2.a_2(
                    "AVID Sync",
                    "com.adobe.eventType.identity",
                    "com.adobe.eventSource.requestIdentity", null)
                builder.d(vid)
                val syncEvent = builder.a()
                identity.a.c(syncEvent)
            }
        }

    }

    /**
     * Example with a=1, b=2, c=1, d=4, e=0.5: the threshold is 0.5*4=2, so input 5 gives
     * (5-1)/2=2, and input 1 gives 1/4=0.25.
     */
    override fun h(d: Double): Double {
        val scale = delegate as t_2
        return if (d >= scale.e * scale.d)
            ((d.pow(1 / scale.a)) - scale.c) / scale.b
        else
            d / scale.d
    }

    override fun i(): Any? {
        // Every call throws, using the delegate string as the message.
        throw JsonIOException(delegate as String)
    }

    override fun run() = (delegate as ScheduledRefresh).trigger()

    override fun test(entry: Any): Boolean {
        return (delegate as RetryCondition).invoke(entry) as Boolean
    }

    /**
     * caseId 9 formats an AG181Response; any other caseId treats the delegate as an
     * AGHomewareResponse.
     */
    override fun apply(): String {
        return when(caseId) {
            9 -> AG181Response.toDebugText(delegate as AG181Response)
            else -> AGHomewareResponse.toDebugText(delegate as AGHomewareResponse)
        }
    }
}
