package app.dispatch

import handlers.FailureHandler
import mappers.UploadTestMapper


import android.content.Intent
import android.net.Uri

import androidx.compose.animation.core.SyncTrackingLambdas
import androidx.compose.animation.core.LoginLaunchLambdas
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import appstate.AppStateTracker

import com.adobe.marketing.mobile.Event
import com.adobe.marketing.mobile.ExtensionEventListener
import com.adobe.marketing.mobile.MobilePrivacyStatus
import com.adobe.marketing.mobile.SharedStateResolution
import com.adobe.marketing.mobile.signal.internal.SignalExtension
import com.adobe.marketing.mobile.util.a_2
import com.google.firebase.remoteconfig.RemoteConfigRegistrar
import com.google.gson.JsonIOException
import com.google.gson.internal.ObjectConstructor

import components.ComponentContainer
import app.util.ComponentFactory
import components.QualifiedKey

import io.reactivex.functions.Consumer

import handlers.SuccessHandler

import it.ixdevex.centoottantasette.server.response.modem.model.AG181Response
import it.ixdevex.centoottantasette.server.response.modem.model.AGSercommResponse
import it.ixdevex.centoottantasette.ui.assistenza.AssistanceAction
import it.ixdevex.centoottantasette.ui.modem.ModemFragmentViewModel
import it.ixdevex.centoottantasette.ui.wizard.testslowinternet.WizardStateMapper

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.util.EnumSet


import org.json.JSONObject

import services.QueuedEntry
import services.ServiceLog

import session.ModemSession

import supply.TextSource

import support.Helpers

import web.UrlChecks

/**
 * Kinds 3, 4, 7, 9-11, 13-20, 22, 23, 27 (with the future, gson, component, refresh, Adobe and text interfaces that only they implement) of TaggedCallback that no caller in the tree constructs (library code that R8 merged in), moved
 * here unchanged from TaggedCallback; nothing calls them. Out of the build.
 */
object TaggedCallbackUncalledKinds {
    fun kinds(kind: Int, target: Any?, o: Any): Any? = when (kind) {
        10 -> (target as LoginLaunchLambdas).invoke(o)
        14 -> (target as LoginLaunchLambdas).invoke(o)
        15 -> (target as SyncTrackingLambdas).invoke(o)
        16 -> (target as LoginLaunchLambdas).invoke(o)
        17 -> (target as LoginLaunchLambdas).invoke(o)
        18 -> (target as SyncTrackingLambdas).invoke(o)
        22 -> (target as WizardStateMapper).invoke(o)
        23 -> (target as SyncTrackingLambdas).invoke(o)
        27 -> (target as SuccessHandler).invoke(o)
        else -> null
    }

    @Suppress("UNCHECKED_CAST")
    override fun accept(o: Any?) {
        when (kind) {
            3 -> (target as SyncTrackingLambdas).invoke(o)
            4 -> (target as LoginLaunchLambdas).invoke(o)
            9 -> (target as AssistanceAction).invoke(o)
            11 -> (target as LoginLaunchLambdas).invoke(o)
            13 -> (target as LoginLaunchLambdas).invoke(o)
            19 -> (target as LoginLaunchLambdas).invoke(o)
            20 -> (target as (Any?) -> Any?).invoke(o)
            else -> (target as LoginLaunchLambdas).invoke(o)
        }
    }



    override fun attachCompleter(completer: CallbackToFutureAdapter.Completer<Any?>): Any {
        // The completer is finished by the runnable on the controller's executor, not here. The
        // returned string is only the tag CallbackToFutureAdapter uses to describe the future.
        val controller = target as CaptureOptionsController
        controller.executor.execute(TaggedRunnable(0, controller, completer))
        return "addCaptureRequestOptions"
    }

    override fun create(container: ComponentContainer): Any? =
        RemoteConfigRegistrar.a(target as QualifiedKey, container)

    override fun onRefresh() {
        val viewModel = target as ModemFragmentViewModel
        viewModel.refreshRequested = true
        val repository = viewModel.modemRepository
        repository.clearCache()
        ModemSession.refreshed = true
        repository.forceReload.set(true)
    }

