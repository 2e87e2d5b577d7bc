package it.ixdevex.centoottantasette.ui.modem.section.samba

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.ui.modem.dialog.DialogClickListener2

/**
 * The path is returned as "auth_path", so browsing resumes at the folder that required
 * credentials. It is kept in the arguments, so a dialog that the system recreates (by the
 * no-argument constructor) still returns it.
 */
class SambaAuthDialog(path: String = "") : DialogFragment() {

    val path: String
        get() = requireArguments().getString("auth_path").orEmpty()

    init {
        arguments = Bundle().apply { putString("auth_path", path) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setStyle(STYLE_NO_TITLE, android.R.style.Theme_Material_Light_Dialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        val rootView = inflater.inflate(R.layout.dialog_samba_auth, container)
        // Back and outside taps cannot dismiss the dialog, so it closes only through its buttons.
        isCancelable = false
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Id 0 selects the confirm branch of SambaClickListener, which needs this dialog as
        // pointer.
        requireView().findViewById<TextView>(R.id.button_ok).setOnClickListener(SambaClickListener(this, 0))
        requireView().findViewById<TextView>(R.id.button_cancel).setOnClickListener(DialogClickListener2(this, 2))
    }

}
