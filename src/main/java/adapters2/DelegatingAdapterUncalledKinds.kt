package adapters2

import app.adapters.LineFaultsMapper

import androidx.activity.compose.HomeNetworkUpdateCall
import androidx.compose.animation.core.SlideOutLambdas
import androidx.compose.animation.core.LineInfoErrorLambdas
import androidx.compose.foundation.lazy.layout.LogoutAndCoverageCallbacks
import androidx.compose.foundation.pager.RadioButtonAndEncryptionCallbacks
import androidx.compose.material3.g2_2
import discovery.ModemErrorMapper
import flows.SingleStreamFactory
import handlers.EventCallback
import it.ixdevex.centoottantasette.model.apigw.mapResponse
import it.ixdevex.centoottantasette.ui.assistenza.AssistanceBusinessViewModel
import it.ixdevex.centoottantasette.ui.base.BaseCallback
import it.ixdevex.centoottantasette.ui.modem.section.wifi.network.detail.WifiToggleResultHandler
import modemdata.ModemResult
import io.reactivex.Single
import io.reactivex.Observable
import values.ValueHolder
import androidx.activity.compose.i
import androidx.concurrent.futures.CallbackToFutureAdapter
import capture.CaptureController
import com.adobe.marketing.mobile.MobilePrivacyStatus
import com.adobe.marketing.mobile.identity.IdentityExtension
import com.adobe.marketing.mobile.j_2
import com.google.common.util.concurrent.ListenableFuture
import com.google.gson.k_2
import androidx.camera.core.impl.utils.futures.AsyncFunction
import androidx.camera.core.impl.utils.futures.Futures
import identitysupport.IdentityDefaults
import identitysupport.IdentityHitProcessor
import it.ixdevex.centoottantasette.server.response.modem.model.AG181Response
import it.ixdevex.centoottantasette.ui.wizard.coverage.FutureResolver
import java.lang.reflect.Type
import services.PersistentQueue
import services.ServiceLocator
import services.ServiceLog
import app.discovery.StringSupplier

/** Kinds of DelegatingAdapter that nothing in the tree constructs, moved out of the class unchanged. */
object DelegatingAdapterUncalledKinds {
    fun acceptKinds(kind: Int, delegate: Any, value: Any?): Any? = when (kind) {
            8 -> (delegate as LogoutAndCoverageCallbacks).invoke(value)
            10 -> (delegate as LogoutAndCoverageCallbacks).invoke(value)
            12 -> (delegate as LogoutAndCoverageCallbacks).invoke(value)
            13 -> (delegate as RadioButtonAndEncryptionCallbacks).invoke(value)
            18 -> (delegate as LineInfoErrorLambdas).invoke(value)
            19 -> (delegate as LogoutAndCoverageCallbacks).invoke(value)
            20 -> (delegate as BaseCallback).invoke(value)
            21 -> (delegate as EventCallback).invoke(value)
        else -> null
    }
    fun applyKinds(kind: Int, delegate: Any, value: Any): Any? = when (kind) {
        0 -> (delegate as SingleStreamFactory).invoke(value) as Single<*>
        1 -> (delegate as LineFaultsMapper).invoke(value) as Pair<*, *>
        3 -> (delegate as LogoutAndCoverageCallbacks).invoke(value) as Observable<*>
        5 -> mapResponse(delegate as SlideOutLambdas, value)
        7 -> (delegate as SlideOutLambdas).invoke(value) as AssistanceBusinessViewModel.AssistanceState
        14 -> (delegate as WifiToggleResultHandler).invoke(value) as ModemResult
        15 -> (delegate as LogoutAndCoverageCallbacks).invoke(value) as ModemResult
        17 -> (delegate as androidx.compose.animation.core.ChannelAndTestLambdas).invoke(value) as Observable<*>
        24 -> (delegate as HomeNetworkUpdateCall).invoke(value) as Single<*>
        25 -> (delegate as ModemErrorMapper).invoke(value) as Single<*>
        27 -> (delegate as g2_2).invoke(value) as Observable<*>
        28 -> (delegate as SlideOutLambdas).invoke(value) as ValueHolder
        else -> null
    }
}


/** Interface methods of DelegatingAdapter that only kinds nothing in the tree constructs use, moved out of the class unchanged. */
abstract class DelegatingAdapterUncalledMethods(val delegate: Any, val kind: Int) : com.google.gson.internal.ObjectConstructor<Any?>, j_2, StringSupplier<Any?>, AsyncFunction<Void?, Any?> {
    /**
     * This constructor always uses kind 2; type is not stored.
     */
    constructor(e: k_2, type: Type) : this(e, 2)
    /**
     * Events without data are ignored.
     */
    override fun g(event: com.adobe.marketing.mobile.c_2) {
        val extension = delegate as IdentityExtension
        val data = event.e
        if (data != null) {
            // The experienceCloud.org entry decides whether c is rebuilt from this event's data.
            if (!i.x(com.adobe.marketing.mobile.util.a_2.i("experienceCloud.org", null, data))) {
                extension.c = com.google.firebase.sessions.settings.h_2(data)
            }
            val defaultStatus = IdentityDefaults.PRIVACY_STATUS
            val status = MobilePrivacyStatus.fromString(
                com.adobe.marketing.mobile.util.a_2.i("global.privacy", defaultStatus.value, data)
            )
            extension.b.handlePrivacyChange(status)
            val optOut = MobilePrivacyStatus.OPT_OUT
            // An opt-out without an audience.server entry goes to t only when the config built
            // from data also says opt-out.
            if (status == optOut && !data.containsKey("audience.server")) {
                val config = com.google.firebase.sessions.settings.h_2(data)
                if ((config.e as MobilePrivacyStatus) == optOut) {
                    extension.t(config)
                }
            }
            val api = extension.a
            // This reads the same key and default as status, so it gives the same value; the steps
            // below run only when it differs from the stored m.
            val newStatus = MobilePrivacyStatus.fromString(
                com.adobe.marketing.mobile.util.a_2.i("global.privacy", defaultStatus.value, data)
            )
            if (extension.m != newStatus) {
                extension.m = newStatus
                ServiceLog.debug(
                    "Identity", "IdentityExtension",
                    "processPrivacyChange : Processed privacy change request. New privacy status is: (%s).",
                    newStatus.value
                )
                // Opting out runs k, s and then sends q through api; otherwise q is sent only when
                // e passes i.x and o accepts the event.
                if (extension.m == optOut) {
                    extension.k()
                    extension.s()
                    api.b(event, extension.q())
                } else if (i.x(extension.e) && extension.o(event, false)) {
                    api.b(event, extension.q())
                }
                // The persistent queue is created only when b is missing and only after a status
                // change.
                if (extension.b == null) {
                    val queue = ServiceLocator.Holder.INSTANCE.queueService.getQueue("com.adobe.module.identity")
                    extension.b = PersistentQueue(queue, IdentityHitProcessor(extension))
                }
            }
        }
    }
    override fun construct(): Any? = (delegate as k_2).a()
    override fun apply(): String = AG181Response.summary(delegate as AG181Response)
    /**
     * A disabled pipeline returns an already completed EMPTY future; otherwise FutureResolver
     * completes it from the controller state.
     */
    override fun apply(input: Void?): ListenableFuture<Any?> {
        val pipeline = delegate as CaptureController.Pipeline
        if (pipeline.enabled) {
            val state = pipeline.controller.state
            return CallbackToFutureAdapter.getFuture(FutureResolver(state, 4))
        }
        return Futures.immediateFuture(null)
    }
}
