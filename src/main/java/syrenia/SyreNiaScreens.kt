/*
 * Composables for a screen built from SyreNiaViewModel data. StepItem lays the data out in a
 * full-width lazy column, and TitleText draws one clickable, padded text row.
 */
package syrenia

import androidx.camera.compose.a_2
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.foundation.lazy.LazyListScope
import app.theme.SpacingTokens
import it.ixdevex.centoottantasette.compose.ui.BackgroundColumn
import it.ixdevex.centoottantasette.ui.more.syrenia.SyreNiaViewModel

@Composable
fun StepItem(modifier: Modifier = Modifier, uiState: SyreNiaViewModel.Data) {
    LazyColumn(
        modifier = modifier.fillMaxWidth(1f),
        content = remember(uiState) { a_2(uiState, 22) as LazyListScope.() -> Unit },
    )
}

@Composable
fun TitleText(
    modifier: Modifier,
    text: String,
    onClick: () -> Unit,
) {
    // The context is read during composition; the item's click action (SyreNiaViewModel.Item)
    // takes none.
    val context = LocalContext.current
    // Padding comes from the current spacing tokens: l above and below, xl at the start and md at
    // the end. clickable is added to the caller's modifier before it reaches BackgroundColumn.
    BackgroundColumn(
        modifier = modifier.clickable(onClick = { onClick() }),
        padding = PaddingValues(
            top = SpacingTokens.LocalSpacing.current.l,
            bottom = SpacingTokens.LocalSpacing.current.l,
            start = SpacingTokens.LocalSpacing.current.xl,
            end = SpacingTokens.LocalSpacing.current.md,
        ),
        content = { Text(text = text) },
    )
}
