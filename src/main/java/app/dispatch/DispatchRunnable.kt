@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package app.dispatch

/**
 * Runs one of several small tasks, selected by [kind], on [target] with [argument].
 */
class DispatchRunnable(
	val kind: Int,
	val target: Any?,
	val argument: Any?,
) : Runnable {
	override fun run() {
		when (kind) {
		}
	}
}
