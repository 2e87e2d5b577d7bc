package steps

import it.ixdevex.centoottantasette.server.response.modem.model.AGSaveResponse

/** Kind 26: whatever the step before gave, the chain goes on with [response]. */
class ResponseStep(private val response: AGSaveResponse, private val kind: Int) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? = when (kind) {
        26 -> response
        else -> throw IllegalArgumentException("ResponseStep kind $kind")
    }
}