    override fun hear(event: Event) {
        val signalExtension = target as SignalExtension
        val configuration = signalExtension.a.e("com.adobe.module.configuration", event, false, SharedStateResolution.ANY)
        if (configuration != null) {
            val configurationData = configuration.b
            if (configurationData != null) {
                val privacyStatus: Any? = try {
                    a_2.b("global.privacy", configurationData)
                } catch (e: Exception) {
                    MobilePrivacyStatus.UNKNOWN
                }
                // A privacy value that cannot be read counts as UNKNOWN, which still lets the
                // consequence through; only an explicit OPT_OUT stops it.
                if (MobilePrivacyStatus.OPT_OUT !== privacyStatus) {
                    val consequence = Helpers.consequence(event)
                    // Types "pii" and "pb" take the templated-request branch and "url" opens a
                    // link. Any other type, or no type, is dropped without a log entry.
                    if (a_2.i("type", null, consequence) != "pii"
                        && a_2.i("type", null, Helpers.consequence(event)) != "pb"
                    ) {
                        if (a_2.i("type", null, Helpers.consequence(event)) == "url") {
                            val url = a_2.i("url", null, Helpers.consequenceDetail(event))
                            if (url == null) {
                                ServiceLog.warning(
                                    "Signal", "SignalExtension",
                                    "Unable to process OpenURL consequence - no URL was found in EventData."
                                )
                            } else {
                                ServiceLog.debug("Signal", "SignalExtension", "Opening URL $url.")
                                // A whitespace-only URL is also treated as empty and never reaches
                                // Uri.parse.
                                if (url.isBlank()) {
                                    ServiceLog.debug("Services", "UriService", "Cannot open URI. URI is empty.")
                                } else {
                                    var activity: Activity? = null
                                    // A missing tracker reference and a cleared one are handled
                                    // alike, as no current activity.
                                    val activityRef = AppStateTracker.INSTANCE.currentActivity
                                    if (activityRef != null) {
                                        activity = activityRef.get() as Activity?
                                    }
                                    if (activity == null) {
                                        ServiceLog.debug(
                                            "Services", "UriService",
                                            "Cannot open URI: $url. No current activity found."
                                        )
                                    } else {
                                        // startActivity throws when no app handles the VIEW
                                        // intent; this is caught so the listener never throws.
                                        try {
                                            val intent = Intent("android.intent.action.VIEW")
                                            intent.setData(Uri.parse(url))
                                            activity.startActivity(intent)
                                        } catch (e: Exception) {
                                            ServiceLog.debug(
                                                "Services", "UriService",
                                                "Failed to open URI: $url. ${e.message}"
                                            )
                                        }
                                    }
                                }
                            }
                        }
                    } else {
                        // The checks run in order: missing URL, malformed URL, then https for
                        // "pii" only, so a "pb" request may use any valid URL.
                        val templateUrl = a_2.i("templateurl", null, Helpers.consequenceDetail(event))
                        if (templateUrl == null) {
                            ServiceLog.warning(
                                "Signal", "SignalExtension",
                                "Rule consequence Event for Signal doesn't contain url."
                            )
                        } else if (!UrlChecks.isValidUrl(templateUrl)) {
                            ServiceLog.warning(
                                "Signal", "SignalExtension",
                                "Rule consequence Event for Signal will not be processed, url ($templateUrl) is malformed."
                            )
                        } else if (a_2.i("type", null, Helpers.consequence(event)) == "pii"
                            && !templateUrl.startsWith("https")
                        ) {
                            ServiceLog.warning(
                                "Signal", "SignalExtension",
                                "Rule consequence Event for Signal will not be processed, url must be https."
                            )
                        } else {
                            val templateBody = a_2.i("templatebody", null, Helpers.consequenceDetail(event))
                            // A missing body becomes "", a missing content type "" and a missing
                            // timeout 0, so every payload has all four keys.
                            val body = templateBody ?: ""
                            val contentType: String = a_2.i("contenttype", "", Helpers.consequenceDetail(event))
                            val timeout = a_2.h(Helpers.consequenceDetail(event), "timeout", 0)
                            val payload = mapOf(
                                "url" to templateUrl,
                                "body" to body,
                                "contentType" to contentType,
                                "timeout" to timeout
                            )
                            // If serialization fails, an entry holding an empty string is still
                            // queued.
                            val json = try {
                                JSONObject(payload).toString()
                            } catch (e: Exception) {
                                ""
                            }
                            signalExtension.b.e(QueuedEntry(json))
                        }
                    }
                }
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun construct(): Any? {
        // The type must be a ParameterizedType whose first argument is a concrete class. For
        // EnumSet<Color> this returns an empty EnumSet.noneOf(Color). A raw EnumSet, or a wildcard
        // or type-variable argument, throws JsonIOException.
        val type = target as Type
        if (type !is ParameterizedType) {
            throw JsonIOException("Invalid EnumSet type: " + type.toString())
        }
        val elementType = type.actualTypeArguments[0]
        if (elementType !is Class<*>) {
            throw JsonIOException("Invalid EnumSet type: " + type.toString())
        }
        return EnumSet.noneOf(elementType as Class<Nothing>)
    }

    /**
     * Kind 7 describes an AG181Response; every other kind is treated as an AGSercommResponse.
     */
    override fun apply(): String = when (kind) {
        7 -> AG181Response.describe(target as AG181Response)
        else -> AGSercommResponse.describe(target as AGSercommResponse)
    }

    // Kind 5: its only caller is a kind of ViewModelCallbacks that is itself out of the build (ViewModelCallbacksUncalledKinds.kt).
    /**
     * Kinds not listed here use the FailureHandler cast.
     */
    override fun apply(o: Any): Any? = when (kind) {
        5 -> (target as UploadTestMapper).invoke(o)
        else -> (target as FailureHandler).invoke(o)
    }
}
