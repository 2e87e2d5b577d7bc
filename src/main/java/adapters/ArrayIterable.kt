/*
 * Wraps an array as an ElementSequence whose iterator comes from a helper given that array.
 */
package adapters

import sequences.ElementSequence

class ArrayIterable(@JvmField val elements: kotlin.Array<Any?>) : ElementSequence<Any?> {
    override fun iterator(): Iterator<Any?> {
        val array = elements
        return androidx.activity.compose.i.y(array)
    }
}
