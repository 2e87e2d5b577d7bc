package androidx.compose.foundation.lazy.staggeredgrid

import io.reactivex.functions.BiFunction

/**
 * ModemRepository.createModemSingle zips the configured modem with the line's home network read
 * ([line] the line, [repository] the repository): the home network read only waits for its answer, whatever it
 * is, and the configured modem's result goes on.
 */
class ConfiguredModemZipper(@JvmField val line: Any?, @JvmField val repository: Any?) : BiFunction<Any?, Any?, Any?> {
    override fun apply(configured: Any, homeNetwork: Any): Any = configured
}
