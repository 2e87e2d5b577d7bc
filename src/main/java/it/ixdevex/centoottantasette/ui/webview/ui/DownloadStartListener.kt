/*
 * Hands each WebView download request to downloadFile with the app context, URL and MIME type; a
 * null URL or MIME type throws.
 */
package it.ixdevex.centoottantasette.ui.webview.ui

import android.content.Context
import android.webkit.DownloadListener
import util.downloadFile

class DownloadStartListener (private val context: Context) : DownloadListener {
    override fun onDownloadStart(
        url: String?,
        userAgent: String?,
        contentDisposition: String?,
        mimetype: String?,
        contentLength: Long
    ) {
        downloadFile(context, url!!, mimetype!!)
    }
}
