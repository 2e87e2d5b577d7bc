/*
 * Kind 0 pairs an Either with the line's full number; every other kind filters a
 * MultipleFaultsResponse down to the faults of this line.
 */
package app.adapters

import functional.Either
import it.ixdevex.centoottantasette.model.Line
import it.ixdevex.centoottantasette.model.apigw.response.MultipleFaultsResponse

// Pairs a result with the line number, or keeps the successful faults of the line with "TD_servizi" set
class LineFaultsMapper(
    val line: Line,
    val kind: Int
) : (Any?) -> Any? {

    override fun invoke(p0: Any?): Any? {
        when (kind) {
            0 -> {
                val either = p0 as Either<*, *>
                val fullNumber = line.fullNumber
                return Pair(either, fullNumber)
            }
        }
        // Non-zero kinds expect a MultipleFaultsResponse here, because kind 0 has already
        // returned.
        val multipleFaultsResponse = p0 as MultipleFaultsResponse
        val multipleFaultsList: Iterable<*> = multipleFaultsResponse.multipleFaultsList
        val arrayList = ArrayList<Any?>()
        for (next in multipleFaultsList) {
            val fault = next as MultipleFaultsResponse.Fault
            // A fault is kept only when its tgu equals the line's fullNumber, isSuccess() holds
            // and TD_servizi reads exactly SI; an empty fault list yields an empty ArrayList.
            if (fault.tgu == line.fullNumber && fault.isSuccess() && fault.getValue("TD_servizi") == "SI") {
                arrayList.add(next)
            }
        }
        return arrayList
    }
}
