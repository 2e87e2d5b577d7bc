/*
 * Tag c records which payload e holds, set by the constructor used. Each method casts e to the one
 * type it needs, so calling it on another payload throws ClassCastException. The payloads serve
 * trimming a path from a segment list, a butterfly transform over polynomial rows, a registry map
 * with lowercased keys, and inset handling for a toolbar layout.
 */
package androidx.datastore.core

import android.graphics.Matrix
import android.graphics.Path
import android.view.View
import androidx.camera.core.impl.m_2
import arith.Reduction
import com.google.android.material.appbar.CollapsingToolbarLayout
import insets.WindowInsetsListener
import insets.WindowInsetsWrapper
import java.util.Locale
import java.util.Objects
import java.util.concurrent.atomic.AtomicInteger
import lattice.LatticeParameters
import lattice.NttTables
import lattice.Polynomial
import registry.RegistryEntry
import shapes.PathUtils
import shapes.TrimPathSegment

// c selects what e holds: 1 a toolbar layout, 2 a row of polynomials, 3 a map, 4 a list, else a counter.
class a_2 : WindowInsetsListener {
    @JvmField
    val c: Int

    @JvmField
    val e: Any?

    constructor(parameters: LatticeParameters) {
        c = 2
        // One Polynomial is made per vectorSize entry, so vectorSize 3 gives three rows.
        val size = parameters.vectorSize
        e = Array(size) { Polynomial(parameters) }
    }

    constructor(kind: Int) {
        c = kind
        when (kind) {
            3 -> e = HashMap<Any?, Any?>()
            4 -> e = ArrayList<Any?>()
            else -> e = AtomicInteger(0)
        }
    }

    constructor(layout: CollapsingToolbarLayout) {
        c = 1
        e = layout
    }

    fun a(path: Path) {
        val contents = e as ArrayList<*>
        // Segments run from last to first, and null or hidden ones are skipped. Start and end are
        // divided by 100 and offset by 360, so a start of 50 becomes 0.5.
        for (i in contents.size - 1 downTo 0) {
            val segment = contents[i] as TrimPathSegment?
            val matrix: Matrix = PathUtils.matrix
            if (segment != null && !segment.hidden) {
                PathUtils.applyTrimPath(path, segment.start.currentValue() / 100.0f, segment.end.currentValue() / 100.0f, segment.offset.currentValue() / 360.0f)
            }
        }
    }

    // Butterfly transform of each polynomial's coefficients using the zeta table.
    fun b() {
        val rows = e as Array<*>
        for (i in rows.indices) {
            val row = rows[i] as Polynomial
            val coefficients = row.coefficients
            // The copy is sized by g and gets as many coefficients as both lengths allow.
            val length = org.bouncycastle.util.a_2.g(0, coefficients.size)
            val transformed = IntArray(length)
            System.arraycopy(coefficients, 0, transformed, 0, Math.min(coefficients.size, length))
            // len halves from 128 down to 1, and each pass walks blocks of 2*len, pairing j with
            // j+len. k rises once per block, so the first pass uses zetas[1] for pairs 0-127 with
            // 128-255.
            var len = 128
            var k = 0
            while (len > 0) {
                var start = 0
                while (start < 256) {
                    k++
                    val zeta = NttTables.zetas[k]
                    val end = start + len
                    for (j in start until end) {
                        val t = Reduction.reduce(zeta.toLong() * transformed[j + len])
                        // This line must run before transformed[j] is overwritten, since both
                        // lines use its old value.
                        transformed[j + len] = transformed[j] - t
                        transformed[j] = transformed[j] + t
                    }
                    start = end + len
                }
                len = len ushr 1
            }
            row.coefficients = transformed
        }
    }

    @Suppress("UNCHECKED_CAST")
    fun c(id: String, entry: RegistryEntry) {
        // Keys are lowercased with Locale.US, so ids that differ only in case replace each other.
        androidx.compose.foundation.gestures.snapping.e_2.x(id, "ID")
        (e as HashMap<Any?, Any?>)[id.lowercase(Locale.US)] = entry
    }

    override fun onApplyInsets(view: View, insets: WindowInsetsWrapper): WindowInsetsWrapper {
        val layout = e as CollapsingToolbarLayout
        // Insets are kept only when the layout fits system windows, and a new layout pass is
        // requested only when the stored value changes.
        val applied = if (layout.fitsSystemWindows) insets else null
        if (!Objects.equals(layout.T0, applied)) {
            layout.T0 = applied
            layout.requestLayout()
        }
        return insets.impl.toInsets()
    }

    override fun toString(): String {
        when (c) {
            2 -> {
                val rows = e as Array<*>
                // The text starts with a newline and bracket, and each row is labeled Inner Matrix
                // with its index, joined through m_2.e.
                var s = "\n" + "["
                for (i in rows.indices) {
                    s = s + "Inner Matrix " + i + " " + rows[i].toString()
                    if (i != rows.size - 1) {
                        s = m_2.e(s, ",\n")
                    }
                }
                return m_2.e(s, "]")
            }
            3 -> return (e as HashMap<*, *>).toString()
            else -> return super.toString()
        }
    }
}
