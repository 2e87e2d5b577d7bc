/*
 * Holds the title and subtitle shown at the card's top.
 */
package it.ixdevex.centoottantasette.ui.startup.agreement

data class Header(
    val title: String,
    val subtitle:String

)
