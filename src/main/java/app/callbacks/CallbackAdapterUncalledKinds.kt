package app.callbacks

import com.google.android.gms.cloudmessaging.CloudMessage
import com.google.android.gms.tasks.OnSuccessListener
import com.google.firebase.messaging.FirebaseMessaging
import notification.NotificationIntentHandler

import it.ixdevex.centoottantasette.ui.wizard.coverage.CoverageAdapter
import it.ixdevex.centoottantasette.ui.wizard.testslowinternet.UploadTestAdsl
import androidx.compose.animation.core.ConstantResultLambdas
import androidx.compose.animation.core.k0_2
import androidx.compose.foundation.lazy.layout.LogoutAndCoverageCallbacks
import androidx.compose.foundation.lazy.layout.VeloxTestPollingCallback
import androidx.compose.foundation.text.contextmenu.internal.UnaryAppLambdas
import app.discovery.StringSupplier
import app.dispatch3.LambdaDispatcher2
import app.helpers.MapResultCallback
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.gson.JsonIOException
import com.google.gson.internal.ObjectConstructor
import com.google.gson.internal.UnsafeAllocator
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import it.ixdevex.centoottantasette.model.apigw.invokeAsItaltelEither
import it.ixdevex.centoottantasette.server.response.Invoice187
import it.ixdevex.centoottantasette.server.response.modem.model.AG181Response
import it.ixdevex.centoottantasette.server.response.modem.model.AGSercommResponse
import it.ixdevex.centoottantasette.server.response.modem.model.FritzboxResponse
import it.ixdevex.centoottantasette.ui.assistenza.AssistanceViewModel
import it.ixdevex.centoottantasette.ui.modem.section.ModemMultiLambda
import it.ixdevex.centoottantasette.ui.modem.section.improve.ImproveLambda
import it.ixdevex.centoottantasette.ui.modem.section.line.LineStatusModemViewModel
import it.ixdevex.centoottantasette.ui.modem.section.wifi.diagnose.warning.WifiWarningFragmentViewModel
import it.ixdevex.centoottantasette.ui.startup.StartupActivityViewModel
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.util.EnumMap
import logging.Logger
import modem.SectionState
import io.reactivex.functions.Predicate
import preferences.AppPreferences

/**
 * Kinds other than 29 (the consumer, mapper, constructor, completion, predicate and string supplier interfaces that only they implement) of CallbackAdapter that no caller in the tree constructs (library code that R8 merged in), moved
 * here unchanged from CallbackAdapter; nothing calls them. Out of the build.
 */
object CallbackAdapterUncalledKinds {

    /**
     * Each kind expects a target of one fixed type. A target of any other type fails with
     * ClassCastException.
     */
    override fun accept(t: Any?) {
        when (kind) {
            1 -> (target as LambdaDispatcher2).invoke(t)
            2 -> (target as ConstantResultLambdas).invoke(t)
            5 -> (target as MapResultCallback).invoke(t)
            13 -> (target as ConstantResultLambdas).invoke(t)
            15 -> (target as k0_2).invoke(t)
            16 -> (target as UnaryAppLambdas).invoke(t)
            20 -> (target as ConstantResultLambdas).invoke(t)
            22 -> (target as LambdaDispatcher2).invoke(t)
            24 -> (target as LambdaDispatcher2).invoke(t)
            26 -> (target as LambdaDispatcher2).invoke(t)
            else -> (target as VeloxTestPollingCallback).invoke(t)
        }
    }

