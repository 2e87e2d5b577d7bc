/*
 * Holds the Wi-Fi QR code screen's state and the share and print actions it triggers. State is one
 * Data value in a StateFlow. It carries three functions that read the SSID, password and protocol
 * from an Activity, and two callbacks the UI calls with a Context and those strings. init replaces
 * the default Data, whose callbacks do nothing, with the real readers and this class's own onShare
 * and onPrint. Sharing saves a QR image with an email body through WifiQrCodes. Printing draws the
 * QR into a bitmap for PrintHelper.
 */
package it.ixdevex.centoottantasette.ui.modem.section.wifi.network.qrcode

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.print.PrintAttributes
import android.print.PrintManager
import androidx.compose.animation.core.SlideOutLambdas
import androidx.compose.animation.core.SyncTrackingLambdas
import androidx.compose.animation.core.ConstantResultLambdas
import androidx.compose.animation.core.ModemDiscoveryLambdas
import app.tracking.WifiTrack
import app.util.ComponentFactory
import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.ui.base.BaseViewModel
import it.ixdevex.centoottantasette.utils.WifiQrCodes
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import androidx.print.PrintHelper

class QrCodeViewModel : BaseViewModel() {

    private val _state = MutableStateFlow(Data())
    val state = _state.asStateFlow()
    /**
     * Runs right after _state is created, so anyone reading state once construction ends sees the
     * wired Data, not the defaults.
     */
    init {
        _state.value = Data(
            SlideOutLambdas(6) as (Activity) -> String,
            ModemDiscoveryLambdas(10) as (Activity) -> String,
            SyncTrackingLambdas(6) as (Activity) -> String,
            ::onShare,
            ::onPrint
        )
    }

    data class Data(
        val ssid: Function1<Activity, String> = ConstantResultLambdas(7) as (Activity) -> String,
        val password: Function1<Activity, String> = ConstantResultLambdas(7) as (Activity) -> String,
        val protocol: Function1<Activity, String> = ConstantResultLambdas(7) as (Activity) -> String,
        val onShare: Function4<Context, String, String, String, Unit> = { _, _, _, _ -> },
        val onPrint: Function4<Context, String, String, String, Unit> = { _, _, _, _ -> }
    )

    private fun onShare(
        context: Context,
        ssid: String,
        password: String,
        protocol: String,
    ) {
        // Tracking fires before the save, so the event is recorded even if saving fails.
        ComponentFactory.track(WifiTrack.WifiQrShareTrack.qrShare)
        // The SSID is embedded as is; for example, SSID Home gives WiFi-QR-Home.png.
        val fileName = "WiFi-QR-$ssid.png"
        val message = context.getString(R.string.modem_wifi_detail_email_body, ssid, password)
        WifiQrCodes.saveWifiQrCode(
            context,
            ssid,
            password,
            protocol,
            fileName,
            message
        )
    }

    private fun onPrint(
        context: Context,
        ssid: String,
        password: String,
        protocol: String,
    ) {
        ComponentFactory.track(WifiTrack.WifiQrPrintTrack.qrPrint)
        // New ARGB_8888 bitmaps start fully transparent, so only the QR square is drawn.
        val bitmap = Bitmap.createBitmap(600, 600, Bitmap.Config.ARGB_8888)
        val bitmapQr = WifiQrCodes.createWifiQrBitmap(context, ssid, protocol, password)
        val canvas = Canvas(bitmap)
        // The QR is scaled into the central 200×200 square of the 600×600 canvas, leaving a
        // 200-pixel margin on every side.
        val rect = Rect(200, 200, 400, 400)
        canvas.drawBitmap(bitmapQr, null as Rect?, rect, null as Paint?)
        val printHelper = PrintHelper(context)
        // Value 1 is PrintHelper's fit mode, so the whole bitmap stays visible on the page.
        printHelper.scaleMode = 1
        val noOpName = "qrcode"
        if (bitmap != null) {
            val service = context.getSystemService("print") as PrintManager
            val builder = if (bitmap.width <= bitmap.height)
                PrintAttributes.MediaSize.UNKNOWN_PORTRAIT
            else
                PrintAttributes.MediaSize.UNKNOWN_LANDSCAPE

            // printBitmap prints with the media size above and the helper's colour mode (2).
            val print = printHelper.printBitmap(noOpName, bitmap)
        }
    }
}
