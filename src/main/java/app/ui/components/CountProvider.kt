/*
 * Declares a single contract for anything that reports an integer count.
 */
package app.ui.components

interface CountProvider {
    fun getCount(): Int
}
