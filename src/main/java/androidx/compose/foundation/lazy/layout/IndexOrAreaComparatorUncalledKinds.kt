package androidx.compose.foundation.lazy.layout

import android.util.Size
import java.io.File
import java.util.Comparator
import listing.EntryList

/**
 * Kinds of IndexOrAreaComparator that nothing in the tree constructs (library internals that R8 merged into the
 * class), moved here unchanged from its when; nothing calls them.
 */
object IndexOrAreaComparatorUncalledKinds {
    fun kinds(kind: Int): Any? = when (kind) {
        1 -> {
            val file: File = o as File
            // The arguments are swapped, so the newest lastModified sorts first.
            java.lang.Long.compare((o1 as File).lastModified(), file.lastModified())
        }
        2 -> {
            val entry: EntryList.Entry = o as EntryList.Entry
            val otherEntry: EntryList.Entry = o1 as EntryList.Entry
            entry.sortKey().compareTo(otherEntry.sortKey())
        }
        else -> null
    }
}
