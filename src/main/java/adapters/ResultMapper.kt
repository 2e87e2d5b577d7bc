package adapters

import io.reactivex.functions.Consumer

/**
 * Merged Rx consumer that hands each value to its [delegate]; kind 24 (the only one the built
 * code constructs: the "more" menu's config subscription) calls it as a one-argument function.
 */
class ResultMapper(@JvmField val delegate: Any, @JvmField val kind: Int) : Consumer<Any?> {

    @Suppress("UNCHECKED_CAST")
    override fun accept(t: Any?) {
        when (kind) {
            else -> (delegate as (Any?) -> Any?).invoke(t)
        }
    }
}
