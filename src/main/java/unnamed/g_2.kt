package unnamed

import kotlin.Unit

interface g_2<V> : j_2<V>, i<V> {
    /**
     * The setter gets the e_2 flags with Unit as result type, via f_2.
     */
    val setter: g_2.a_2<V>

    interface a_2<V> : f_2<V>, kotlin.Function1<V, Unit>
}
