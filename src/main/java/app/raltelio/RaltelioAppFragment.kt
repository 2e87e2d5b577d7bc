/*
 * Fragment that inflates fragment_raltelio_app and, once the view exists, binds its
 * button_open_app view to a CameraAppLambdas action built from this fragment and the value 13.
 * getCount reports a string resource id, not a number.
 */
package app.raltelio

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.animation.core.CameraAppLambdas
import androidx.fragment.app.Fragment
import app.helpers.setOnClickAction
import app.ui.components.CountProvider
import it.ixdevex.centoottantasette.R

class RaltelioAppFragment : Fragment(), CountProvider
{
    override fun getCount() = R.string.more_raltelio_app_title

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View?
    {
        val view = inflater.inflate(R.layout.fragment_raltelio_app, container, false)

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?)
    {
        super.onViewCreated(view, savedInstanceState)

        // The cast throws ClassCastException if button_open_app in the layout is not a TextView,
        // so changing that view's type breaks this line.
        val buttonOpenApp = view.findViewById<View>(R.id.button_open_app) as TextView
        buttonOpenApp.setOnClickAction(CameraAppLambdas(this, 13) as () -> Unit)
    }

    companion object {
        fun newInstance() = RaltelioAppFragment()
    }
}
