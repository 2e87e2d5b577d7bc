package app.clicks

import it.ixdevex.centoottantasette.ui.modem.section.view.BaseModemBox

/** Kind 0 of ModemClickListener (a modem box item's click), which nothing in the tree constructs, moved out of the class unchanged. */
object ModemClickListenerUncalledKinds {
    fun onClickKinds(kind: Int, target: Any) {
        when (kind) {
            0 -> {
                val item = target as BaseModemBox.Item
                item.owner.onItemClick(item.item)
            }
        }
    }
}
