/*
 * Extends b_2 with const and lateinit flags and a nested a_2 over e_2.
 */
package unnamed

interface i<V> : b_2<V> {
    val isConst: Boolean

    val isLateinit: Boolean

    interface a_2<V> : e_2<V>
}
