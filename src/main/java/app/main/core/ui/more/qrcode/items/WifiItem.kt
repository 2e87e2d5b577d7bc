package app.main.core.ui.more.qrcode.items

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.annotation.StringRes
import it.ixdevex.centoottantasette.R
import items.SectionItem

/**
 * The Wi-Fi network read from a QR code: its name, protocol and password, with a button that
 * starts the connection ([onConnect]); a connected network has no button.
 */
class WifiItem(
    @StringRes val title: Int,
    val nameText: String?,
    val pwdText: String?,
    val protocol: String?,
    val isConnected: Boolean = false,
    val onConnect: (() -> Unit)? = null
) : SectionItem {

    override fun createView(context: Context): View {
        val view = LayoutInflater.from(context).inflate(R.layout.qr_wifi_item, null, false)
        view.findViewById<TextView>(R.id.qr_item_title).setText(title)
        view.findViewById<TextView>(R.id.ssid_text).text = nameText
        view.findViewById<TextView>(R.id.protocol).text = protocol
        view.findViewById<TextView>(R.id.pwd_text).text = pwdText
        val button = view.findViewById<Button>(R.id.qr_item_action)
        val action = onConnect
        if (isConnected || action == null) {
            button.visibility = View.GONE
        } else {
            button.setText(R.string.qr_item_connect)
            button.setOnClickListener { action() }
        }
        return view
    }
}
