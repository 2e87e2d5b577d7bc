/*
 * Alert request: whether to show it and for which room; hidden, "ND" by default.
 */
package it.ixdevex.centoottantasette.ui.modem.section.testfwaindoor.ui

data class AlertTestFwaData(val show: Boolean = false, val room: String = "ND")
