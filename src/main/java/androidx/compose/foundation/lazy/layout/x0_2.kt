package androidx.compose.foundation.lazy.layout

/**
 * The comparator keeps only the fixed c, so one shared instance serves every caller.
 */
object x0_2 {
    /** Orders items by their index. */
    @JvmField
    val a: IndexOrAreaComparator = IndexOrAreaComparator(0)
}
