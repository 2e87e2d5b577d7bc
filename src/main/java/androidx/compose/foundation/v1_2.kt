/*
 * Modifier element for a y1_2 node: a() builds a new node and copies all eight constructor values
 * into its fields, and b() passes the same values to an existing node through h2. equals and
 * hashCode both cover all eight fields, so elements built from equal settings compare equal and
 * hash alike.
 */
package androidx.compose.foundation

import androidx.camera.core.impl.k2_2
import androidx.compose.foundation.gestures.Orientation

/**
 * Element that creates a [y1_2] node and copies its settings into it.
 */
internal class v1_2(
    @JvmField val i: g1_2?,
    @JvmField val g: androidx.compose.foundation.gestures.i?,
    @JvmField val e: androidx.compose.foundation.gestures.w_2?,
    @JvmField val c: Orientation,
    @JvmField val b: androidx.compose.foundation.gestures.t0_2,
    @JvmField val f: androidx.compose.foundation.interaction.k_2?,
    @JvmField val d: Boolean,
    @JvmField val h: Boolean,
) : androidx.compose.ui.node.f0_2() {
    override fun a(): androidx.compose.ui.Modifier.Node {
        val node = y1_2()
        node.C0 = b
        node.D0 = c
        node.E0 = d
        node.F0 = e
        node.G0 = f
        node.H0 = g
        node.I0 = h
        node.J0 = i
        return node
    }

    /**
     * h2 takes h before d, the reverse of their order in a(), so swapping these two Boolean
     * arguments would set the wrong flags.
     */
    override fun b(node: androidx.compose.ui.Modifier.Node) {
        (node as y1_2).h2(i, g, e, c, b, f, h, d)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Requires the exact same class, so an instance of a subclass never compares equal.
        if (other == null || v1_2::class.java != other.javaClass) return false
        other as v1_2
        return b == other.b && c == other.c && d == other.d &&
            e == other.e && f == other.f &&
            g == other.g && h == other.h && i == other.i
    }

    override fun hashCode(): Int {
        // The constant false stands for a setting this element does not store.
        var result = k2_2.f(k2_2.f((c.hashCode() + b.hashCode() * 31) * 31, 31, d), 31, false)
        // A null field adds 0 before the multiply.
        result = (result + (e?.hashCode() ?: 0)) * 31
        result = (result + (f?.hashCode() ?: 0)) * 31
        result = k2_2.f((result + (g?.hashCode() ?: 0)) * 31, 31, h)
        return result + (i?.hashCode() ?: 0)
    }
}
