package discovery

import it.ixdevex.centoottantasette.data.modem.ModemManager
import it.ixdevex.centoottantasette.model.modem.ModemState

/**
 * Mode 0 (in ModemLineSubscriberUncalledKinds) passes the line through. Any other mode resets the published state to an unknown modem.
 */
class ModemLineSubscriber(val owner: ModemManager, val mode: Int) : Function1<Any?, Any?> {
    override fun invoke(p0: Any?): Any? = when (mode) {
        else -> {
            owner.modemStateSubject.onNext(ModemState.unknownModem())
            Unit
        }
    }
}
