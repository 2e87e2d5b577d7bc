/*
 * Row model for GroupedAdapter that names its layout and binds itself.
 */
package app.ui.components

import androidx.annotation.LayoutRes

abstract class AdapterItem<T : androidx.databinding.ViewDataBinding> {

    @get:LayoutRes
    abstract val layoutRes: Int

    abstract fun bindTo(holder: ActionViewHolder)
}
