package it.ixdevex.centoottantasette.ui.modem.section.usb

import android.os.Bundle
import android.view.View
import it.ixdevex.centoottantasette.ui.modem.section.usbdetails.UsbDetailsFragment

class UsbDeviceClickListener(private val fragment: UsbModemFragment, private val item: UsbModemViewModel.UsbDevice) :
    View.OnClickListener {
    override fun onClick(v: View) {
        val usbDetailsFragment = UsbDetailsFragment().apply {
            arguments = Bundle().apply {
                // The details screen gets the device under the "usb_info" key. AGUsbInfo must stay
                // Serializable for this call to compile.
                putSerializable("usb_info", item.usbInfo)
            }
        }
        fragment.listener.onFragmentSelected(usbDetailsFragment)
    }
}
