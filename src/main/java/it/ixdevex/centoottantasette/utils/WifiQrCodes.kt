package it.ixdevex.centoottantasette.utils

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import androidx.core.content.FileProvider
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.qrcode.QRCodeWriter
import java.io.File
import java.io.FileOutputStream

/**
 * The Wi-Fi network QR code (the "WIFI:T:..;S:..;P:..;;" text that phone cameras join from), drawn
 * with zxing, and its sharing as a PNG through the app's file provider.
 */
object WifiQrCodes {

    private const val SIZE = 512

    /** The join text of the network; the characters the format reserves are escaped. */
    fun wifiQrText(ssid: String, protocol: String, password: String): String {
        fun esc(value: String) = value.replace(Regex("""([\\;,:"])"""), """\\$1""")
        val type = protocol.ifBlank { "nopass" }
        return "WIFI:T:$type;S:${esc(ssid)};P:${esc(password)};;"
    }

    /** The QR code of the network as a black-on-white bitmap. */
    fun createWifiQrBitmap(context: Context, ssid: String, protocol: String, password: String): Bitmap {
        val hints = mapOf(EncodeHintType.CHARACTER_SET to "UTF-8", EncodeHintType.MARGIN to 1)
        val matrix = QRCodeWriter().encode(wifiQrText(ssid, protocol, password), BarcodeFormat.QR_CODE, SIZE, SIZE, hints)
        val pixels = IntArray(matrix.width * matrix.height) { i ->
            if (matrix.get(i % matrix.width, i / matrix.width)) Color.BLACK else Color.WHITE
        }
        return Bitmap.createBitmap(pixels, matrix.width, matrix.height, Bitmap.Config.ARGB_8888)
    }

    /** Saves the network's QR code as [fileName] in the app's files and offers it to share with [message]. */
    fun saveWifiQrCode(
        context: Context,
        ssid: String,
        password: String,
        protocol: String,
        fileName: String,
        message: String,
    ) {
        val file = File(context.filesDir, fileName)
        FileOutputStream(file).use { out ->
            createWifiQrBitmap(context, ssid, protocol, password).compress(Bitmap.CompressFormat.PNG, 100, out)
        }
        val uri = FileProvider.getUriForFile(context, context.packageName + ".fileprovider", file)
        val send = Intent(Intent.ACTION_SEND)
            .setType("image/png")
            .putExtra(Intent.EXTRA_STREAM, uri)
            .putExtra(Intent.EXTRA_TEXT, message)
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        context.startActivity(Intent.createChooser(send, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}

/** The network's QR code as a drawable for the screen. */
fun buildWifiQrCode(context: Context, ssid: String, protocol: String, password: String): Drawable =
    BitmapDrawable(context.resources, WifiQrCodes.createWifiQrBitmap(context, ssid, protocol, password))
