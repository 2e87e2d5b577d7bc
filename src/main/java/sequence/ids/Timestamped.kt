/*
 * Items exposing a long sort key; the comparison itself is left to implementers.
 */
package sequence.ids

interface Timestamped : Comparable<Timestamped> {
    val sortKey: Long
}
