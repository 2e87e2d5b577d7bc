/*
 * Copies one remote SMB file into the public Downloads directory in a non-cancelable dialog that
 * shows the file name, size and a percentage progress bar. The SMB handle and the destination
 * stream are built when the fragment is constructed. onViewCreated fills the labels and starts
 * DownloadTask, which copies the file in the background and then dismisses the dialog. onDismiss
 * hands the destination path and the error flag to the target fragment. The UI thread and the task
 * share errorOccurred, dismissed and resultCode, so a failure caused by the user cancelling is not
 * reported as an error.
 */
package it.ixdevex.centoottantasette.ui.modem.section.samba

import app.util.ComponentFactory

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.AsyncTask
import android.os.Bundle
import android.os.Environment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView

import androidx.fragment.app.DialogFragment

import org.codelibs.jcifs.smb.context.SingletonContext

import app.helpers.DataUtils

import org.codelibs.jcifs.smb.impl.SmbFile

import app.tracking.UsbSharingTracking

import it.ixdevex.centoottantasette.R

import java.io.BufferedInputStream
import java.io.File
import java.io.FileOutputStream
import java.text.StringCharacterIterator

import org.codelibs.jcifs.smb.impl.NtlmPasswordAuthenticator

class SambaDownloadDialog(path: String, username: String?, password: String?) : DialogFragment() {
    var errorOccurred = false
    var resultCode: Int = 0
    var dismissed = false
    private var downloadTask: DownloadTask? = null

    /**
     * NTLM credentials are attached only when both username and password are non-null; if either
     * is null, the default context is used.
     */
    val connection =
        if (username != null && password != null)
            SmbFile(path, SingletonContext.getInstance().withCredentials(
                NtlmPasswordAuthenticator(username, password)
            ))
        else
            SmbFile(path, SingletonContext.getInstance())

    /**
     * The destination file takes the remote file's name inside Downloads and is opened at
     * construction, before any view exists.
     */
    val outputStream = FileOutputStream(
        android.os.Environment.getExternalStoragePublicDirectory(android.os.Environment.DIRECTORY_DOWNLOADS).toString() + "/" + connection.name
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_Material_Light_Dialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val view = inflater.inflate(R.layout.dialog_samba_download, container)
        // With this off, the back key and taps outside do not close the dialog, so only the cancel
        // button or the finished task dismisses it.
        isCancelable = false
        return view
    }

    override fun onDestroy() {
        super.onDestroy()
        outputStream.flush()
        outputStream.close()
        downloadTask?.cancel(true)
    }

    /**
     * resultCode stays 0 (RESULT_CANCELED) unless onPostExecute ran first, so a user cancel
     * reaches the target with that code plus the path and error extras.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        outputStream.flush()
        outputStream.close()
        downloadTask?.cancel(true)
        val bundle = Bundle().apply {
            putString("final_path",
                android.os.Environment.getExternalStoragePublicDirectory(android.os.Environment.DIRECTORY_DOWNLOADS).absolutePath +
                        File.separator + connection.name)
            putBoolean("error_occurred", errorOccurred)
        }
        targetFragment?.onActivityResult(targetRequestCode, resultCode, Intent().putExtras(bundle))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<TextView>(R.id.filename).text = connection.name
        requireView().findViewById<TextView>(R.id.destination).text =
            android.os.Environment.getExternalStoragePublicDirectory(android.os.Environment.DIRECTORY_DOWNLOADS).toString()
        requireView().findViewById<TextView>(R.id.cancel_button).setOnClickListener {
            // This is set before dismiss() closes the stream under the running task, so the
            // resulting read or write exception is neither tracked nor flagged as an error.
            dismissed = true
            dismiss()
        }
        // The task starts only here because it calls requireView() to post the size and progress
        // to the views.
        downloadTask = DownloadTask().also { it.execute() }
    }

    /**
     * The String parameters and result are unused; doInBackground ignores params and always
     * returns null.
     */
    inner class DownloadTask : AsyncTask<String, String, String>() {
        override fun doInBackground(vararg params: String?): String? {
            var inputStream: BufferedInputStream? = null
            try {
                val destinationOutputStream: FileOutputStream = outputStream
                val size = connection.length()
                // doInBackground runs off the main thread, so the size label is updated through
                // post on the view.
                requireView().let { v -> v.post { v.findViewById<TextView>(R.id.filesize).text = "" + formatSize(size) } }
                inputStream = BufferedInputStream(connection.inputStream, 8192)
                val data = ByteArray(1024)
                var len: Int
                var transferedData: Long = 0
                while (inputStream.read(data).also { len = it } != -1) {
                    transferedData += len
                    // This is the cumulative percentage, e.g. 512,000 of 1,024,000 bytes gives 50.
                    val progress = (transferedData * 100 / size).toInt()
                    publishProgress("" + progress)
                    destinationOutputStream.write(data, 0, len)
                }
                destinationOutputStream.flush()
                destinationOutputStream.close()
                inputStream.close()
            } catch (e: Exception) {
                // Failures are tracked and flagged only when the user has not cancelled.
                if (!dismissed) {
                    ComponentFactory.trackError(UsbSharingTracking.SambaTracking.sambaFileKo)
                    errorOccurred = true
                }
            } finally {
                runCatching { inputStream?.close() }
            }
            return null
        }

        override fun onProgressUpdate(vararg values: String?) {
            super.onProgressUpdate(*values)
            val progressBar = requireView().findViewById<ProgressBar>(R.id.progressbar)
            progressBar?.progress = DataUtils.orZero(values[0]?.toIntOrNull())
        }

        override fun onPostExecute(result: String?) {
            super.onPostExecute(result)
            // The result is RESULT_CANCELED only for a real failure; a completed copy gives
            // RESULT_OK.
            resultCode = if (errorOccurred && !dismissed) Activity.RESULT_CANCELED else Activity.RESULT_OK
            dismiss()
        }
    }

    // Formats a byte count with decimal (SI) unit prefixes, e.g. "1.5 MB".
    private fun formatSize(bytes: Long): String {
        val unit = 1000
        // Values between -999 and 999 are printed as whole bytes, e.g. "999 B".
        if (-unit < bytes && bytes < unit)
            return "$bytes B"

        var b = bytes
        val ci = StringCharacterIterator("kMGTPE")
        // The 999,950 threshold moves a value that would round to 1000.0 up to the next prefix:
        // 999,960 becomes 999 with 'M', printed as "1.0 MB" rather than "1000.0 kB", and 1,500,000
        // becomes "1.5 MB".
        while (b <= -999_950 || b >= 999_950) {
            b /= unit.toLong()
            ci.next()
        }
        return String.format("%.1f %cB", b / unit.toDouble(), ci.current())
    }
}
