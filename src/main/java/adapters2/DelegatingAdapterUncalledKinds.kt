package adapters2

import androidx.activity.compose.v_2
import androidx.compose.animation.core.e2_2
import androidx.compose.animation.core.j2_2
import androidx.compose.foundation.lazy.layout.n1_2
import androidx.compose.foundation.pager.n0_2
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

/** Kinds of DelegatingAdapter that nothing in the tree constructs, moved out of the class unchanged. */
object DelegatingAdapterUncalledKinds {
    fun acceptKinds(kind: Int, delegate: Any, value: Any?): Any? = when (kind) {
            8 -> (delegate as n1_2).invoke(value)
            10 -> (delegate as n1_2).invoke(value)
            12 -> (delegate as n1_2).invoke(value)
            13 -> (delegate as n0_2).invoke(value)
            18 -> (delegate as j2_2).invoke(value)
            19 -> (delegate as n1_2).invoke(value)
            20 -> (delegate as BaseCallback).invoke(value)
            21 -> (delegate as EventCallback).invoke(value)
        else -> null
    }
    fun applyKinds(kind: Int, delegate: Any, value: Any): Any? = when (kind) {
        0 -> (delegate as SingleStreamFactory).invoke(value) as Single<*>
        3 -> (delegate as n1_2).invoke(value) as Observable<*>
        5 -> mapResponse(delegate as e2_2, value)
        7 -> (delegate as e2_2).invoke(value) as AssistanceBusinessViewModel.AssistanceState
        14 -> (delegate as WifiToggleResultHandler).invoke(value) as ModemResult
        15 -> (delegate as n1_2).invoke(value) as ModemResult
        17 -> (delegate as androidx.compose.animation.core.n0_2).invoke(value) as Observable<*>
        24 -> (delegate as v_2).invoke(value) as Single<*>
        25 -> (delegate as ModemErrorMapper).invoke(value) as Single<*>
        27 -> (delegate as g2_2).invoke(value) as Observable<*>
        28 -> (delegate as e2_2).invoke(value) as ValueHolder
        else -> null
    }
}
