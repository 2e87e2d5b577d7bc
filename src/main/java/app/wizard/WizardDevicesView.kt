/*
 * A card that inflates the connection guide layout. If the inflating context implements
 * ActionHandler, four rows get click listeners, each built from the handler and a fixed number.
 * Any other context gets the view back with no listeners set. The card also holds an Action, which
 * must be assigned before action is read.
 */
package app.wizard

import android.content.Context
import android.view.LayoutInflater
import android.view.View

import app.databinding.ConnectionGuideBaseBinding
import app.databinding.ConnectionGuideBaseBinding as ViewWizardDevicesBinding

import com.google.android.material.datepicker.AssistanceRowClickListener

import it.ixdevex.centoottantasette.model.ui.Action
import it.ixdevex.centoottantasette.ui.modem.dialog.DialogActionClickListener
import it.ixdevex.centoottantasette.ui.modem.section.line.LineStatusClickListener

import app.clicks.ModemClickListener
import app.modem.wizard.ActionHandler
import ui.card.ActionCard

class WizardDevicesView : ActionCard(), ActionHandler {

    /**
     * Reading this before assignment throws UninitializedPropertyAccessException. getActionOrNull
     * returns null in that case instead.
     */
    override lateinit var action: Action

    fun getActionOrNull(): Action? = if (::action.isInitialized) action else null

    override fun createView(context: Context): View {
        // Inflated with no parent, so layout params set on the root in the XML are not applied
        // here.
        val binding = ViewWizardDevicesBinding.inflate(LayoutInflater.from(context))

        // Only the context object itself is checked. A wrapper context that does not implement
        // ActionHandler counts as no handler.
        when (val handler = context as? ActionHandler) {
            null -> { /*nothing*/ }
            else -> with(binding) {
                ethernetTitle.setOnClickListener(
                    DialogActionClickListener(2, handler, binding)
                )
                // This listener receives this card rather than the binding.
                guideLayout.setOnClickListener((LineStatusClickListener(
                    1,
                    handler,
                    this@WizardDevicesView
                )))
                goToEthernetLayout.setOnClickListener(
                    ModemClickListener(handler, 5)
                )
                assistanceLayout.setOnClickListener(
                    AssistanceRowClickListener(handler, 3)
                )
            }
        }

        return binding.root
    }
}
