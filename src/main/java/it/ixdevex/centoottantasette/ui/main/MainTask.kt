/*
 * Implements a no-argument task whose work is chosen by kind. Kind 0 either fetches a link for a
 * logged-in user behind a full-screen loader dialog or shows a warning offering login; any other
 * kind passes a certificate chain through the checker's chainCleaner when one is set and returns
 * it as X509 certificates. text is handed to LinkPresenter in the first branch and to c0 in the
 * second.
 */
package it.ixdevex.centoottantasette.ui.main

import android.app.Dialog
import android.graphics.drawable.ColorDrawable
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import dialogs.DismissClickListener
import dialogs.LoginClickListener
import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.utils.LinkUtils
import java.security.cert.Certificate
import java.security.cert.X509Certificate
import pinning.CertificateChecker
import app.dispatch2.ModemStateStore
import app.ui.components.TextProvider

class MainTask(
    private val first: Any?,
    private val second: Any?,
    private val text: String,
    private val kind: Int
) : Function0<Any?> {
    override operator fun invoke(): Any? = when (kind) {
        0 -> {
            val activity = first as MainActivity
            val dialog = second as Dialog
            if (ModemStateStore.userAlias.get().isLoggedIn) {
                val msg = TextProvider("Caricamento...")
                val inflatedView =
                    dialog.getLayoutInflater().inflate(R.layout.modal_activity_loader_dialog, null)
                val msgView = inflatedView.findViewById<TextView>(R.id.tim_loader_message)
                kotlinx.coroutines.TextProviderViews.setText(msgView, msg)
                dialog.setContentView(inflatedView)
                val window = dialog.getWindow()
                if (window != null) {
                    // -1 is MATCH_PARENT for width and height and ColorDrawable(0) is fully
                    // transparent, so the loader layout fills the whole window.
                    window.setLayout(-1, -1)
                    window.setBackgroundDrawable(ColorDrawable(0))
                }
                // The loader cannot be cancelled by back or outside taps; LinkPresenter receives
                // the dialog together with the activity and text.
                dialog.setCancelable(false)
                dialog.show()
                val repository = activity.apiGwRepository
                LinkUtils.LinkLoader.fetchLinkForUser(
                    repository,
                    LinkPresenter(dialog, activity, text)
                )
            } else {
                val builder = AlertDialog.Builder(activity)
                builder.setTitle(R.string.popup_title_warning)
                builder.setMessage(R.string.modem_not_logged_chatbot_warning)
                builder.setPositiveButton(R.string.accedi, LoginClickListener(activity))
                builder.setNegativeButton(R.string.annulla, DismissClickListener())
                builder.create().show()
            }
            Unit
        }
        else -> {
            val checker = first as CertificateChecker
            @Suppress("UNCHECKED_CAST")
            var chain = second as List<Certificate>
            val cleaner = checker.chainCleaner
            if (cleaner != null) {
                chain = cleaner.c0(text, chain)
            }
            // Each element must be an X509Certificate or the map throws ClassCastException; with a
            // null chainCleaner the input list is mapped as given.
            chain.map { it as X509Certificate }
        }
    }
}
