/*
 * Turns a list index into whatever the renderer returns for the item at that index. An index
 * outside items throws.
 */
package syrenia

import androidx.camera.viewfinder.compose.internal.PhoneModemAndLoginLambdas
import it.ixdevex.centoottantasette.ui.more.syrenia.SyreNiaViewModel

class IndexedItemMapper(
    private val renderer: PhoneModemAndLoginLambdas,
    private val items: List<SyreNiaViewModel.Item>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = items[index].let { renderer.invoke(it) }
}
