/*
 * Passes the first scan result's raw value to the analyzer's onCodeRead callback, or an empty
 * string when none.
 */
package it.ixdevex.centoottantasette.ui.more.qrcodescanwifi

import barcode.Result

internal class AnalyzeResultHandler(private val analyzer: QRCodeAnalyzer) : (List<Result>) -> Unit {

    override fun invoke(faces: List<Result>) {
        val barcode = if (faces.isNotEmpty()) {
            faces.first().source.rawValue() ?: ""
        } else ""

        analyzer.onCodeRead.invoke(barcode)
    }
}
