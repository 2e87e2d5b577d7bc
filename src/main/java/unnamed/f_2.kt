package unnamed

import kotlin.Unit
import kotlin.Unit as q_2

/**
 * V is carried for callers only; the result type is always q_2.
 */
interface f_2<V> : e_2<q_2>
