package it.ixdevex.centoottantasette.ui.settings.about

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.ui.components.BaseFragment
import it.ixdevex.centoottantasette.R

/** The settings menu's "about" page: the app's name and version, from the package manager. */
class AboutFragment : BaseFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_card_display, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val context = requireContext()
        val info = context.packageManager.getPackageInfo(context.packageName, 0)
        view.findViewById<TextView>(R.id.tx_description).text =
            "${context.applicationInfo.loadLabel(context.packageManager)} ${info.versionName ?: ""}".trim()
    }
}