    /**
     * Each cast checks the type of the returned value, so a result of another type throws
     * ClassCastException.
     */
    override fun apply(t: Any?): Any? =
        when (kind) {
            6 -> (target as LambdaDispatcher2).invoke(t) as UploadTestAdsl
            7 -> invokeAsItaltelEither(target as CoverageAdapter, t)
            11 -> (target as LambdaDispatcher2).invoke(t) as AssistanceViewModel.LineState
            12 -> (target as LambdaDispatcher2).invoke(t) as UploadTestAdsl
            14 -> (target as ModemMultiLambda).invoke(t) as SectionState
            17 -> (target as ImproveLambda).invoke(t) as SectionState
            18 -> (target as VeloxTestPollingCallback).invoke(t) as SectionState
            19 -> (target as LogoutAndCoverageCallbacks).invoke(t) as LineStatusModemViewModel.Status
            21 -> (target as LambdaDispatcher2).invoke(t) as List<*>
            23 -> (target as ConstantResultLambdas).invoke(t) as String
            else -> (target as ConstantResultLambdas).invoke(t) as WifiWarningFragmentViewModel.UiState.Show
        }

    @Suppress("UNCHECKED_CAST")
    override fun construct(): Any? =
        when (kind) {
            // An EnumMap needs its key class. A raw EnumMap type, or a first type argument that is
            // not a plain Class, such as a wildcard, cannot supply it.
            3 -> {
                val that: Type = target as Type
                if (that !is ParameterizedType) {
                    throw JsonIOException("Invalid EnumMap type: " + that.toString())
                }
                val type = that.actualTypeArguments[0]
                if (type !is Class<*>) {
                    throw JsonIOException("Invalid EnumMap type: " + that.toString())
                }
                EnumMap<Nothing, Any?>(type as Class<Nothing>)
            }
            else -> {
                val clazz: Class<*> = target as Class<*>
                try {
                    // Builds the object without running any constructor, so field initialisers and
                    // init blocks are skipped.
                    UnsafeAllocator.INSTANCE.newInstance(clazz)
                } catch (e: Exception) {
                    // The failure is rethrown with the type name, and the original exception is
                    // kept as the cause.
                    throw RuntimeException(
                        "Unable to create instance of " + clazz + ". " +
                            "Registering an InstanceCreator or a TypeAdapter for this type, or adding a no-args constructor may fix this problem.",
                        e
                    )
                }
            }
        }

    override fun onComplete(task: Task<Any?>) {
        val viewModel = target as StartupActivityViewModel
        // On failure the stored token is left unchanged and its sync flag is not touched.
        if (!task.isSuccessful) {
            Logger.error(task.exception, "Fetching FCM registration token failed")
            return
        }
        val result = task.result as String?
        val preferences = viewModel.preferences
        val tokenPreference = preferences.firebaseToken
        val properties = AppPreferences.properties
        // A changed token has to be synced again
        if (result != tokenPreference.getValue(preferences, properties[11]) as String?) {
            preferences.setTokenSynced(false)
        }
        // A successful task with a null token throws here, after the synced flag may already have
        // been cleared.
        preferences.firebaseToken.setValue(result!!, properties[11])
        Logger.debug("Firebase Cloud messaging token: " + result)
    }



    override fun test(t: Any?): Boolean {
        // A match is decided only by invoice number against target. Any value that is not an
        // Invoice187 throws ClassCastException.
        return (t as Invoice187).numeroFattura.equals(target)
    }

    override fun apply(): String =
        when (kind) {
            8 -> AG181Response.readDslProfile(target as AG181Response)
            9 -> AGSercommResponse.downstreamCurrRateOf(target as AGSercommResponse)
            else -> FritzboxResponse.upstreamPowerOrEmpty(target as FritzboxResponse)
        }

    // Kind 29: its only callers are u0_2 kind 5 (moved out of the build, nothing constructs it) and this method itself.
    override fun onSuccess(result: Any?) {
        val messaging = target as FirebaseMessaging
        val message = result as CloudMessage?
        if (message != null) {
            NotificationIntentHandler.handle(message.intent)
            // onSuccess never reads kind, so the new adapter runs this same method when the
            // proxied data arrives.
            messaging.d.c.proxiedNotificationData.addOnSuccessListener(messaging.g, CallbackAdapter(messaging, 29))
        }
    }
}
