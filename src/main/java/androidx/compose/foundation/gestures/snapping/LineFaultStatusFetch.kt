/*
 * Builds one phone line's fault-status lookup. Called with a LineAssistanceStatus, it returns a
 * Single that asks the gateway fault endpoint about the line, or yields an Either.Failure at once
 * for business repositories. Either outcome is mapped through a StatusMapper seeded with that
 * status.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "INVISIBLE_SETTER")
package androidx.compose.foundation.gestures.snapping

import actions.StatusMapper

import it.ixdevex.centoottantasette.model.Line
import it.ixdevex.centoottantasette.model.LineAssistanceStatus
import callbacks.TransformWrapper
import it.ixdevex.centoottantasette.model.apigw.toApiGwEitherSingle
import functional.Either
import io.reactivex.Single


import app.api.GatewayApi
import app.faults.MultipleFaultsChecker

/**
 * kind selects the branch in invoke. first and second hold that branch's values, and p1 differs per branch.
 */
class LineFaultStatusFetch(
    @JvmField val kind: Int,
    @JvmField val first: Any?,
    @JvmField val second: Any?
) : (Any?) -> Any? {

    constructor(
        ignored: Any?, kind: Int, first: Any?, second: Any?
    ) : this(kind, first, second)

    override fun invoke(p1: Any?): Any? {
        // Only an else arm exists, so every kind takes this path, and the casts throw
        // ClassCastException if first, second or p1 have other types.
        when (kind) {
            else -> {
                val useCase = first as MultipleFaultsChecker
                val modemLine = second as Line
                val lineAssistanceStatus = p1 as LineAssistanceStatus
                val repository = useCase.repository
                val fullNumber = modemLine.fullNumber
                // The %msisdn% placeholder in the request path is replaced by the line's
                // fullNumber.
                val source = if (!repository.isBusiness2()) {
                    val apiProvider = repository.gwRepository
                    (
                        (apiProvider.service as GatewayApi)
                            .getFault("api/ticketmgm/statoServizi/%msisdn%".replace("%msisdn%", fullNumber))
                    ).toApiGwEitherSingle()
                } else {
                    // No request is made on this path, and a Failure carrying a plain Exception
                    // still goes through the mapper.
                    val exception = Exception()
                    Single.just(Either.Failure(exception))
                }
                val mapper = StatusMapper(lineAssistanceStatus, 23)
                val adapter = TransformWrapper(mapper, 6)
                return io.reactivex.internal.operators.single.SingleMap(source, adapter)
            }
        }
    }
}
