@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "INVISIBLE_SETTER")
package androidx.camera.core.impl
import it.ixdevex.centoottantasette.server.response.modem.model.AGHomewareResponse
import it.ixdevex.centoottantasette.server.zte.ZteResponse
import android.util.Log
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.adobe.marketing.mobile.EventHistoryRequest
import com.google.common.util.concurrent.ListenableFuture
import it.ixdevex.centoottantasette.server.response.modem.model.FritzboxResponse
import it.ixdevex.centoottantasette.ui.assistenza.AssistanceViewModel


// Kinds of FunctionInterfaceAdapter that nothing in the tree constructs, moved here unchanged from FunctionInterfaceAdapter.kt.
object FunctionInterfaceAdapterUncalledKinds {
    fun acceptKinds(kind: Int, target: Any?, value: Any?): Any? {
        return when (kind) {
            13 -> (target as (Any?) -> Any?).invoke(value)
            14 -> (target as (Any?) -> Any?).invoke(value)
            16 -> (target as (Any?) -> Any?).invoke(value)
            18 -> (target as (Any?) -> Any?).invoke(value)
            20 -> (target as (Any?) -> Any?).invoke(value)
            22 -> (target as (Any?) -> Any?).invoke(value)
            24 -> (target as (Any?) -> Any?).invoke(value)
            25 -> (target as (Any?) -> Any?).invoke(value)
            else -> null
        }
    }

    fun transformKinds(kind: Int, target: Any?, value: Any): Any? {
        return when (kind) {
        2 -> (target as (Any?) -> Any?).invoke(value)
        3 -> (target as (Any?) -> Any?).invoke(value)
        7 -> (target as (Any?) -> Any?).invoke(value)
        15 -> (target as (Any?) -> Any?).invoke(value)
        17 -> (target as (Any?) -> Any?).invoke(value)
        19 -> (target as (Any?) -> Any?).invoke(value)
            else -> null
        }
    }

    fun applyKinds(kind: Int, target: Any?): Any? {
        return when (kind) {
        9 -> ZteResponse.describe(target as ZteResponse)
        10 -> AGHomewareResponse.describe(target as AGHomewareResponse)
            else -> null
        }
    }
}

/** Interface methods of FunctionInterfaceAdapter that only kinds nothing in the tree constructs use, moved out of the class unchanged. */
abstract class FunctionInterfaceAdapterUncalledMethods(@JvmField val target: Any?, @JvmField val kind: Int) :
    rules.VarargsFunction<Any>,
    deferred.Listener.Handler2,
    valueholders.ValueHolder.Factory,
    textsources.StringSource,
    SwipeRefreshLayout.OnRefreshListener,
    androidx.camera.core.impl.utils.futures.AsyncFunction<Any?, Void> {
    /**
     * Expects args[0] to be a list of history requests and args[1] a String. A wrong type or too
     * short an array also lands in the catch, so the result is 0 rather than an exception.
     */
    override fun apply(vararg args: Any?): Int {
        val rulesContext = target as com.adobe.marketing.mobile.launch.rulesengine.json.b_2
        var count = 0
        try {
            @Suppress("UNCHECKED_CAST")
            val requests = args[0] as List<EventHistoryRequest>
            count = history.EventHistoryQuery.count(requests, args[1] as String, rulesContext.b)
        } catch (e: Exception) {
            // a failed history lookup counts as zero
        }
        return count
    }

    override fun handle(provider: deferred.ValueProvider) {
        val bridge = target as crashanalytics.AnalyticsBridge
        val logger = crashlogging.Logger.DEFAULT
        logger.debug("AnalyticsConnector now available.")
        val connection = provider.get() as analyticsconnector.AnalyticsConnection
        val eventLogger = analyticsevents.ConnectorEventLogger(connection, 0)
        val listener = crashanalytics.AnalyticsListener()
        // Tries the "clx" origin first and falls back to "crash". The update warning is logged
        // only when that fallback succeeds.
        var registration = connection.registerListener(listener, "clx")
        if (registration == null) {
            // Level 3 is Log.DEBUG, so this message appears only when debug logging is enabled for
            // the tag.
            if (Log.isLoggable("FirebaseCrashlytics", 3)) {
                Log.d(
                    "FirebaseCrashlytics",
                    "Could not register AnalyticsConnectorListener with Crashlytics origin.",
                    null
                )
            }
            registration = connection.registerListener(listener, "crash")
            if (registration != null) {
                Log.w(
                    "FirebaseCrashlytics",
                    "A new version of the Google Analytics for Firebase SDK is now available. For improved performance and compatibility with Crashlytics, please update to the latest version.",
                    null
                )
            }
        }
        // Null here means both origins refused the listener. Only a warning follows, and the
        // bridge keeps its previous source and logger.
        if (registration != null) {
            logger.debug("Registered Firebase Analytics listener.")
            val breadcrumbReceiver = analyticsevents.BreadcrumbReceiver()
            val blockingLogger = blockinglog.BlockingEventLogger()
            // Each blocking logger gets its own fresh lock object.
            blockingLogger.lock = Any()
            blockingLogger.logger = eventLogger
            // Under the bridge lock, handlers already held by the bridge are copied into the new
            // receiver before the receiver and logger are published. This keeps the copied
            // handlers and the swap in step.
            synchronized(bridge) {
                for (handler in bridge.breadcrumbHandlers) {
                    breadcrumbReceiver.registerBreadcrumbHandler(handler)
                }
                listener.breadcrumbReceiver = breadcrumbReceiver
                listener.eventReceiver = blockingLogger
                bridge.breadcrumbSource = breadcrumbReceiver
                bridge.eventLogger = blockingLogger
            }
            return
        }
        logger.warn("Could not register Firebase Analytics listener; a listener is already registered.", null)
    }

    override fun onRefresh() {
        val viewModel = target as AssistanceViewModel
        refresh.RefreshCoordinator.instance.requestRefresh()
        viewModel.refreshing = true
    }

    override fun create(): Any? = (target as valuesources.ValueSource).produce()

    /**
     * Kinds 9 and 10 select their own response types. Any other kind casts `target` to the third
     * type.
     */
    override fun apply(): String = when (kind) {
        else -> FritzboxResponse.describe(target as FritzboxResponse)
    }

    /**
     * The input is ignored. The returned future is the one for switching the torch on.
     */
    override fun apply(input: Any?): ListenableFuture<Void> =
        (target as capturepipeline.CapturePipeline.FlashTask).cameraControl.torchControl.enableTorch(true)
}
