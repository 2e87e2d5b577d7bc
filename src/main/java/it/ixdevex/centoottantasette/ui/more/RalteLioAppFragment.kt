/*
 * Shows a fixed screen whose one tappable text opens an external app by package name; instances
 * come from newInstance and the title comes through TitledScreen.
 */
package it.ixdevex.centoottantasette.ui.more

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.Fragment

import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.extensions.openApp
import it.ixdevex.centoottantasette.extensions.setSafeClickListener
import it.ixdevex.centoottantasette.ui.base.TitledScreen

class RalteLioAppFragment : Fragment(), TitledScreen {

    companion object {
        fun newInstance(): RalteLioAppFragment = RalteLioAppFragment()
    }

    /**
     * Same string as the menu entry that opens this screen, so the title and the entry match.
     */
    override val titleRes: Int = R.string.more_item_tcam_app_64_m

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_tim_cam_app, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<TextView>(R.id.tvOpenEzviz)!!.setSafeClickListener {
            // context is null after detach, so a late tap does nothing.
            context?.openApp("com.ezviz")
        }
    }
}
