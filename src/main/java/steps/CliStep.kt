package steps

import it.ixdevex.centoottantasette.server.response.modem.model.AGSaveResponse

/**
 * Kind 29: the response of a local modem query takes the line [cli] that the caller knows (when it
 * knows one) and goes on.
 */
class CliStep(private val cli: String?, private val kind: Int) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? = when (kind) {
        29 -> (value as AGSaveResponse).also { if (cli != null) it.setCLI(cli) }
        else -> throw IllegalArgumentException("CliStep kind $kind")
    }
}
