/*
 * Two-receiver form: V is read from a D and an E, which both getDelegate and the Function2 call
 * take.
 */
package unnamed

import kotlin.Function2

interface l_2<D, E, V> : i<V>, Function2<D, E, V> {
    fun getDelegate(receiver: D, instance: E): Any?

    val getter: l_2.a_2<D, E, V>

    interface a_2<D, E, V> : i.a_2<V>, Function2<D, E, V>
}
