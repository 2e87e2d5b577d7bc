/*
 * Receiver of UI actions. onAction does nothing by default, so implementers override it only when
 * they need to.
 */
package app.modem.wizard

import it.ixdevex.centoottantasette.model.ui.Action

interface ActionHandler {
  fun onAction(action: Action) {}
}
