/*
 * Dialog fragment that shows a rating bar for the slow-internet wizard test. Any rating change
 * passes the value to RatingNavigationAction, which logs it and closes the activity, while the
 * cancel button only dismisses the dialog.
 */
package it.ixdevex.centoottantasette.ui.wizard.testslowinternet

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RatingBar

import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment

import app.databinding.SlowInternetRatingBindingBase as FragmentTestWizardRatingBinding
import it.ixdevex.centoottantasette.R

class TestWizardRatingDialog : DialogFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val style = STYLE_NO_TITLE
        val theme: Int = android.R.style.Theme_Material_Light_Dialog
        // Set in onCreate so that the untitled light Material dialog style applies before the
        // dialog is built.
        setStyle(style, theme)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        val binding = DataBindingUtil.inflate<FragmentTestWizardRatingBinding>(inflater, R.layout.dialog_wizard_slow_internet_rating, container, false)

        // The fromUser flag is ignored, so any rating change ends the wizard; for example, 3.5
        // stars is logged as 3.
        binding.ratingBar.onRatingBarChangeListener = RatingBar.OnRatingBarChangeListener { _, rating, _ ->
            RatingNavigationAction(rating, this)()
        }

        binding.cancelButton.setOnClickListener { dismiss() }

        return binding.root
    }


    override fun setupDialog(dialog: Dialog, style: Int) {
        super.setupDialog(dialog, style)
        dialog.setOnKeyListener(BackKeyListener(this))
    }
}
