@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package app.dispatch

/**
 * Shared implementation of several listener interfaces; [kind] selects the cast applied to [target]
 * and the body each callback runs.
 */
class TaggedListener(@JvmField val target: Any?, @JvmField val kind: Int) {
}
