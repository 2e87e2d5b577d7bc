package util

import android.app.DownloadManager
import android.content.Context
import android.net.Uri
import android.os.Environment
import android.webkit.URLUtil

/** Hands [url] to the system's download manager, saved under Downloads with the name the URL implies. */
fun downloadFile(context: Context, url: String, mimetype: String) {
    val name = URLUtil.guessFileName(url, null, mimetype)
    val request = DownloadManager.Request(Uri.parse(url))
        .setMimeType(mimetype)
        .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
        .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, name)
    (context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager).enqueue(request)
}
