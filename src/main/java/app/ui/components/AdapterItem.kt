package app.ui.components

import androidx.annotation.LayoutRes

abstract class AdapterItem<T : v4.i> {

    @get:LayoutRes
    abstract val layoutRes: Int

    abstract fun bindTo(holder: ActionViewHolder)
}
