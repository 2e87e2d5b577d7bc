package it.ixdevex.centoottantasette.extensions

import android.content.Context
import it.ixdevex.centoottantasette.R

/** True on tablet-sized screens (smallest width 600 dp and up), where the activities may rotate. */
fun isLargeScreen(context: Context): Boolean = context.resources.getBoolean(R.bool.isTablet)
