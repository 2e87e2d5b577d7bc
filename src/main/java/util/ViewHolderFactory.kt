package util

import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import it.ixdevex.centoottantasette.R

/**
 * Holders of the list rows that show no data: a divider, a 1dp full-width line in light gray.
 */
object ViewHolderFactory {
    fun createHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val line = View(parent.context).apply {
            layoutParams = RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                (parent.resources.displayMetrics.density).toInt().coerceAtLeast(1)
            )
            setBackgroundColor(ContextCompat.getColor(parent.context, R.color.light_bluish_gray))
        }
        return object : RecyclerView.ViewHolder(line) {}
    }
}
