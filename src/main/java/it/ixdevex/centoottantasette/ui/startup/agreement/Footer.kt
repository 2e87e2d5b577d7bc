/*
 * Holds the title and subtitle of the card's tappable bottom section.
 */
package it.ixdevex.centoottantasette.ui.startup.agreement

data class Footer(
    val title: String,
    val subtitle:String
)
