package app.ui.components

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * ViewHolder that only wraps its view.
 */
class SimpleViewHolder(view: View) : RecyclerView.ViewHolder(view)
