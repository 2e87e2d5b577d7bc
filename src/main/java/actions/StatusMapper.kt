package actions

import app.dispatch2.ModemStateStore
import functional.Either
import it.ixdevex.centoottantasette.model.LineAssistanceStatus
import it.ixdevex.centoottantasette.model.apigw.response.MultipleFaultsResponse

/**
 * App code that R8 merged into one class: maps a request's result with the value it captured, the
 * case chosen by [kind]. Only the case that the tree builds is here: 23, the line's service status
 * (statoServizi) after the multiple-faults check: its lights go into the line status that the
 * check built, which becomes the line's stored status and is handed on. A failed request leaves
 * the lights as they were.
 */
class StatusMapper(@JvmField val captured: Any?, @JvmField val kind: Int) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? = when (kind) {
        else -> {
            val status = captured as LineAssistanceStatus
            val either = p1 as Either<*, *>
            if (either is Either.Success<*>) {
                status.addLights((either.value as MultipleFaultsResponse.Fault).params)
            }
            ModemStateStore.lineStatusState.set(status)
            status
        }
    }
}
