/*
 * Resolves an item key: takes the interval d().b returns for the index, subtracts its a, and calls
 * that interval's key function, falling back to f_2 with the global index.
 */
package androidx.compose.foundation.lazy.layout

abstract class r_2<Interval : r_2.a_2> {

    fun e(index: Int): Any {
        val interval = d().b(index)
        val localIndex = index - interval.a
        return interval.c.key?.invoke(localIndex) ?: f_2(index)
    }

    abstract fun d(): t1_2<Interval>

    interface a_2 {

        val key: ((index: Int) -> Any?)?
            get() = null

        val type: (index: Int) -> Any?
            get() = { null }
    }
}
