package unnamed

import kotlin.Function2
import kotlin.Unit

interface h_2<T, V> : k_2<T, V>, i<V> {
    val setter: h_2.a_2<T, V>

    /**
     * Like g_2.a_2, but with an extra T type argument through Function2.
     */
    interface a_2<T, V> : f_2<V>, Function2<T, V, Unit>
}
