package it.ixdevex.centoottantasette.ui.base

/**
 * A screen that names the string resource of its toolbar title.
 */
interface TitleProvider {
    val titleRes: Int
}
