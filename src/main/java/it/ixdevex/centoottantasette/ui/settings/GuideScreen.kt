package it.ixdevex.centoottantasette.ui.settings

import android.app.Activity
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import it.ixdevex.centoottantasette.ui.startup.guide.Guide

/**
 * The app guide opened from the settings: the guide pages over the whole screen; its end button
 * closes [activity] and goes back to the settings.
 */
@Composable
fun GuideScreen(activity: Activity) {
    Guide(modifier = Modifier.fillMaxSize(), onEndClick = { activity.finish() })
}
