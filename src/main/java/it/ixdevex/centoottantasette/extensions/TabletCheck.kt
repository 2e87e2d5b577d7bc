package it.ixdevex.centoottantasette.extensions

import android.content.Context

/** True on tablet-sized screens (see isLargeScreen), for the callers that pass the context by name. */
fun isTablet(context: Context): Boolean = isLargeScreen(context)
