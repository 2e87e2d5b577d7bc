@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "INVISIBLE_SETTER")
package androidx.compose.foundation.lazy.layout

import android.util.Size

import java.util.Comparator


/**
 * The branch is picked by kind, and both arguments are cast to that branch's type, so passing mixed
 * types throws ClassCastException.
 */
class IndexOrAreaComparator(val kind: Int) : Comparator<Any> {
    override fun compare(o: Any, o1: Any): Int = when (kind) {
        0 -> {
            val item: LazyLayoutMeasuredItem = o as LazyLayoutMeasuredItem
            val other: LazyLayoutMeasuredItem = o1 as LazyLayoutMeasuredItem
            item.index.compareTo(other.index)
        }
        else -> {
            val size: Size = o as Size
            val size1: Size = o1 as Size
            // Areas are taken in Long so width times height cannot overflow Int. For example, 3x4
            // against 2x5 gives 12 - 10, so 1.
            java.lang.Long.signum(
                size.width.toLong() * size.height - size1.width.toLong() * size1.height
            )
        }
    }
}
