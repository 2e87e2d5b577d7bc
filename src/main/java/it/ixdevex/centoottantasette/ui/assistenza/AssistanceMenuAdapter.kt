/*
 * Supplies one grid-button view per entry in items and wires each view so a tap passes that
 * button's action to the callback. The list is filled from outside, and getCount follows its size.
 */
package it.ixdevex.centoottantasette.ui.assistenza

import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import androidx.fragment.app.FragmentActivity
import app.ui.components.ValueCallback
import it.ixdevex.centoottantasette.model.ui.Action
import it.ixdevex.centoottantasette.ui.assistenza.view.BaseAssistanceGridButton

class AssistanceMenuAdapter(
    fragmentManager: FragmentActivity,
    private val actions: ValueCallback<Action>
) : BaseAdapter() {

    val items: ArrayList<BaseAssistanceGridButton> = ArrayList()

    override fun getCount(): Int = items.size

    /**
     * Entries are looked up only by position, so getItem returns null and getItemId returns 0.
     */
    override fun getItem(position: Int): Any? = null

    override fun getItemId(position: Int): Long = 0

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {

        // convertView is ignored, so each call builds a new view from the button.
        val view = items[position].createView(parent)
        // The button is read from items when the view is tapped, not when the view is built.
        val callback = android.view.View.OnClickListener { _ ->
            actions.onAction(items[position].getAction())
        }
        view.setOnClickListener(callback)
        return view
    }
}
