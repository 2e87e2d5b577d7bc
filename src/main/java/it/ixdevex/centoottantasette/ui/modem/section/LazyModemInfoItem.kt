/*
 * Turns a list of modem info entries into item content for a lazy list, drawing the entry at each
 * index as a row with its resolved title, value and icon.
 */
package it.ixdevex.centoottantasette.ui.modem.section

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

/**
 * items[index] throws for an index outside the list, so the lazy list's item count must equal
 * items.size.
 */
fun LazyModemInfoItem(
    items: List<ModemInfoListItem>,
    onButtonClick: () -> Unit,
    fwaLoadingState: FwaLoadingState
): @Composable LazyItemScope.(Int) -> Unit = { index ->
    val item = items[index]
    Row {
        ModemInfoRow(
            title = stringResource(item.title),
            value = item.value,
            img = item.img,
            onButtonClick = onButtonClick,
            fwaLoadingState = fwaLoadingState
        )
    }
}
