/*
 * One modem info row: a title string resource, an optional value and an optional icon resource.
 */
package it.ixdevex.centoottantasette.ui.modem.section

/**
 * value defaults to an empty string but also accepts null.
 */
data class ModemInfoListItem(
    val title: Int, val value: String? = "", val img: Int? = null
)
