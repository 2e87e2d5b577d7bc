/*
 * Pairs an agreement card's header and footer, defaulting both to empty texts.
 */
package it.ixdevex.centoottantasette.ui.startup.agreement

data class Content(
    val header: Header = Header("",""),
    val footer: Footer = Footer("","")
)
