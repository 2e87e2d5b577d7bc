package app.theme

/** The text styles by weight of the app's font, as the bottom navigation reads them. */
val LocalAppTextStyles = theme.LocalTimTextStyles
