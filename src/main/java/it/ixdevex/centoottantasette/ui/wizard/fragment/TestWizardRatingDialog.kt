/*
 * Shows a title-less light Material dialog holding a rating bar and a button, built from a view
 * binding; rating changes, button clicks and key presses each go to a separate handler that is
 * given this dialog.
 */
package it.ixdevex.centoottantasette.ui.wizard.fragment

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import databinding.DialogWizardSlowInternetRatingBinding
import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.ui.assistenza.sospc.open.ClickHandler

class TestWizardRatingDialog : DialogFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle only takes effect if called before the dialog is created, which is why it sits
        // in onCreate.
        setStyle(DialogFragment.STYLE_NO_TITLE, android.R.style.Theme_Material_Light_Dialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment framework attaches the returned root view
        // itself.
        val binding = DialogWizardSlowInternetRatingBinding.inflate(inflater, container, false)

        binding.ratingBar.onRatingBarChangeListener =
            RatingBarChangeListener(binding, this)

        binding.button.setOnClickListener(ClickHandler(this, 15))
        return binding.root
    }

    override fun setupDialog(dialog: Dialog, style: Int) {
        super.setupDialog(dialog, style)
        // Key presses are delivered to the Dialog window, so the listener is set there rather than
        // on the fragment's view.
        dialog.setOnKeyListener(KeyDismissListener(this))
    }

    companion object {
        const val INITIAL_STATE = 0
    }
}
