package androidx.compose.foundation.lazy.layout

import android.content.Context
import android.net.wifi.WifiManager
import android.os.Bundle

import androidx.fragment.app.Fragment


import it.ixdevex.centoottantasette.server.response.modem.model.RepeaterDevice
import it.ixdevex.centoottantasette.ui.modem.section.wifi.repeater.RepeaterDetailFragment



import kotlin.Unit
import kotlin.Function0

/**
 * The value of kind picks one action on target. The value of target must be the type that branch casts to, or
 * invoke throws ClassCastException. Any kind above 16 falls to the last branch.
 */
class RepeaterDetailAndDiagnosisActions(val target: Any, val kind: Int) : Function0<Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? = when (kind) {
        4 -> {
            val id: String = (target as RepeaterDevice).id
            val fragment: Fragment = RepeaterDetailFragment()
            val bundle = Bundle()
            // The detail fragment gets the device id under the "extra_id" key.
            bundle.putString("extra_id", id)
            fragment.arguments = bundle
            fragment
        }
        else -> { // kind 15, the only kind left that the tree constructs
            val context: Context = target as Context
            util.IntentUtils.openUri(
                context,
                "myapp://identificationdeviceswizard/modem/wifi/diagnosi"
            )
            (context as? android.app.Activity)?.finish() // the wizard closes after a deep link, as the others do
            Unit
        }
    }
}
