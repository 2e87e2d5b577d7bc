/*
 * Handles the buttons of the Wi-Fi popup: every press closes the popup, and only the
 * settings-with-credentials action does more, copying the password to the clipboard as sensitive
 * content, opening the system Wi-Fi settings and popping the fragment back stack.
 */
package it.ixdevex.centoottantasette.ui.more.qrcodescanwifi.result

import android.app.Activity
import android.content.ClipData
import android.content.ClipDescription
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.PersistableBundle
import android.provider.Settings
import it.ixdevex.centoottantasette.ui.more.qrcodescanwifi.data.WiFiCredentials

internal class QrPopupButtonHandler(private val viewModel: QrcodeScanResultViewModel) :
    (Context, String, Any?) -> Unit {
    override operator fun invoke(
        context: Context,
        action: String,
        data: Any?,
    ) {
        // Runs before the action check, so "dismiss" or any unknown action just closes the popup.
        this.viewModel.hidePopup()
        // If the context is not an Activity, the clipboard copy, settings launch and back-stack
        // pop are all skipped.
        val activity = context as? Activity
        if (action == "go_to_settings_with_credentials") {
            // Requires the button data to be WiFiCredentials; any other type throws
            // ClassCastException here.
            val wifiQrCode = data as WiFiCredentials
            val clipboard = activity?.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager
            val clip: ClipData = ClipData.newPlainText(null, wifiQrCode.password)
            // Marks the copied password as sensitive content
            val persistableBundle = PersistableBundle()
            persistableBundle.putBoolean(ClipDescription.EXTRA_IS_SENSITIVE, true)
            clip.description.extras = persistableBundle
            clipboard?.setPrimaryClip(clip)
            activity?.startActivity(Intent(Settings.ACTION_WIFI_SETTINGS))
            activity?.getFragmentManager()?.popBackStack()
        }
    }
}
