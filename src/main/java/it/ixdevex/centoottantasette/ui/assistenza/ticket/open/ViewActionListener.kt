/*
 * Runs one of three fixed actions chosen by the code and casts target to the type that code
 * expects. Code 1 shows a warning popup on a LineStatusModemFragment, 3 scrolls a
 * TestWizardFragment to its sixth section, and 0 dismisses a SiteSelectionDialogFragment. Any
 * other code does nothing.
 */
package it.ixdevex.centoottantasette.ui.assistenza.ticket.open

import android.view.View
import app.ui.components.TextProvider
import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.model.ui.Popup
import it.ixdevex.centoottantasette.ui.modem.section.line.LineStatusModemFragment
import it.ixdevex.centoottantasette.ui.wizard.testslowinternet.TestWizardFragment

class ViewActionListener(target: Any?, action: Int) : View.OnClickListener {
    val action = action
    val target = target
    override fun onClick(view: View) {
        when (action) {
            // The popup has the modem_wifi_detail_no_cert message and a single OK button tagged
            // "dismiss".
            1 -> (target as LineStatusModemFragment).viewModel.showPopup(
                Popup.Companion.multiple(
                    TextProvider(
                        R.string.popup_title_warning
                    ),
                    TextProvider(
                        R.string.modem_wifi_detail_no_cert
                    ),
                    *arrayOf(Popup.Button(R.string.ok, "dismiss"))
                ), false
            )

            3 -> {
                val binding = (target as TestWizardFragment).binding
                // Scrolls to 10 pixels above the section's top; for example, a top of 500 scrolls
                // to y 490.
                binding.scrollView.smoothScrollTo(0, binding.sixthSection.root.top - 10)
            }
            0 -> (target as SiteSelectionDialogFragment).dismiss()
        }
    }
}
