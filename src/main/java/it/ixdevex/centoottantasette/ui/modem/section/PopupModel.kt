package it.ixdevex.centoottantasette.ui.modem.section

/**
 * The error popup of the ODU screen: its text and whether it is showing (the screen clears [shown]
 * when the user closes it).
 */
data class PopupModel(val message: String = "", var shown: Boolean = false)
