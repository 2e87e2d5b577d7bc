/*
 * Row for one repeater. It picks a product picture from the repeater type, shows the name, and
 * hides the configuration control when the device is not configurable. getAction returns the
 * action given at construction.
 */
package app.wifi.detail

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.helpers.setVisibleOrInvisible
import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.model.ui.Action
import it.ixdevex.centoottantasette.server.response.modem.model.RepeaterDevice

class RepeaterItem(val type: RepeaterDevice.Type, val name: String, val _action: Action?, val configurable: Boolean) : ListItem() {
    override fun getAction(): Action? {
        return _action
    }

    override fun createView(context: Context): View {
        val parent = View.inflate(context, R.layout.item_repeater_row, null)
        val ruterImage = parent.findViewById<ImageView>(R.id.repeater_image)
        // The when has no else branch, so it must cover every RepeaterDevice.Type; a new type will
        // not compile until it gets a picture here. Four Fritzbox types share rptr_avm_2400.
        val res = when (type) {
            RepeaterDevice.Type.OndaWE1200AC -> R.drawable.rptr_onda_we1200ac
            RepeaterDevice.Type.Dlink1620 -> R.drawable.rptr_dlinkdap_1620
            RepeaterDevice.Type.ZteH196A -> R.drawable.rptr_zte_h196a
            RepeaterDevice.Type.Fritzbox1750E -> R.drawable.rptr_avm_2400
            RepeaterDevice.Type.Fritzbox2400 -> R.drawable.rptr_avm_2400
            RepeaterDevice.Type.FritzboxRepeater -> R.drawable.rptr_avm_2400
            RepeaterDevice.Type.FritzboxWlanRepeater -> R.drawable.rptr_avm_2400
            RepeaterDevice.Type.SercommRP562B -> R.drawable.rptr_sercomm_rp562b
            RepeaterDevice.Type.TechnicolorOWA0131 -> R.drawable.rptr_technicolor_owa0131
        }
        ruterImage.setImageResource(res)
        parent.findViewById<TextView>(R.id.repeater_name).setText(name)
        // Only the non-configurable case touches the control; when configurable is true it keeps
        // the visibility set in the layout.
        if (!configurable) {
            parent.findViewById<View>(R.id.repeater_config_action).setVisibleOrInvisible(false)
        }
        return parent
    }
}
