package it.ixdevex.centoottantasette.ui.base

/**
 * A screen that names its toolbar title as [layoutId] (the string resource of the title) and may
 * make its own view model. It is a [TitleProvider]: a screen overrides one of [layoutId] and
 * [titleRes], and the other reads it.
 */
interface TitledScreen : TitleProvider {
    val layoutId: Int get() = titleRes

    override val titleRes: Int get() = layoutId

    /** The view model whose popups this screen shows; none by default. */
    fun createViewModel(): BaseViewModel? = null
}
