package it.navigation.composables

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * The content that FragmentModalActivity shows for a screen given by name (extra_screen with
 * extra_is_compose). No caller in the app names such a screen, so every name gets the empty page.
 */
@Composable
fun ScreenContent(screen: String) {
    Box(modifier = Modifier.fillMaxSize())
}
