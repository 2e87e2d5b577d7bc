package unnamed

import kotlin.Function2
import kotlin.Function2 as p_2
import kotlin.Unit
import kotlin.Unit as q_2

interface h_2<T, V> : k_2<T, V>, i<V> {
    val setter: h_2.a_2<T, V>

    /**
     * Like g_2.a_2, but with an extra T type argument through p_2.
     */
    interface a_2<T, V> : f_2<V>, p_2<T, V, q_2>
}
