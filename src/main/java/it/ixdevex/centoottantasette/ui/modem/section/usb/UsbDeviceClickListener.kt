/*
 * Handles a click in one of two modes, fixed by kind. Kind 1 is set only through the secondary
 * constructor and passes a device-list row's MAC to the list's callback. Any other kind, which the
 * primary constructor leaves at 0, opens a USB details screen through the fragment's listener,
 * with the item's USB info in its arguments.
 */
package it.ixdevex.centoottantasette.ui.modem.section.usb

import android.os.Bundle
import android.view.View
import it.ixdevex.centoottantasette.ui.modem.section.usbdetails.UsbDetailsFragment
import modem.devices.list.DevicesListAdapter

class UsbDeviceClickListener(private val fragment: UsbModemFragment?, private val item: UsbModemViewModel.UsbDevice?) :
    View.OnClickListener {

    private var kind = 0
    private var onDeviceClick: ((String) -> Unit)? = null
    private var device: DevicesListAdapter.Item.Device? = null

    /** Kind 1: a row of the device list, which hands the row's MAC address to the list's click callback. */
    constructor(kind: Int, onDeviceClick: (String) -> Unit, device: DevicesListAdapter.Item.Device) : this(null, null) {
        this.kind = kind
        this.onDeviceClick = onDeviceClick
        this.device = device
    }

    override fun onClick(v: View) {
        if (kind == 1) {
            onDeviceClick!!.invoke(device!!.mac)
            return
        }
        val usbDetailsFragment = UsbDetailsFragment().apply {
            arguments = Bundle().apply {
                // The details screen reads its USB info back under this same key.
                putSerializable("usb_info", item!!.usbInfo)
            }
        }
        fragment!!.listener.onFragmentSelected(usbDetailsFragment)
    }
}
