/*
 * Carries an error popup's message and a flag, defaulting to empty and false.
 */
package app.modem.wifi

data class ShowErrorPopup(
    val error: String = "",
    val errorState: Boolean = false
)
