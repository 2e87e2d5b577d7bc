package app.wifi.detail

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.view.isVisible
import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.model.ui.Action
import it.ixdevex.centoottantasette.server.response.modem.model.RepeaterDevice

/** Label/value row of the repeater detail list. */
class LabelValueItem(@StringRes val label: Int, val value: String?, @get:JvmName("actionValue") val action: Action?) : ListItem() {
    override fun getAction(): Action? = action

    override fun createView(context: Context): View {
        val row = View.inflate(context, R.layout.view_wifi_text_value_item, null)
        row.findViewById<TextView>(R.id.text_key).setText(label)
        row.findViewById<TextView>(R.id.text_value).text = value ?: ""
        return row
    }
}

/** Label/value row with a status light; isRed marks a value that needs the user's attention. */
class StatusItem(
    @StringRes val label: Int,
    val value: String,
    @DrawableRes val icon: Int,
    val isRed: Boolean,
    @get:JvmName("actionValue")
    val action: Action?
) : ListItem() {
    override fun getAction(): Action? = action

    override fun createView(context: Context): View {
        val row = View.inflate(context, R.layout.view_wifi_text_value_image_item, null)
        row.findViewById<TextView>(R.id.text_key).setText(label)
        row.findViewById<TextView>(R.id.text_value).text = value
        row.findViewById<ImageView>(R.id.image_item).setImageResource(icon)
        row.findViewById<View>(R.id.image_command).isVisible = action != null
        return row
    }
}

/** A plain message row with no action. */
class MessageItem(val message: String) : ListItem() {
    override fun getAction(): Action? = null

    override fun createView(context: Context): View =
        TextView(context).apply { text = message }
}

/** The repeater's picture and name at the top of its detail; isOnline tells whether the action leads anywhere. */
class RepeaterTitleItem(
    val prefix: RepeaterDevice.Type,
    val label: String,
    @get:JvmName("actionValue")
    val action: Action,
    val isOnline: Boolean
) : ListItem() {
    override fun getAction(): Action = action

    override fun createView(context: Context): View =
        RepeaterItem(prefix, label, action, isOnline).createView(context)
}

/** The two Wi-Fi networks (2.4 GHz and 5 GHz) that the repeater extends, each with its on/off light. */
class WifiNetworksItem(val data: Data) : ListItem() {
    data class Data(
        val bssid: String,
        val isBgAvailable: Boolean,
        val ssid: String,
        val isAvailable: Boolean,
        val repeaterDevice: RepeaterDevice
    )

    override fun getAction(): Action? = null

    override fun createView(context: Context): View {
        val parent = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        listOf(data.bssid to data.isBgAvailable, data.ssid to data.isAvailable).forEach { (name, on) ->
            val row = View.inflate(context, R.layout.view_wifi_text_value_image_item, null)
            row.findViewById<TextView>(R.id.text_key).text = name
            row.findViewById<ImageView>(R.id.image_item)
                .setImageResource(if (on) R.drawable.ic_green else R.drawable.ic_gray)
            row.findViewById<View>(R.id.image_command).isVisible = false
            parent.addView(row)
        }
        return parent
    }
}

/** A thin line between two sections of the mesh detail. */
class DividerItem : ListItem() {
    override fun getAction(): Action? = null

    override fun createView(context: Context): View = View(context).apply {
        minimumHeight = (context.resources.displayMetrics.density).toInt().coerceAtLeast(1)
        setBackgroundColor(android.graphics.Color.LTGRAY)
        layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, minimumHeight)
    }
}

/** A repeater of the mesh: its tag and name, its site, and a red light when its signal is weak. */
class MeshRepeaterItem(
    val tag: String,
    val name: String,
    val site: String,
    val weakSignal: Boolean,
    @get:JvmName("actionValue")
    val action: Action?
) : ListItem() {
    override fun getAction(): Action? = action

    override fun createView(context: Context): View {
        val row = View.inflate(context, R.layout.view_wifi_text_value_image_item, null)
        row.findViewById<TextView>(R.id.text_key).text = if (tag.isEmpty()) name else "$tag $name"
        row.findViewById<TextView>(R.id.text_value).text = site
        row.findViewById<ImageView>(R.id.image_item)
            .setImageResource(if (weakSignal) R.drawable.ic_red else R.drawable.ic_green)
        row.findViewById<View>(R.id.image_command).isVisible = action != null
        return row
    }
}
