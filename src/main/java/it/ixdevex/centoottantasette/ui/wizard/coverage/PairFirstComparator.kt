/*
 * Orders pairs alphabetically by their first element, which the comparison casts to String; the
 * second element is ignored.
 */
package it.ixdevex.centoottantasette.ui.wizard.coverage

import java.util.Comparator

@Suppress("UNCHECKED_CAST")
public class PairFirstComparator<T>(): Comparator<Pair<*, T>> {
    override fun compare(o1: Pair<*, T>, o2: Pair<*, T>): Int
    {
        return compareValues(o1.first as String, o2.first as String)
    }
}
