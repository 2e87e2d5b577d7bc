@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package androidx.camera.viewfinder.compose

import activityhost.ActivityHost
import activityhost.CallbackDispatcher
import android.content.Context
import androidx.compose.animation.core.i1_2
import androidx.compose.animation.core.w_2
import androidx.compose.foundation.text.TextLinkScope
import callbacks.IndexedAction
import com.google.firebase.sessions.s0_2
import descriptors.Descriptor
import imaging.ImageSources
import it.ixdevex.centoottantasette.tracking.Const.Generic
import it.ixdevex.centoottantasette.ui.assistenza.AssistanceMenuAdapter
import it.ixdevex.centoottantasette.ui.assistenza.AssistenzaFragment
import it.ixdevex.centoottantasette.ui.lineselect.LineSelectViewModel
import it.ixdevex.centoottantasette.ui.modem.ModemFragment
import it.ixdevex.centoottantasette.ui.modem.ModemSectionAdapter
import it.ixdevex.centoottantasette.ui.modem.section.FwaSectionState
import it.ixdevex.centoottantasette.ui.modem.section.FwaShowPopupType
import it.ixdevex.centoottantasette.ui.wizard.fwa.WizardFwaViewModel
import java.lang.reflect.Modifier
import kotlinx.coroutines.cancel
import serialization.GeneratedDescriptor
import signals.Signal
import support.Calls
import surfacesession.SurfaceSource

// Kinds of b_2 that nothing in the tree constructs, moved here unchanged from ActionDispatchLambda.kt.
object b_2UncalledKinds {
    fun kinds(kind: Int, e: Any?, p1: Any?): Any? {
        val target = e
        return when (kind) {
            // A null scope yields false without running the call.
            0 -> {
                (target as SurfaceSource).release()
                Unit
            }
            1 -> (target as TextLinkScope?)?.let { i1_2(it, 3).invoke() as Boolean } ?: false
            2 -> {
                val field = target as androidx.compose.foundation.text.input.internal.g_2
                field.I0.q()
                true
            }
            3 -> {
                val loader = target as androidx.window.layout.SafeWindowLayoutComponentProvider
                val method = loader.windowLayoutComponentClass.getMethod("getSupportedWindowFeatures")
                var z = true
                // Supported only when the method is public and returns SupportedWindowFeatures
                if (Modifier.isPublic(method.modifiers)) {
                    val loadClass = loader.loader.loadClass("androidx.window.extensions.layout.SupportedWindowFeatures")
                    // Class objects are compared by identity, so a same-named class from another
                    // loader counts as unsupported.
                    if (method.returnType != loadClass) {
                        z = false
                    }
                } else {
                    z = false
                }
                z
            }
            4 -> CallbackDispatcher(IndexedAction(target as ActivityHost, 2))
            6 -> ImageSources.open(target as coil3.decode.g_2.a_2)
            7 -> (target as s0_2).next().toString()
            8 -> {
                val descriptor = target as GeneratedDescriptor
                Calls.combine(descriptor, descriptor.typeParameters.value as Array<Descriptor>)
            }
            9 -> {
                val fragment = target as AssistenzaFragment
                // requireActivity throws IllegalStateException when the fragment is not attached.
                AssistanceMenuAdapter(fragment.requireActivity(), fragment)
            }
            10 -> {
                // The default signal is dispatched before the callback runs, never after.
                val callback = target as () -> Any?
                Calls.dispatch(Signal.DEFAULT)
                callback.invoke()
                Unit
            }
            11 -> {
                (target as LineSelectViewModel).triggerFlow.value = true
                Unit
            }
            13 -> {
                val fragment = target as ModemFragment
                ModemSectionAdapter(fragment.requireActivity(), fragment)
            }
            14 -> {
                val state = target as FwaSectionState
                // The error is hidden before the popup type returns to NONE.
                state.errorState.value.shown = false
                state.popupType.value = FwaShowPopupType.NONE
                Unit
            }
            16 -> {
                w_2.s(target as Context, "myapp://repeaterdevices/tech_assistance")
                Unit
            }
            // Pending requests are cancelled before the state is reset, and the KO event is
            // tracked last.
            17 -> {
                val model = target as WizardFwaViewModel
                model.requestScope.cancel(null)
                model.resetState()
                model.trackEvent(Generic.KO)
                Unit
            }
            else -> null
        }
    }
}
