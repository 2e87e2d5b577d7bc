package androidx.activity.compose

import arrow.core.Option
import arrow.core.Some
import it.ixdevex.centoottantasette.data.appfiles.ModemFiles

// App lambdas of two captures, selected by [c]; only the kinds that callers build are here.
class g_2(@JvmField val c: Int, @JvmField val e: Any?, @JvmField val f: Any?) : Function1<Any?, Any?> {

    override fun invoke(value: Any?): Any? = when (c) {
        // ModemRepository.observeResponse: a response put on the line's subject goes on; before any,
        // the response saved for the line [f] in the files [e], if there is one.
        7 -> if (value is Some<*>) value else Option.fromNullable((e as ModemFiles).loadSaveResponse(f as String).getOrNull())
        else -> throw IllegalArgumentException("g_2 kind $c")
    }
}
