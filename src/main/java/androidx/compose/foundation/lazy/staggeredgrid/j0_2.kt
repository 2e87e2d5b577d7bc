package androidx.compose.foundation.lazy.staggeredgrid

import io.reactivex.functions.BiFunction

/**
 * ModemRepository.createModemSingle zips the configured modem with the line's home network read
 * ([e] the line, [f] the repository): the home network read only waits for its answer, whatever it
 * is, and the configured modem's result goes on.
 */
class j0_2(@JvmField val e: Any?, @JvmField val f: Any?) : BiFunction<Any?, Any?, Any?> {
    override fun apply(configured: Any, homeNetwork: Any): Any = configured
}
