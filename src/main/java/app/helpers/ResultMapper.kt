package app.helpers

import it.ixdevex.centoottantasette.model.modem.ModemState
import functional.Either

import kotlin.NoWhenBranchMatchedException

/**
 * Kind 0: maps the value of a successful result.
 * Kind 1: turns a flat key/value list into a map.
 * Otherwise: maps the modem state and passes it to the callback.
 */
class ResultMapper(val kind: Int, val callback: Function1<Any?, Any?>) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                var either: Either<*, *> = p1 as Either<*, *>
                if (either is Either.Success<*>) {
                    // Only the success value is mapped; a failure is returned as the same object.
                    either = Either.Success(callback.invoke(either.value))
                } else if (either !is Either.Failure<*>) {
                    // Only Success and Failure are expected; any other subtype throws.
                    throw NoWhenBranchMatchedException()
                }
                return either
            }

            1 -> {
                val list = p1 as List<*>
                val map = LinkedHashMap<String, Any?>()
                // Entries are read as key, value pairs, and an odd count throws before any entry
                // is added.
                if (list.size % 2 != 0) {
                    throw IllegalStateException("non-zero remainder")
                }
                // Example: ["a", 1, "b", 2] gives {a=1, b=2}. A repeated key keeps its later value
                // at its first position, and a non-String key throws.
                for (i in 0 until list.size step 2) {
                    map[list[i] as String] = list[i + 1]
                }
                return callback.invoke(map)
            }

            else -> {
                // Only ModemState.Success is accepted; any other state throws.
                val modemInfo = (p1 as ModemState.Success).component1().toModemInfo()
                callback.invoke(modemInfo)
                return Unit
            }
        }
    }
}
