/*
 * Shows a Wi-Fi network's QR code screen inside a modal activity. It reads the SSID, password and
 * protocol from the given data through the current activity, builds a QR code drawable from them,
 * and lays it out with the network name and key. A one-time effect records a tracking event and,
 * when the host is a FragmentModalActivity, sets up the toolbar's left and right images. The
 * toolbar's share listener and the bottom row's click both receive the same data, context and
 * three strings, so both act on identical values.
 */
package it.ixdevex.centoottantasette.ui.modem.section.wifi.network.qrcode.ui

import android.view.View
import android.widget.ImageView
import androidx.activity.compose.LocalActivity
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import com.google.accompanist.drawablepainter.rememberDrawablePainter
import app.helpers.show
import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.compose.ui.RowWithBottomSpacerWithGradient
import it.ixdevex.centoottantasette.ui.modem.section.wifi.diagnose.backup.WifiBackupClickListener
import it.ixdevex.centoottantasette.ui.modem.section.wifi.network.qrcode.QrCodeViewModel.Data as QrCodeData
import it.ixdevex.centoottantasette.ui.other.FragmentModalActivity
import it.ixdevex.centoottantasette.utils.buildWifiQrCode
import theme.LocalSpacing
import theme.LocalTimTextStyles
import app.tracking.WifiTrack
import app.util.ComponentFactory

@Composable
fun QrCodeInfo(
    modifier: Modifier = Modifier,
    data: QrCodeData = QrCodeData()
) {
    val context = LocalContext.current
    val activity = LocalActivity.current
    // The !! throws if this composable is not hosted in an activity; the next two lines assert the
    // same value again, so only this first assertion can fail.
    val ssid = data.ssid(activity!!)
    val password = data.password(activity!!)
    val protocol = data.protocol(activity!!)
    // With no keys, remember builds the drawable on first composition only, so a later change to
    // ssid, protocol or password updates the text rows but not the image.
    val qrcode = remember {
        buildWifiQrCode(context, ssid, protocol, password)
    }

    // The Unit key runs this block once when the composable enters composition, not on every
    // recomposition. The listeners therefore capture the strings from that first composition.
    LaunchedEffect(Unit) {
        ComponentFactory.trackError(WifiTrack.WifiQrCodeTrack.qrCode)
        // Modal toolbar: left image closes, right image shares the QR code
        (activity as? FragmentModalActivity)?.run {
            findViewById<View>(R.id.left_image).show()
            findViewById<ImageView>(R.id.left_image).setOnClickListener(
                WifiBackupClickListener(this, 1)
            )
            // Both lookups target the same view: this one swaps in the share icon, and the next
            // attaches the share listener.
            findViewById<ImageView>(R.id.right_image).apply {
                setImageResource(R.drawable.ic_share)
            }
            findViewById<ImageView>(R.id.right_image).apply {
                this.setOnClickListener(
                    QrCodeShareClickListener(
                        data,
                        context,
                        ssid,
                        password,
                        protocol,
                    )
                )
            }

        }
    }

    Column(
        modifier = modifier
            .background(Color.Transparent)
            .fillMaxSize(),
    ) {
        Text(
            text = stringResource(R.string.modem_qrcode_label),
            Modifier
                .padding(horizontal = LocalSpacing.current.contentPadding)
                .padding(top = LocalSpacing.current.contentPadding),
            textAlign = TextAlign.Center,
            style = LocalTimTextStyles.current.sans.labelLargeStyle()
        )
        // A null contentDescription makes accessibility services skip the QR image.
        Image(
            painter = rememberDrawablePainter(qrcode),
            contentDescription = null,
            modifier = Modifier
                .padding(LocalSpacing.current.contentPadding)
                .size(LocalSpacing.current.qrCodeSize)
                .align(Alignment.CenterHorizontally)
        )
        // The network name comes from the same ssid string encoded in the QR code.
        RowWithBottomSpacerWithGradient {
            NetworkSection(ssid)
        }
        RowWithBottomSpacerWithGradient {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(LocalSpacing.current.itemSpacing)
            ) {
                Text(
                    stringResource(R.string.modem_qrcode_network_key_label),
                    style = LocalTimTextStyles.current.sans.buttonStyle()
                )
                // weight(1f) gives the key all the width left after the label, and End alignment
                // pushes it against the row's right edge.
                Text(
                    password, Modifier.weight(1f),
                    textAlign = TextAlign.End,
                    style = LocalTimTextStyles.current.sansBold.bodyStyle()
                )
            }
        }
        RowWithBottomSpacerWithGradient(
            modifier = Modifier.clickable {
                // Prints with the same data, context and values given to the toolbar's share
                // listener.
                QrCodeShareAction(data, context, ssid, password, protocol).invoke()
            }
        ) {
            PrintRow(
                label = stringResource(R.string.qrcodetext_download),
                text = ""
            )
        }
    }
}
