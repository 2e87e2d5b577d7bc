package com.google.android.material.datepicker

import android.view.View
import app.modem.wizard.ActionHandler
import it.ixdevex.centoottantasette.model.ui.Action

/**
 * The app's click listeners that R8 merged into one class in this package; kind picks the body.
 * The case called: 3, the wizard devices' assistance row, which asks its handler for technical
 * assistance.
 */
class AssistanceRowClickListener(
    private val target: Any,
    private val kind: Int,
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            else -> (target as ActionHandler).onAction(Action.Generic("action_go_to_technical_assistance"))
        }
    }
}
