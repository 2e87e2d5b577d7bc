/*
 * Holds four per-thread slots addressed by position, plus a default slot index.
 */
package sequence.ids

object ThreadLocalPool {
    internal val locals = Array(4) { ThreadLocal<Any>() }
    const val DEFAULT_INDEX = 0

}
