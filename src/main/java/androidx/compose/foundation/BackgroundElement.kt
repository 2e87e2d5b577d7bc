/*
 * Holds the color, brush, shape and float settings that configure a g_2 node. a() builds a new
 * node and copies every setting into it. b() copies the settings onto an existing node, and calls
 * Q() on f_2.f of that node only when the shape differs, then always calls m_2.a. equals and
 * hashCode use color (compared through g0_2.c), brush, d and shape, and leave inspectorInfo out.
 */
package androidx.compose.foundation

import core.UnitValue
import functions.OneArgAction

internal class e_2(
    color: Long,
    brush: androidx.compose.ui.graphics.u0_2?,
    shape: androidx.compose.ui.graphics.d1_2,
    inspectorInfo: OneArgAction<androidx.compose.ui.platform.c1_2, UnitValue>,
    defaultsMask: Int,
) : androidx.compose.ui.node.f0_2() {

    /**
     * Bit 1 of defaultsMask swaps the passed color for g0_2.h, and bit 2 nulls the brush, so a
     * mask of 3 applies both defaults.
     */
    @JvmField
    val b: Long = if ((defaultsMask and 1) != 0) androidx.compose.ui.graphics.g0_2.h else color

    @JvmField
    val c: androidx.compose.ui.graphics.b0_2? = if ((defaultsMask and 2) != 0) null else brush

    @JvmField
    val d: Float = 1.0f

    @JvmField
    val e: androidx.compose.ui.graphics.d1_2 = shape

    @JvmField
    val f: OneArgAction<androidx.compose.ui.platform.c1_2, UnitValue> = inspectorInfo

    override fun a(): androidx.compose.ui.Modifier.Node {
        val node = g_2()
        node.A0 = b
        node.B0 = c
        node.C0 = d
        node.D0 = e
        node.E0 = 9205357640488583168L
        return node
    }

    override fun b(target: androidx.compose.ui.Modifier.Node) {
        val node = target as g_2
        node.A0 = b
        node.B0 = c
        node.C0 = d
        val current = node.D0
        val updated = e
        // Comparing first means an update with an equal shape skips the Q() call.
        if (current != updated) {
            node.D0 = updated
            androidx.compose.ui.node.f_2.f(node).Q()
        }
        androidx.compose.ui.node.m_2.a(node)
    }

    override fun equals(other: Any?): Boolean {
        val element = other as? e_2 ?: return false
        return androidx.compose.ui.graphics.g0_2.c(b, element.b) && c == element.c && d == element.d &&
            e == element.e
    }

    override fun hashCode(): Int {
        val withColor = b.hashCode() * 31
        val brush = this.c
        val withBrush = (withColor + (brush?.hashCode() ?: 0)) * 31
        val withAlpha = androidx.camera.core.impl.k0_2.e(d, withBrush, 31)
        return e.hashCode() + withAlpha
    }
}
