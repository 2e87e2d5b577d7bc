package it.ixdevex.centoottantasette.compose.ui

/** The look of a tab row: the traffic screens' or the default one. */
enum class TabRowStyle { DEFAULT, TRAFFIC }
