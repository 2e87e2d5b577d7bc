/*
 * Hosts the QR scan screen: it gives its base class no view model and sets the scaffold lambda as
 * its Compose content.
 */
package it.ixdevex.centoottantasette.ui.more.qrcodescanwifi

import android.os.Bundle
import androidx.activity.compose.setContent
import app.ui.components.BaseActivity
import it.ixdevex.centoottantasette.ui.base.BaseViewModel

class QrScanActivity : BaseActivity() {

    override fun getViewModel(): BaseViewModel? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent(content = qrScanScaffold)
    }
}
