/*
 * Builds a themed alert dialog titled by R.string.alert, with a message taken from the fragment's
 * arguments and an OK button handled by OkClickListener.
 */
package app.wifi2

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import it.ixdevex.centoottantasette.R

class AlertDialogFragment : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog = AlertDialog.Builder(requireActivity(), R.style.AlertDialogTheme)
        .apply {
            setTitle(context.getText(R.string.alert))
            // requireArguments throws when no arguments were set; a missing "MESSAGE" key gives a
            // null message.
            setMessage(requireArguments().getString("MESSAGE"))
            setPositiveButton(R.string.ok, OkClickListener(this@AlertDialogFragment))
        }
        .create()
}
