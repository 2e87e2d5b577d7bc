package it.ixdevex.centoottantasette.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.children

import app.helpers.inflateView
import app.helpers.setVisibleIf
import app.helpers.setVisibleOrInvisible

import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.model.config.response.Config
import it.ixdevex.centoottantasette.server.response.modem.model.MeshData
import it.ixdevex.centoottantasette.ui.modem.section.wifi.repeater.MeshTreeNode

import kotlin.math.max

import app.dispatch2.ModemStateStore

import app.wifi2.WifiSignal

/**
 * MeshView is a custom view that visually represents a mesh network structure.
 */
class MeshView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs, 0) {

    /**
     * Layout parameters for each mesh tree item, ensuring even width distribution.
     */
    val repeaterLayoutParams = LinearLayout.LayoutParams(
        LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT
    ).apply {
        // This one params instance is shared by every item, so changing it affects all items.
        weight = 1f // Ensures each mesh item takes equal width.
    }

    /**
     * Read once at construction. configState must hold a Config, otherwise the cast throws.
     */
    val signalThreshold = (ModemStateStore.configState.get() as Config).modem.configTestCoperturaSoglie.easyMeshThreshold

    /**
     * Array of drawable resources for different signal strength levels,
     * from weak (index 0) to strong (index 4).
     */
    val wifiIconResIds = intArrayOf(
        R.drawable.schema_ic_wifi_0,
        R.drawable.schema_ic_wifi_1,
        R.drawable.schema_ic_wifi_2,
        R.drawable.schema_ic_wifi_3,
        R.drawable.schema_ic_wifi_4
    )

    /**
     * Inflates the mesh tree layout into this view.
     */
    init {
        inflateView(R.layout.modem_mesh_tree, true)

        layoutParams = LayoutParams(
            LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT
        )
    }

    /**
     * Recursive function to add mesh branches dynamically.
     * @param parentNode The parent node in the mesh tree.
     * @param itemWidth The width shared among the children of the node's parent.
     * @param topMargin Vertical spacing between levels.
     * @param index The index of the node in its parent's children list.
     */
    fun addMeshBranch(
            parentNode: MeshTreeNode<MeshData.MeshRepeaterAp>,
            itemWidth: Int, topMargin: Int, index: Int) {
        // Create container layout for child nodes
        val repeaterHorizontalContainer = LinearLayout(context).apply {
            orientation = LinearLayout.HORIZONTAL
        }

        // Calculate margins for positioning
        val repeatersContainerLayoutParams = LinearLayout.LayoutParams(
            LayoutParams.WRAP_CONTENT,
            LayoutParams.WRAP_CONTENT).apply {
            /**
             * Calculate width dynamically based on number of child elements.
             */
            width = (itemWidth / parentNode.parent!!.children.size)
            val leftMargin = width * index
            // The line height is read when this runs, so it is 0 before the first layout pass.
            val marginTop = topMargin * parentNode.depth + (findViewById<View>(R.id.line_layout3).height + 4)
            setMargins(leftMargin, marginTop, 0,0)
        }

        repeaterHorizontalContainer.apply {
            // Weight sum equals the child count and each item has weight 1, so siblings split the
            // width evenly.
            weightSum = parentNode.children.size.toFloat()
            layoutParams = repeatersContainerLayoutParams
        }

        // Inflate and configure each child node
        parentNode.children.forEachIndexed { idx, child ->
            val itemLayout = View.inflate(context, R.layout.item_mesh_single, null) as LinearLayout
            itemLayout.layoutParams = repeaterLayoutParams
            repeaterHorizontalContainer.addView(itemLayout)
            bindRepeaterView(itemLayout, child)
            if (child.children.size > 0) {
                itemLayout.findViewById<View>(R.id.line_layout3).visibility = VISIBLE
                // Runs after bindRepeaterView, so it re-shows the connector for parentless nodes
                // that have children. The recursion uses the full itemWidth and the child's own
                // index.
                addMeshBranch(child, itemWidth, topMargin, idx)
            }

        }

        // Hide the outer edge lines of the first and last item
        if (parentNode.children.isNotEmpty()) {
            // With a single child, both outer edges are hidden.
            val leftEdge = repeaterHorizontalContainer.children.first().findViewById<View>(R.id.left_edge_line)
            leftEdge.visibility = INVISIBLE
            val rightEdge = repeaterHorizontalContainer.children.last().findViewById<View>(R.id.right_edge_line)
            rightEdge.visibility = INVISIBLE
        }

        // Add the container layout to the parent layout in MeshView
        findViewById<RelativeLayout>(R.id.parent_layout).addView(repeaterHorizontalContainer)
    }

    /**
     * Binds data to an individual mesh tree item view.
     * @param view The XML view representing a mesh item.
     * @param currentNode The corresponding node in the mesh tree.
     */
    fun bindRepeaterView(view: LinearLayout, currentNode: MeshTreeNode<MeshData.MeshRepeaterAp>) {
        // Set connected mesh entries count if available.
        val connectedEntries = currentNode.connectedCount
        val repeaterAp = currentNode.repeaterAp
        // A null count or tag leaves the text from the layout.
        connectedEntries?.let {
            view.findViewById<TextView>(R.id.number_of_entries).text = it.toString()
        }

        // Set device name if available.
        repeaterAp.tag?.let {
            view.findViewById<TextView>(R.id.repeater_name).text = it
        }


        if (repeaterAp.linkType.equals("Ethernet", ignoreCase = true)) {
            view.findViewById<View>(R.id.rpt_signal_strenght).setVisibleOrInvisible(false)
        } else {
            view.findViewById<ImageView>(R.id.rpt_signal_strenght).apply {
                // Negative levels clamp to 0. signalLevel must not exceed 4, the last icon index.
                val iconResId = max(0, WifiSignal.signalLevel(repeaterAp.signalStrength))
                this.setImageResource(wifiIconResIds[iconResId])
            }
        }

        // Show or hide alert icon based on signal strength and link type.
        view.findViewById<View>(R.id.schema_alert_ic).setVisibleOrInvisible(
            repeaterAp.signalStrength < signalThreshold &&
                    !repeaterAp.linkType.equals("Ethernet", ignoreCase = true)
        )

        // Hide unnecessary UI elements if the node has no parent.
        if (repeaterAp.parentTag == null) {
            view.findViewById<View>(R.id.edge_line_layout).setVisibleOrInvisible(false)
            view.findViewById<View>(R.id.rpt_signal_strenght).setVisibleOrInvisible(false)
            view.findViewById<View>(R.id.line_layout1).setVisibleOrInvisible(false)
            view.findViewById<View>(R.id.line_layout3).setVisibleIf(false)
            view.findViewById<View>(R.id.schema_alert_ic).setVisibleOrInvisible(false)
        }
    }
}
