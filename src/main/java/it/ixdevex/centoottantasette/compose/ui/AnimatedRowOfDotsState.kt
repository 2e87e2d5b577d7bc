package it.ixdevex.centoottantasette.compose.ui

/** The row of dots: empty, running while a measure loads, or filled when it is done. */
enum class AnimatedRowOfDotsState { NONE, LOADING, DONE }
