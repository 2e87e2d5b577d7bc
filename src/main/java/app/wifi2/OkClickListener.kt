package app.wifi2

import android.content.DialogInterface
import androidx.fragment.app.DialogFragment

/** The OK button of an alert dialog fragment: closes the fragment. */
class OkClickListener(private val fragment: DialogFragment) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        fragment.dismiss()
    }
}
