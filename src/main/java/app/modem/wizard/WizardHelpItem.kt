/*
 * Describes the wizard help cards. Each of the seven sealed subclasses pairs a drawable icon and
 * the WizardState to open with a title and a description for Compose. The companion's items list
 * holds one instance of each, in a fixed order. The title and description methods read the theme's
 * wizard-help strings but return fixed Italian text.
 */
package app.modem.wizard

import androidx.annotation.DrawableRes
import androidx.compose.runtime.Composable
import theme.LocalAppTheme
import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.model.modem.WizardState

sealed class WizardHelpItem {
  /**
   * iconRes and wizardState are declared in the class body, so this data class's equals, hashCode
   * and toString see only path.
   */
  data class Fwa(val path: String = "") : WizardHelpItem() {
    override val iconRes = R.drawable.ic_home_wizard_help_fwa
    override val wizardState: WizardState = WizardState.FwaWizard

    @Composable
    override fun getTitle(): String {
      // Reading a CompositionLocal's current value inside a composable ties this call to that
      // local. A change of the provided theme therefore recomposes it, even though the value read
      // here is discarded.
      LocalAppTheme.current.strings.home.wizardHelp
      return "Conosci Internet FWA?"
    }

    @Composable
    override fun getDescription(): String {
      LocalAppTheme.current.strings.home.wizardHelp
      return "Guida di installazione e utilizzo del modem FWA"
    }
  }

  /**
   * Here equality also depends on isModemDiscovered, so Devices() and Devices(isModemDiscovered =
   * true) are unequal.
   */
  data class Devices(val path: String = "", val isModemDiscovered: Boolean = false) : WizardHelpItem() {
    override val iconRes = R.drawable.ic_home_wizard_help_devices
    /**
     * Built for each instance from isModemDiscovered. For example, Devices(isModemDiscovered =
     * true) carries DevicesWizard(true), while the companion list uses the default false.
     */
    override val wizardState: WizardState = WizardState.DevicesWizard(isModemDiscovered)

    @Composable
    override fun getTitle(): String {
      LocalAppTheme.current.strings.home.wizardHelp
      return "Come collegare i dispositivi?"
    }

    @Composable
    override fun getDescription(): String {
      LocalAppTheme.current.strings.home.wizardHelp
      return "Scegli il collegamento giusto tra Wi-Fi e cavo Ethernet"
    }
  }

  data class Guest(val path: String = "") : WizardHelpItem() {
    override val iconRes = R.drawable.ic_home_wizard_help_people
    override val wizardState: WizardState = WizardState.GuestWizard

    @Composable
    override fun getTitle(): String {
      LocalAppTheme.current.strings.home.wizardHelp
      return "Hai ospiti a casa?"
    }

    @Composable
    override fun getDescription(): String {
      LocalAppTheme.current.strings.home.wizardHelp
      return "Condividi in sicurezza la tua rete Wi-Fi Ospiti"
    }
  }

  /**
   * This is the only item whose constructor needs an argument.
   */
  data class WifiCoverage(val path: String) : WizardHelpItem() {
    override val iconRes = R.drawable.ic_home_wizard_help_coverage_wifi_map
    override val wizardState = WizardState.WifiCoverageWizard

    @Composable
    override fun getTitle(): String {
      LocalAppTheme.current.strings.home.wizardHelp
      return "Scarsa copertura Wi-Fi?"
    }

    @Composable
    override fun getDescription(): String {
      LocalAppTheme.current.strings.home.wizardHelp
      return "Simula la copertura del segnale Wi-Fi sulla planimetria di casa"
    }
  }

  data class Repeater(val path: String = "") : WizardHelpItem() {
    override val iconRes = R.drawable.ic_home_wizard_help_repeater
    override val wizardState: WizardState = WizardState.WizardRepeater

    @Composable
    override fun getTitle(): String {
      LocalAppTheme.current.strings.home.wizardHelp
      return "Vuoi estendere il Wi-Fi?"
    }

    @Composable
    override fun getDescription(): String {
      LocalAppTheme.current.strings.home.wizardHelp
      return "Segui i suggerimenti per installare correttamente un ripetitore Wi-Fi"
    }
  }

  data class IdentificationDevices(val path: String = "") : WizardHelpItem() {
    override val iconRes = R.drawable.ic_home_wizard_help_identification_devices
    override val wizardState: WizardState = WizardState.IdentificationDevicesWizard

    @Composable
    override fun getTitle(): String {
      LocalAppTheme.current.strings.home.wizardHelp
      return "Dispositivo sconosciuto?"
    }

    @Composable
    override fun getDescription(): String {
      LocalAppTheme.current.strings.home.wizardHelp
      return "Assegna nome, icona e ubicazione ai tuoi dispositivi per poterli riconoscere"
    }
  }

  data class TestSlowInternet(val path: String = "") : WizardHelpItem() {
    override val iconRes = R.drawable.ic_home_wizard_help_slow_internet
    override val wizardState: WizardState = WizardState.TestSlowInternetWizard

    @Composable
    override fun getTitle(): String {
      LocalAppTheme.current.strings.home.wizardHelp
      return "Navighi lentamente?"
    }

    @Composable
    override fun getDescription(): String {
      LocalAppTheme.current.strings.home.wizardHelp
      return "Verifica il funzionamento di Wi-Fi, linea e accesso ad internet"
    }
  }

  /**
   * The annotation is on the getter, so lint can check that implementations return a drawable
   * resource id.
   */
  @get:DrawableRes abstract val iconRes: Int

  /**
   * The wizard that the card opens; each subclass fixes it at construction.
   */
  abstract val wizardState: WizardState

  @Composable abstract fun getTitle(): String

  @Composable abstract fun getDescription(): String

  companion object {
    /**
     * Holds one instance of each subclass. The list is built once, when the companion is
     * initialized, and every reader shares it.
     */
    val items =
        listOf<WizardHelpItem>(
            Fwa(),
            Devices(),
            Guest(),
            IdentificationDevices(),
            Repeater(),
            TestSlowInternet(),
            WifiCoverage(""),
        )
  }
}
