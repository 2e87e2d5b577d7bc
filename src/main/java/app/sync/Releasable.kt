/*
 * Declares one release operation for implementers to supply, with no return value.
 */
package app.sync

internal interface Releasable {
    fun release()
}
