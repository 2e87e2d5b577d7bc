/*
 * Like j_2 but read through a T instance, including getDelegate and getter.
 */
package unnamed

interface k_2<T, V> : i<V>, kotlin.Function1<T, V> {
    fun getDelegate(instance: T): Any?

    val getter: k_2.a_2<T, V>

    interface a_2<T, V> : i.a_2<V>, kotlin.Function1<T, V>
}
