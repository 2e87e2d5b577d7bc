/*
 * Pairs a tab title with the composable shown while that tab is selected.
 */
package it.ixdevex.centoottantasette.compose.ui

import androidx.compose.runtime.Composable

data class TabRowSection(
    val title: String = "ND",
    val composable: @Composable () -> Unit = { }
)
