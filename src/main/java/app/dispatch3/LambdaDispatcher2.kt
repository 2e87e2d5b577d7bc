@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package app.dispatch3

import it.ixdevex.centoottantasette.server.response.modem.model.AGSaveResponse

/**
 * Single Function1 that selects its behaviour by caseIndex. captured is the one value the chosen
 * case closes over, and p is the call argument. Each case casts both to the types it expects, so a
 * mismatched pair fails with ClassCastException when invoked, not when constructed. Every index
 * outside 0..28, including negative ones, falls into the final branch.
 */
class LambdaDispatcher2(
    @JvmField val captured: Any?,
    @JvmField val caseIndex: Int,
) : Function1<Any?, Any?> {
    override fun invoke(p: Any?): Any? {
        return when (caseIndex) {
            else -> {
                // A null captured CLI leaves the response untouched. The same response object is
                // returned in every case.
                val cli = captured as String?
                val lineResponse = p as AGSaveResponse
                // a blank CLI in the response is replaced by the known one
                if (cli != null) {
                    if (lineResponse.getCLI().isBlank()) {
                        lineResponse.dev.cli = cli
                    }
                }
                lineResponse
            }
        }
    }
}
