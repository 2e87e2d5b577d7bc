package modem

import it.ixdevex.centoottantasette.data.modem.ModemManager

/** A holder that the DI component fills with the app's ModemManager (AppComponentImpl.injectModemManagerTarget). */
open class ModemManagerTarget {
    lateinit var modemRepository: ModemManager
}
