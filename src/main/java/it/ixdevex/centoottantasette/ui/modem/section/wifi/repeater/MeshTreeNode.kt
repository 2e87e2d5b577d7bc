package it.ixdevex.centoottantasette.ui.modem.section.wifi.repeater

import it.ixdevex.centoottantasette.server.response.modem.model.MeshData

class MeshTreeNode<T>(
    val repeaterAp: MeshData.MeshRepeaterAp,
    val connectedCount: Int?
) {
    var parent: MeshTreeNode<T>? = null
    var depth: Int = 0
    val children = arrayListOf<MeshTreeNode<T>>()

    /** The access point this node stands for, under the name the mesh detail screen reads. */
    val value: MeshData.MeshRepeaterAp get() = repeaterAp

    /** This node's depth, as [computeDepth] counts it. */
    @JvmName("depthFromParents")
    fun getDepth(): Int = computeDepth(this)

    override fun toString(): String {
        var serialNumber = repeaterAp.serialNumber
        if (children.isNotEmpty()) {
            // Children nest inside braces. For example, root A with leaves B and C prints as "A
            // {[B, C] }".
            serialNumber = "$serialNumber {${children.map { it.toString() }} }"
        }
        return serialNumber!!
    }

    companion object {

        /**
         * Depth counts parent links up to the root: root 0, its child 1.
         */
        fun computeDepth(node: MeshTreeNode<*>?): Int {
            return if (node?.parent == null) 0 else 1 + computeDepth(node.parent)
        }

    }
}

/** The mesh detail screen's name for a node of the mesh tree. */
typealias MeshNode<T> = MeshTreeNode<T>
