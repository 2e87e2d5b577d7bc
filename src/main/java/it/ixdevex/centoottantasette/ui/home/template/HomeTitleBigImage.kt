/*
 * Builds a home-screen card with a title, an image and a state indicator chosen by State. Loading
 * shows the loading view, None hides both indicator views, and each of the other three states
 * hides the loading view and shows its own icon through setStateIcon. The action is fixed at
 * construction and the card is always visible, because neither private var is reassigned in this
 * class.
 */
package it.ixdevex.centoottantasette.ui.home.template

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.model.ui.Action
import it.ixdevex.centoottantasette.view.TimLoadingView

class HomeTitleBigImage(
        private val title: String,
        private val imageRes: Int,
        private val state: State
) : HomeTemplate() {

    override fun getAction(): Action = action
    private var action = Action.Generic("action_modem_section")

    private var visible = true

    override fun isVisible() = visible

    override fun createView(context: Context): View {
        // Inflated with a null parent, so the layout's root params are not applied until a caller
        // adds the view to a container.
        return View.inflate(context, R.layout.view_home_title_big_image, null).apply {

            findViewById<TextView>(R.id.modem_preview_title).text = title
            findViewById<ImageView>(R.id.modem_preview_image).setImageResource(imageRes)
            when (state) {
                State.Loading -> {
                    findViewById<TimLoadingView>(R.id.state_loading).visibility = View.VISIBLE
                    findViewById<ImageView>(R.id.state_icon).visibility = View.GONE
                }
                State.Saved -> {
                    setStateIcon(this, R.drawable.ic_accesso_dati)
                }
                State.Remote -> {
                    setStateIcon(this, R.drawable.ic_accesso_remoto)
                }
                State.Local -> {
                    setStateIcon(this, R.drawable.ic_accesso_diretto)
                }
                State.None -> {
                    findViewById<TimLoadingView>(R.id.state_loading).visibility = View.GONE
                    findViewById<ImageView>(R.id.state_icon).visibility = View.GONE
                }
            }
        }
    }

    /**
     * Searches the view it is given rather than this object, so it must receive the root produced
     * by createView.
     */
    fun setStateIcon(view: View, resId: Int) {
        view.findViewById<TimLoadingView>(R.id.state_loading).visibility = View.GONE
        view.findViewById<ImageView>(R.id.state_icon).visibility = View.VISIBLE
        view.findViewById<ImageView>(R.id.state_icon).setImageResource(resId)
    }

    enum class State {
        Loading,
        Saved,
        Remote,
        Local,
        None
    }
}
