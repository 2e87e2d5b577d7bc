/*
 * Declares a node type whose companion shares one a_2 instance through A0.
 */
package androidx.compose.foundation

class f0_2 : androidx.compose.ui.Modifier.Node(), androidx.compose.ui.node.z0_2 {

    class a_2

    companion object {
        @JvmField
        val A0 = a_2()
    }
}
