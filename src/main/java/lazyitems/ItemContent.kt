package lazyitems

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import it.ixdevex.centoottantasette.ui.more.syrenia.SyreNiaViewModel

/** The row of a lazy list's item: its title, which runs the item's click when tapped. */
class ItemContent(val items: List<SyreNiaViewModel.Item>) : Function4<LazyItemScope, Int, Composer, Int, Unit> {

    private val row: @Composable LazyItemScope.(Int) -> Unit = { index ->
        val item = items[index]
        Text(text = item.title, modifier = Modifier.fillMaxWidth().clickable(onClick = item.onClick))
    }

    override fun invoke(scope: LazyItemScope, index: Int, composer: Composer, changed: Int) {
        unchecked<Function4<LazyItemScope, Int, Composer, Int, Unit>>(row).invoke(scope, index, composer, changed)
    }
}

/** [value] as [T] with a plain class cast: an `as` to a function type checks the arity, which ComposableLambdaImpl (every arity) fails. */
@Suppress("UNCHECKED_CAST")
private fun <T> unchecked(value: Any): T = value as T
