@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "INVISIBLE_SETTER")
package androidx.camera.core.impl

import android.util.Log
import androidx.camera.core.SurfaceRequest
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.adobe.marketing.mobile.EventHistoryRequest
import com.google.common.util.concurrent.ListenableFuture
import com.google.gson.JsonIOException
import com.google.gson.internal.ObjectConstructor
import it.ixdevex.centoottantasette.server.response.modem.model.FritzboxResponse
import it.ixdevex.centoottantasette.ui.assistenza.AssistanceViewModel
import it.ixdevex.centoottantasette.ui.more.qrcodescanwifi.QrScanViewModel

/**
 * Each interface method casts `target` to the one type it expects, and some also branch on `kind`.
 * A caller must pair `target` and `kind` with the method that will be called, or the cast throws
 * ClassCastException.
 */
class h0_2(@JvmField val target: Any?, @JvmField val kind: Int) :
    CallbackToFutureAdapter.Resolver<Void>,
    androidx.compose.ui.graphics.colorspace.DoubleFunction,
    rules.Transformer<Any?>,
    rules.VarargsFunction<Any>,
    ObjectConstructor<Any>,
    deferred.Listener.Handler2,
    valueholders.ValueHolder.Factory,
    textsources.StringSource,
    SwipeRefreshLayout.OnRefreshListener,
    androidx.core.util.Consumer<Any?>,
    androidx.camera.core.Preview.SurfaceProvider,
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

    /**
     * Every kind, listed or not, runs `target` as a one-argument function and discards its result.
     */
    @Suppress("UNCHECKED_CAST")
    override fun accept(value: Any?) {
        when (kind) {
            26 -> (target as (Any?) -> Any?).invoke(value)
            else -> (target as (Any?) -> Any?).invoke(value)
        }
    }

    /**
     * Every kind runs `target` as a one-argument function and returns its result unchanged.
     */
    @Suppress("UNCHECKED_CAST")
    override fun transform(value: Any): Any? = when (kind) {
        21 -> (target as (Any?) -> Any?).invoke(value)
        else -> (target as (Any?) -> Any?).invoke(value)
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

    override fun attachCompleter(completer: CallbackToFutureAdapter.Completer<Void>): Any? {
        val repository = target as CameraRepository
        // Uses repository.a, the same lock the camera-removal runnable takes before completing
        // `e`, so storing the completer cannot interleave with completing it. The returned string
        // only labels the future.
        synchronized(repository.mCamerasLock) {
            repository.mDeinitCompleter = completer
            return "CameraRepository-deinit"
        }
    }

    override fun onSurfaceRequested(surfaceRequest: SurfaceRequest) {
        val viewModel = target as QrScanViewModel
        val uiStateFlow = viewModel._uiState
        // retry until the state swap is not overtaken by a concurrent update
        do {
            val current = uiStateFlow.value
        } while (!uiStateFlow.compareAndSet(current, current.copy(surfaceRequest = surfaceRequest)))
    }

    override fun onRefresh() {
        val viewModel = target as AssistanceViewModel
        refresh.RefreshCoordinator.instance.requestRefresh()
        viewModel.refreshing = true
    }

    override fun create(): Any? = (target as valuesources.ValueSource).produce()

    override fun invoke(d: Double): Double =
        androidx.compose.ui.graphics.colorspace.ColorSpaces.transferSt2048Oetf(target as androidx.compose.ui.graphics.colorspace.TransferParameters, d)

    override fun construct(): Any {
        // Every call throws; `target` is used as the exception message, so this constructor never
        // returns an instance.
        throw JsonIOException(target as String)
    }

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
