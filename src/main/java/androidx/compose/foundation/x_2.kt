/*
 * Creates and refreshes a CombinedClickableNode: a() builds one from d, e, b and c, and b(node)
 * passes the same values to the existing node's q2. equals and hashCode cover b, c, d and e, with
 * d compared by identity.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package androidx.compose.foundation

import androidx.camera.core.impl.k2_2

internal class x_2(
    val b: androidx.compose.foundation.interaction.k_2?,
    val d: () -> Unit
) : androidx.compose.ui.node.f0_2<CombinedClickableNode>() {
    val c: Boolean = true
    val e: Boolean = true

    override fun a(): CombinedClickableNode {
        return CombinedClickableNode(d, e, b, c)
    }

    override fun b(node: CombinedClickableNode) {
        val clickableNode: AbstractClickableNode = node
        // This is read before q2 runs, so P1 on L0 is called only when H0 differed from c on
        // entry.
        val enabledChanged = clickableNode.H0 != c
        clickableNode.q2(b, null, false, c, null, null, d)
        if (enabledChanged) {
            clickableNode.L0?.P1()
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other == null) {
            return false
        }
        if (x_2::class.java == other.javaClass) {
            other as x_2
            if (b == other.b && c == other.c && d === other.d && e == other.e) {
                return true
            }
        }
        return false
    }

    override fun hashCode(): Int {
        val f = k2_2.f(k2_2.f((b?.hashCode() ?: 0) * 961, 31, false), 29791, c)
        val i = (d.hashCode() + f) * 923521
        return e.hashCode() + i
    }
}
