/*
 * Acts as a composable lazy-list item lambda that draws the title of the item at the given index
 * and wires up its click action.
 */
package syrenia

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import it.ixdevex.centoottantasette.ui.more.syrenia.SyreNiaViewModel

class GuideStepContent(
    private val items: List<SyreNiaViewModel.Item>,
) : @Composable LazyItemScope.(Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        // An index outside items throws IndexOutOfBoundsException.
        items[index].let { item ->
            TitleText(
                modifier = LazyItemScope.b(scope),
                text = item.title,
                onClick = item.onClick,
            )
        }
    }
}
