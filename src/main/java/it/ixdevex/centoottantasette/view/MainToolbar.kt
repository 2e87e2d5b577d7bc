package it.ixdevex.centoottantasette.view

import android.content.Context
import android.util.AttributeSet
import androidx.annotation.StringRes
import androidx.appcompat.widget.Toolbar

/**
 * The host activity's toolbar; screens set its title from a string resource.
 */
class MainToolbar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : Toolbar(context, attrs) {

    fun setTile(@StringRes titleRes: Int) {
        setTitle(titleRes)
    }
}
