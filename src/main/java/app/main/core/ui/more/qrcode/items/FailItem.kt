package app.main.core.ui.more.qrcode.items

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.annotation.StringRes
import it.ixdevex.centoottantasette.R
import items.SectionItem

/** A QR code that holds no Wi-Fi network: what it read, with a button to scan again ([onRetry]). */
class FailItem(
    @StringRes val title: Int,
    val resultText: String?,
    val onRetry: () -> Unit
) : SectionItem {

    override fun createView(context: Context): View {
        val view = LayoutInflater.from(context).inflate(R.layout.qr_fail_item, null, false)
        view.findViewById<TextView>(R.id.qr_item_title).setText(title)
        view.findViewById<TextView>(R.id.qr_item_result).text = resultText
        view.findViewById<Button>(R.id.qr_item_action).setOnClickListener { onRetry() }
        return view
    }
}
