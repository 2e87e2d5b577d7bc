// Stand-in for the view accessors that the retired Kotlin Android Extensions plugin generated
// for layout fragment_assistenza: each property looks its view up by id under the receiver.
package kotlinx.android.synthetic.main.fragment_assistenza.view

import android.view.View
import android.widget.ScrollView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.view.ExpandedGridView

val View.swipe_refresh: SwipeRefreshLayout get() = findViewById(R.id.swipe_refresh)

val View.grid_commands: ExpandedGridView get() = findViewById(R.id.grid_commands)

val View.scroll_layout: ScrollView? get() = findViewById(R.id.scroll_layout)

val View.modal_fragment_loader_dialog_assistenza: View
    get() = findViewById(R.id.modal_fragment_loader_dialog_assistenza)
