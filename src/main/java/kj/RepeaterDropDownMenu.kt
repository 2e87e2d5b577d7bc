package kj

import android.content.Context
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import it.ixdevex.centoottantasette.R

/**
 * The coverage board's "add repeater" menu: a Wi-Fi repeater ([onItemClick]) or a cabled one
 * ([onConfirm]); a choice runs its action and closes the menu.
 */
class RepeaterDropDownMenu(context: Context, val onItemClick: () -> Any?, val onConfirm: () -> Any?) :
    PopupWindow(LinearLayout(context), ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true) {

    init {
        val list = contentView as LinearLayout
        list.orientation = LinearLayout.VERTICAL
        list.setBackgroundResource(android.R.color.white)
        for ((label, action) in listOf(R.string.wizard_wifi_coverage_simulation_map_add_repeater_wifi to onItemClick,
                R.string.wizard_wifi_coverage_simulation_map_add_repeater_ethernet to onConfirm)) {
            list.addView(TextView(context).apply {
                setText(label)
                setPadding(32, 24, 32, 24)
                setOnClickListener {
                    action()
                    dismiss()
                }
            })
        }
    }
}
