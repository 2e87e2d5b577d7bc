package bindings

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import it.ixdevex.centoottantasette.R

/** The home list's Wi-Fi diagnosis card (layout home_diagnose). */
class HomeDiagnoseBinding(private val rootView: View) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            HomeDiagnoseBinding(inflater.inflate(R.layout.home_diagnose, parent, attachToParent))
    }
}
