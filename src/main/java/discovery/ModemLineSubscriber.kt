package discovery

import it.ixdevex.centoottantasette.data.modem.ModemManager
import it.ixdevex.centoottantasette.model.ModemLine
import it.ixdevex.centoottantasette.model.modem.ModemState

import v.p0_2

/**
 * Mode 0 passes the line through. Any other mode resets the published state to an unknown modem.
 */
class ModemLineSubscriber(val owner: ModemManager, val mode: Int) : Function1<Any?, Any?> {
    override fun invoke(p0: Any?): Any? = when (mode) {
        0 -> {
            val it = p0 as ModemLine
            // Fire-and-forget subscription, the line is passed on unchanged
            io.reactivex.internal.operators.single.i(
                owner.modemRepository.fetchModemInfo(it.cli),
                p0_2(aj.a_2(owner, 25), 3)
            ).e()
            // Returned as-is so the chain keeps the same line while the info loads.
            it
        }

        else -> {
            owner.modemStateSubject.onNext(ModemState.unknownModem())
            Unit
        }
    }
}
