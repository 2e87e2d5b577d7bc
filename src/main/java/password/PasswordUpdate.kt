package password

import it.ixdevex.centoottantasette.server.response.modem.model.AGSaveResponse

/**
 * After the modem password was set remotely, the saved response takes the password that the
 * modem's local API now answers to, by the same rule as ModemRepository.setModemPassword: "Tim<cli>!"
 * for the TP-Link AGGPON, none for the models whose password was reset to the factory one, "tim<cli>"
 * for the others. [manufacturer] and [modelName] are the modem's.
 */
class PasswordUpdate(
    private val manufacturer: String,
    private val cli: String,
    private val modelName: String,
    private val changedRadioConfig: Boolean,
) : (AGSaveResponse) -> Any? {
    override fun invoke(response: AGSaveResponse): Any? {
        response.dev.apiPassword = when {
            manufacturer == "TP-Link" && modelName == "AGGPON" -> "Tim$cli!"
            modelName !in PASSWORD_MODELS && !changedRadioConfig -> null
            else -> "tim$cli"
        }
        return Unit
    }

    private companion object {
        /** The models whose password is set (not reset) by setModemPassword. */
        val PASSWORD_MODELS = listOf("VD5244BC.TIM", "AGEVO", "AGxDSL_2024", "AGxDSL_2025", "H388X", "H388XF",
            "AGMY2020", "AGGPON", "FG4278A.TIM", "AGGPON_2024", "AGHP")
    }
}
