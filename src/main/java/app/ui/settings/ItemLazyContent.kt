/*
 * Renders one settings list entry by index, casting the stored element to MenuItemData and passing
 * it to SettingsItem with an item placement animation modifier.
 */
package app.ui.settings

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.navigation.NavHostController
import ui.settings.SettingsMenuViewModel.MenuItemData

class ItemLazyContent(
    @JvmField val data: List<Any?>,
    @JvmField val navController: NavHostController
) {
    @Composable
    operator fun invoke(
        itemScope: LazyItemScope,
        index: Int
    ) {
        // Any other element type here throws ClassCastException.
        val menuData = this.data[index] as MenuItemData
        SettingsItem(with(itemScope) { Modifier.animateItem() }, this.navController, menuData)
    }
}
