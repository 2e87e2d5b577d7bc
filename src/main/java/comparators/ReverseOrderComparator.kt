/*
 * Orders comparables opposite to compareTo by swapping arguments; reversed() returns
 * NaturalOrderComparator.
 */
package comparators

object ReverseOrderComparator : Comparator<Comparable<Any?>> {
    override fun compare(
        a: Comparable<Any?>,
        b: Comparable<Any?>,
    ): Int = b.compareTo(a)

    override fun reversed(): Comparator<Comparable<Any?>> = NaturalOrderComparator
}
