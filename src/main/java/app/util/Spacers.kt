package app.util

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.helpers.inflateView
import it.ixdevex.centoottantasette.R

/** A list row that only takes up space (the lists' spacer item); it has nothing to bind. */
fun ViewGroup.newSpacer(): RecyclerView.ViewHolder =
    object : RecyclerView.ViewHolder(inflateView(R.layout.item_space_vertical, false)) {}
