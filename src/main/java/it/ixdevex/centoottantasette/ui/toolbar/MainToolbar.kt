/*
 * Sets the greeting text, waits 4 seconds, then shows the greeting for 2 seconds and hides it
 * again.
 */
package it.ixdevex.centoottantasette.ui.toolbar

import androidx.compose.runtime.MutableState

import kotlinx.coroutines.delay

import java.util.Locale

private suspend fun greetingSequence(
    isLoggedIn: Boolean,
    userName: String?,
    greetingText: MutableState<String>,
    showGreeting: MutableState<Boolean>,
) {
    // A logged-in user's name is lowercased, and its first character is then uppercased, so
    // "ADMIN" becomes "Ciao Admin"; a guest or a null name gets the login prompt.
    val finalText = if (isLoggedIn && userName != null) {
        "Ciao ${userName.lowercase().replaceFirstChar {
            it.uppercase(
                Locale.ROOT
            )
        }}"
    } else {
        "Accedi per gestire la tua linea"
    }
    greetingText.value = finalText
    delay(4000)
    showGreeting.value = true
    delay(2000)
    showGreeting.value = false
}
