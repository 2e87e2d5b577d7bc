package it.ixdevex.centoottantasette.ui.wizard.repeater

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.compose.ui.platform.ComposeView

import app.di.AppComponentDelegate

import app.ui.components.BaseFragment

import it.ixdevex.centoottantasette.ui.base.BaseViewModel

/**
 * The no-argument constructor (the default callback) is the one that a recreated activity restores by; WizardActivity
 * then shows the wizard again with its callback.
 */
class RepeaterFragment(val onValueSelected: (String) -> Unit = {}) : BaseFragment() {

    /**
     * Injection runs at construction, before any lifecycle callback.
     */
    init {
        AppComponentDelegate.instance.delegate.injectWizardRepeaterFragment(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // There is no layout file. Each call builds a new ComposeView whose content passes
        // onValueSelected on to RepeaterPage.
        return ComposeView(requireContext()).apply {
            setContent({
                WizardRepeaterContent(onValueSelected)
            })
        }
    }

    override fun getViewModel(): BaseViewModel? = null

}
