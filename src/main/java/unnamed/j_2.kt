/*
 * A no-argument callable i whose getter is also invocable without arguments.
 */
package unnamed

interface j_2<V> : i<V>, kotlin.Function0<V> {
    val delegate: Any?

    val getter: j_2.a_2<V>

    interface a_2<V> : i.a_2<V>, kotlin.Function0<V>
}
