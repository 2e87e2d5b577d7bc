package syrenia

import androidx.camera.viewfinder.compose.internal.c_2
import it.ixdevex.centoottantasette.ui.more.syrenia.SyreNiaViewModel

class IndexedItemMapper(
    private val renderer: c_2,
    private val items: List<SyreNiaViewModel.Item>,
) : (Int) -> Any? {
    /**
     * An index outside items throws IndexOutOfBoundsException before the renderer is called.
     */
    override fun invoke(index: Int): Any? = items[index].let { renderer.invoke(it) }
}
