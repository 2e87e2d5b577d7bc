package discovery

import it.ixdevex.centoottantasette.model.ModemLine

import v.p0_2

/**
 * Kind 0 of ModemLineSubscriber that no caller in the tree constructs, moved here unchanged from
 * ModemLineSubscriber; nothing calls it. Out of the build.
 */
object ModemLineSubscriberUncalledKinds {
    fun kinds(owner: it.ixdevex.centoottantasette.data.modem.ModemManager, mode: Int, p0: Any?): Any? = when (mode) {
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

        else -> null
    }
}
