/*
 * Tells the six-span grid how many columns each item occupies, based on the item's type in the
 * adapter's current list. Listed types take 3 spans, half a row; all others take 1.
 */
package it.ixdevex.centoottantasette.ui.modem.section.devices.list

import androidx.recyclerview.widget.GridLayoutManager
import app.devicelist.DevicesGridAdapter

class DevicesSpanSizeLookup(val adapter: DevicesGridAdapter) : GridLayoutManager.SpanSizeLookup() {
    override fun getSpanSize(position: Int): Int {
        // alcuni tipi di contenuto occupano 3 span, gli altri 1
        return when (adapter.currentList[position]) {
            is DevicesGridAdapter.Item.AccessStatus -> 3
            is DevicesGridAdapter.Item.Header -> 3
            is DevicesGridAdapter.Item.Spacer -> 3
            is DevicesGridAdapter.Item.WarningHeader -> 3
            is DevicesGridAdapter.Item.Wizard -> 3
            is DevicesGridAdapter.Item.EmptyDevices -> 3
            is DevicesGridAdapter.Item.Map -> 3
            else -> 1
        }
    }
}
