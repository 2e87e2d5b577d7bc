package databinding

import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import it.ixdevex.centoottantasette.R

/** The binding of one home shortcut button (item_home_shortcut): title, icon and enabled state. */
class ItemHomeShortcutBinding(private val rootView: LinearLayout) : ViewBinding {
    val shortcutContainer: LinearLayout = rootView
    private val icon: ImageView = rootView.findViewById(R.id.shortcut_icon)
    private val title: TextView = rootView.findViewById(R.id.shortcut_title)

    override fun getRoot(): View = rootView

    fun setTitle(value: String?) {
        title.text = value
    }

    fun setIcon(value: Drawable?) {
        icon.setImageDrawable(value)
    }

    /** A disabled shortcut is dimmed and takes no taps. */
    fun setIsEnabled(value: Boolean) {
        rootView.isEnabled = value
        rootView.alpha = if (value) 1f else 0.4f
    }

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            ItemHomeShortcutBinding(inflater.inflate(R.layout.item_home_shortcut, parent, attachToParent) as LinearLayout)
    }
}
