package it.ixdevex.centoottantasette.compose.ui

import androidx.compose.material.Text
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ContentWithTimLoaderTest {
    @get:Rule(order = 0)
    val host = ComposeHost()

    @get:Rule(order = 1)
    val compose = createComposeRule()

    @Test
    fun loaderShowsItsMessageOverTheContentOnlyWhileLoading() {
        var loading by mutableStateOf(true)
        compose.setContent {
            ContentWithTimLoader(showLoader = loading, loaderMessage = "Caricamento in corso") {
                Text("Contenuto")
            }
        }
        compose.onNodeWithText("Caricamento in corso").assertIsDisplayed()
        compose.onNodeWithText("Contenuto").assertExists()
        loading = false
        compose.waitForIdle()
        compose.onNodeWithText("Caricamento in corso").assertDoesNotExist()
        compose.onNodeWithText("Contenuto").assertIsDisplayed()
    }
}
