package ui.settings

import app.api.TokenStore
import app.preferences.UserPreferences
import app.session.SessionManager
import it.ixdevex.centoottantasette.server.response.modem.model.AGSaveResponse

/**
 * Azione con due varianti: crea il SettingsMenuViewModel oppure
 * imposta la password API della risposta in base a produttore e modello del dispositivo.
 */
class ViewModelAction : (Any?) -> Any? {
    /**
     * variant is 0 from the session constructor and 1 from the device constructor. first, second
     * and third are cast back in invoke, so their types must match the variant.
     */
    private val variant: Int
    private val first: Any?
    private val second: Any?
    private val third: Any?
    private val isConsumer: Boolean

    /**
     * @param manufacturer produttore del dispositivo
     * @param alias alias usato per comporre la password
     * @param modelName modello del dispositivo
     * @param isConsumer true se l'utente è consumer
     */
    constructor(manufacturer: String?, alias: String?, modelName: String?, isConsumer: Boolean) {
        variant = 1
        first = manufacturer
        second = alias
        third = modelName
        this.isConsumer = isConsumer
    }

    constructor(logoutManager: SessionManager, isConsumer: Boolean, prefs: UserPreferences, tokensProvider: TokenStore) {
        variant = 0
        first = logoutManager
        this.isConsumer = isConsumer
        second = prefs
        third = tokensProvider
    }

    /**
     * Variant 0 ignores p1 and returns a new view model. Otherwise p1 must be an AGSaveResponse,
     * whose API password is set in place, and Unit is returned.
     */
    override fun invoke(p1: Any?): Any {
        when (variant) {
            0 -> {
                return SettingsMenuViewModel(
                    first as SessionManager,
                    isConsumer,
                    second as UserPreferences,
                    third as TokenStore
                )
            }

            else -> {
                val manufacturer = first as String?
                val alias = second as String?
                val modelName = third as String?
                val response = p1 as AGSaveResponse
                // The first match wins. This check uses the response's model name, not the
                // constructor's modelName.
                if (manufacturer == "TP-Link" && response.modelName == "AGGPON") {
                    response.dev.apiPassword = "Tim$alias!"
                } else if (modelName !in listOf(
                        "VD5244BC.TIM", "AGMY2020", "H388X", "H388XF", "AGxDSL_2024",
                        "AGxDSL_2025", "AGGPON", "AGxDSL_2024", "FG4278A.TIM", "AGHP"
                    ) && !isConsumer
                ) {
                    // XGB834V mantiene la password attuale
                    if (modelName != "XGB834V") {
                        // These models get a null password. Other unlisted models for non-consumer
                        // users get a fixed default.
                        if (modelName in listOf("FRITZ!Box 6890 LTE", "FRITZ!Box 5590 Fiber", "FRITZ!Box 7590")) {
                            response.dev.apiPassword = null
                        } else {
                            response.dev.apiPassword = "admin"
                        }
                    }
                } else {
                    // Listed models and consumer users get an alias-based password. A null alias
                    // is rendered as "null" by the string template.
                    response.dev.apiPassword = "tim$alias"
                }
                return Unit
            }
        }
    }
}
