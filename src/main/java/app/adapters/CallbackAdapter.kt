package app.adapters

import androidx.activity.result.ActivityResultCallback
import androidx.camera.viewfinder.compose.internal.PhoneModemAndLoginLambdas
import app.helpers.allTrue
import app.lambdas.ListMapper
import it.ixdevex.centoottantasette.ui.modem.section.phone.PhoneModemViewModel
import it.ixdevex.centoottantasette.ui.wizard.fwa.WizardFwaFragment as FwaWizardFragment
import it.ixdevex.centoottantasette.utils.TelephonyInfoProvider
import java.util.concurrent.atomic.AtomicBoolean

@Suppress("UNCHECKED_CAST")
// Callback adapters, selected by kind, bridging functions to the framework callback interfaces
class CallbackAdapter(
    val target: Any,
    val kind: Int
) : io.reactivex.functions.Function<Any, Any>, ActivityResultCallback<Map<String, Boolean>> {

    override fun onActivityResult(o: Map<String, Boolean>) {
        val fwaWizardFragment = target as FwaWizardFragment
        val mapOfPermissionsGranted = o as Map<*, *>
        // Telephony info is initialised at most once, and only when there are grant results and
        // allTrue holds for them (an interrupted request has none).
        if (mapOfPermissionsGranted.isNotEmpty() && (mapOfPermissionsGranted.values as Collection<Boolean>).allTrue() && !TelephonyInfoProvider.callbacksRegistered) {
            val context = fwaWizardFragment.requireContext()
            TelephonyInfoProvider.initTelephonyManager(context)
            TelephonyInfoProvider.initTelephonyCallbacks()
            TelephonyInfoProvider.registerTelephonyCallbacks()
        }
        // The permission event is set whether or not the permissions were granted.
        fwaWizardFragment.permissionGranted.value = AtomicBoolean(true)
    }

    /**
     * Each kind casts the result to its own type, and unlisted kinds expect a ListMapper returning
     * a List.
     */
    override fun apply(p0: Any): Any {
        return when (kind) {
            9 -> (target as PhoneModemAndLoginLambdas).invoke(p0) as PhoneModemViewModel.UiState
            else -> (target as ListMapper).invoke(p0) as List<*>
        }
    }
}
