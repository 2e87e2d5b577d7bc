/*
 * Backs an AdapterView with a list of BaseModemGridButton entries. setItems replaces the whole
 * list and asks the view to redraw. getView has the button at that position build its view, then
 * attaches a ModemItemClickListener that carries this adapter and the position.
 */
package it.ixdevex.centoottantasette.ui.modem

import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import androidx.fragment.app.FragmentActivity
import app.ui.components.ValueCallback2
import it.ixdevex.centoottantasette.model.ui.Action
import it.ixdevex.centoottantasette.ui.modem.section.view.BaseModemGridButton

class ModemSectionAdapter(owner: FragmentActivity, val listener: ValueCallback2<Action>) : BaseAdapter() {

    val items: ArrayList<BaseModemGridButton> = ArrayList()

    fun setItems(newItems: List<BaseModemGridButton>) {
        items.clear()
        items.addAll(newItems)
        notifyDataSetChanged()
    }

    override fun getCount(): Int {
        return items.size
    }

    override fun getItem(position: Int): Any? {
        return null
    }

    override fun getItemId(position: Int): Long {
        return 0
    }

    /**
     * convertView is not reused, so each call takes a new view from createView.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        return items[position].createView(parent).also {
            it.setOnClickListener(ModemItemClickListener(this, position))
        }
    }
}
