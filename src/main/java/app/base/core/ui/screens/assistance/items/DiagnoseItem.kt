package app.base.core.ui.screens.assistance.items

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import app.helpers.setVisibleIf
import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.model.LineAssistanceStatus
import it.ixdevex.centoottantasette.model.ui.Action

/**
 * A row of the assistance diagnosis screen. The screen adds each row's view to its list and sets a
 * click listener on the rows that carry an action.
 */
abstract class DiagnoseItem {
    open val action: Action? = null

    abstract fun createView(context: Context): View
}

/** The modem access status on top of the diagnosis from the modem. */
class DiagnoseHeaderItem : DiagnoseItem() {
    override fun createView(context: Context): View = View.inflate(context, R.layout.modem_access_status, null)
}

/**
 * A service row: its light icon and description, a label and the entries (numbers, addresses) of the
 * service; with a fault the fault text stands in for the status.
 */
class DiagnoseLineItem(
    @DrawableRes val iconRes: Int,
    @DrawableRes val statusIconRes: Int?,
    @StringRes val titleRes: Int,
    val status: String,
    val label: String,
    val entries: List<Pair<String, LineAssistanceStatus.LightStatus>>,
    val warning: Boolean,
    @StringRes val warningRes: Int,
    override val action: Action?
) : DiagnoseItem() {
    override fun createView(context: Context): View {
        val view = View.inflate(context, R.layout.view_assistance_diagnose_internet_item, null)
        bindService(view, iconRes, statusIconRes, titleRes, status, warning, warningRes, action)
        view.findViewById<TextView>(R.id.diagnose_type_desc).text = label
        val lines = entries.map { it.first }.filter { it.isNotEmpty() }
        view.findViewById<TextView>(R.id.diagnose_type_desc_list).apply {
            text = lines.joinToString("\n")
            setVisibleIf(lines.isNotEmpty())
        }
        view.findViewById<View>(R.id.layout_desc).setVisibleIf(label.isNotEmpty() || lines.isNotEmpty())
        return view
    }
}

/** A TV service row: the service's logo in place of the description. */
class DiagnoseTvItem(
    @DrawableRes val iconRes: Int,
    @DrawableRes val statusIconRes: Int?,
    @StringRes val titleRes: Int,
    val status: String,
    @DrawableRes val serviceImageRes: Int,
    val warning: Boolean,
    @StringRes val warningRes: Int,
    override val action: Action?
) : DiagnoseItem() {
    override fun createView(context: Context): View {
        val view = View.inflate(context, R.layout.view_assistance_diagnose_image_item, null)
        bindService(view, iconRes, statusIconRes, titleRes, status, warning, warningRes, action)
        view.findViewById<ImageView>(R.id.diagnose_service_image).apply {
            setImageResource(serviceImageRes)
            visibility = View.VISIBLE
        }
        return view
    }
}

/** The question of a diagnosis step; img names a drawable, shown when the app has it. */
class DiagnoseTextItem(val text: String, val img: String) : DiagnoseItem() {
    override fun createView(context: Context): View {
        val view = View.inflate(context, R.layout.view_wifi_diagnose_item_text, null)
        view.findViewById<TextView>(R.id.wifi_diagnose_view_title).text = text
        val imageRes = if (img.isEmpty()) 0 else context.resources.getIdentifier(img, "drawable", context.packageName)
        view.findViewById<ImageView>(R.id.wifi_diagnose_view_bullet_image).apply {
            if (imageRes != 0) setImageResource(imageRes)
            setVisibleIf(imageRes != 0)
        }
        view.findViewById<View>(R.id.wifi_diagnose_network_connected).setVisibleIf(false)
        view.findViewById<View>(R.id.wifi_diagnose_view_disclousure).setVisibleIf(false)
        return view
    }
}

/** A thin line between the question and its answers. */
class DiagnoseDividerItem : DiagnoseItem() {
    override fun createView(context: Context): View = View(context).apply {
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1)
        setBackgroundColor(ContextCompat.getColor(context, R.color.text_grey))
    }
}

/** An answer of a diagnosis step: a tap runs onClick. */
class DiagnoseOptionItem(val title: String, val onClick: () -> Unit) : DiagnoseItem() {
    override fun createView(context: Context): View {
        val view = View.inflate(context, R.layout.view_wifi_diagnose_item_text, null)
        view.findViewById<TextView>(R.id.wifi_diagnose_view_title).text = title
        view.findViewById<View>(R.id.wifi_diagnose_network_connected).setVisibleIf(false)
        view.findViewById<View>(R.id.wifi_diagnose_view_bullet_image).setVisibleIf(false)
        view.setOnClickListener { onClick() }
        return view
    }
}

private fun bindService(view: View, iconRes: Int, statusIconRes: Int?, titleRes: Int, status: String,
                        warning: Boolean, warningRes: Int, action: Action?) {
    view.findViewById<ImageView>(R.id.diagnose_type_image).setImageResource(iconRes)
    view.findViewById<TextView>(R.id.diagnose_type_title).setText(titleRes)
    val statusText = view.findViewById<TextView>(R.id.diagnose_status)
    val statusImage = view.findViewById<ImageView>(R.id.diagnose_status_image)
    val faults = view.findViewById<TextView>(R.id.text_faults)
    statusText.text = status
    faults.setText(warningRes)
    if (warning) {
        statusImage.setImageResource(R.drawable.ic_default_status_triangle_warning)
        statusImage.visibility = View.VISIBLE
        statusText.visibility = View.INVISIBLE
    } else {
        statusIconRes?.let { statusImage.setImageResource(it) }
        statusImage.setVisibleIf(statusIconRes != null)
        statusText.visibility = View.VISIBLE
    }
    faults.setVisibleIf(warning)
    view.findViewById<View>(R.id.diagnose_arrow).setVisibleIf(action != null)
}
