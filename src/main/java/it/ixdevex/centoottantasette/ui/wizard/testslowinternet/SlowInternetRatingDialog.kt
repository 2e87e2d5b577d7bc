/*
 * Dialog fragment that shows a rating layout inflated with data binding; rating changes, cancel
 * clicks and dialog key events each go to a separate listener that is given this fragment.
 */
package it.ixdevex.centoottantasette.ui.wizard.testslowinternet

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import app.databinding.SlowInternetRatingBindingBase
import app.databinding.SlowInternetRatingBindingBase as DialogWizardSlowInternetRatingBinding
import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.ui.modem.section.info.InfoClickListener

class SlowInternetRatingDialog : DialogFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This is set in onCreate because a DialogFragment style must be in place before its
        // dialog is built; the result is an untitled light Material dialog.
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_Material_Light_Dialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        val binding = DataBindingUtil.inflate<DialogWizardSlowInternetRatingBinding>(inflater, R.layout.dialog_wizard_slow_internet_rating, container,false)
        // Unlike the other two listeners, this one also receives the binding.
        binding.ratingBar.onRatingBarChangeListener = RatingChangeListener(binding,this)
        binding.cancelButton.setOnClickListener(
            InfoClickListener(
                this,
                2
            )
        )
        return binding.root
    }

    override fun setupDialog(dialog: Dialog, style: Int) {
        super.setupDialog(dialog, style)
        // Key presses on the dialog window go to BackKeyListener, which is given this fragment.
        dialog.setOnKeyListener( BackKeyListener (this))
    }

}
