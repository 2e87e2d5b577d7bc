package it.ixdevex.centoottantasette.ui.modem.section

/**
 * Default content type: null for every item.
 */
internal object OduModemContentItemType : Function1<Any?, Nothing?> {
    /**
     * The argument is ignored, so any value, including null, maps to null.
     */
    override fun invoke(it: Any?): Nothing? = null
}
