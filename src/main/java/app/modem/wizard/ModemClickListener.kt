package app.modem.wizard

import android.view.View
import app.helpers.AppLauncher
import it.ixdevex.centoottantasette.model.config.response.ConfigModem
import it.ixdevex.centoottantasette.ui.modem.section.phone.PhoneModemFragment
import it.ixdevex.centoottantasette.ui.wizard.WizardActivity

// Click handlers of several screens; [type] selects which one runs on [target].
class ModemClickListener(val target: Any, val type: Int) : View.OnClickListener {

  /**
   * Each type casts target to one fixed class. A mismatched target throws ClassCastException on
   * the click, not when the listener is built.
   */
  override fun onClick(v: View?) {
    when (type) {
      0 -> (target as WizardActivity).finish()
      // The line status's test button when the line's test is unavailable: the slow-internet wizard.
      1 -> (target as it.ixdevex.centoottantasette.ui.modem.section.line.LineStatusModemFragment)
          .openWizard(it.ixdevex.centoottantasette.model.modem.WizardState.TestSlowInternetWizard)
      2 -> {
        target as PhoneModemFragment
        // The cast holds only while timTelConfig currently holds a ConfigTimTelefono; any other
        // value throws.
        AppLauncher.openLink(
            target.requireContext(),
            (target.timTelConfig as ConfigModem.ConfigTimTelefono).link)
      }
      else -> {
        // Any type outside 0..5 treats target as a one-String callback and passes "open_map". The
        // cast checks only that target is a one-argument function, not its parameter type.
        @Suppress("UNCHECKED_CAST")
        val callback = target as (String) -> Unit
        callback.invoke("open_map")
      }
    }
  }
}
