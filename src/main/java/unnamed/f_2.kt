package unnamed

import kotlin.Unit

/**
 * V is carried for callers only; the result type is always Unit.
 */
interface f_2<V> : e_2<Unit>
