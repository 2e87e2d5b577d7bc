package it.ixdevex.centoottantasette.ui.base

/** The screens' name for a text given as a string resource or as literal text. */
typealias UiText = app.ui.components.TextProvider
