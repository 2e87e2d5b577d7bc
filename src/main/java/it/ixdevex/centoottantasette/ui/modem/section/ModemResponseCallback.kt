package it.ixdevex.centoottantasette.ui.modem.section

import it.ixdevex.centoottantasette.data.repository.ModemRepository
import it.ixdevex.centoottantasette.server.response.modem.model.AGSaveResponse

/**
 * Kind 3: a change that the modem confirmed is applied by [update] to the response saved for [cli]
 * (and to the current state when it is that line's); the confirmed value goes on unchanged.
 */
class ModemResponseCallback(
    private val repository: ModemRepository,
    private val kind: Int,
    private val cli: String?,
    private val update: (AGSaveResponse) -> Any?,
) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? = when (kind) {
        3 -> {
            if (cli != null) repository.updateModemState(cli, update)
            value
        }
        else -> throw IllegalArgumentException("ModemResponseCallback kind $kind")
    }
}
