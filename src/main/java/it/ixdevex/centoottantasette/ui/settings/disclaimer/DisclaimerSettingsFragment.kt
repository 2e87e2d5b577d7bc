/*
 * Shows the EULA or privacy HTML asset as formatted text, picked by the integer under
 * "html_document" in the arguments, which the factories set to 0 or 1. getTitleResId maps that
 * same integer to the screen title.
 */
package it.ixdevex.centoottantasette.ui.settings.disclaimer

import android.os.Build
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.compose.ui.platform.O_2
import androidx.fragment.app.Fragment

import compat.HtmlFormatter

import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.ui.base.TitledScreen

class DisclaimerSettingsFragment : Fragment(),TitledScreen {

    companion object {
        fun newEulaInstance(): DisclaimerSettingsFragment {
            return DisclaimerSettingsFragment().apply {
                O_2.J(this) { it.putInt("html_document", 0) }
            }
        }

        fun newPrivacyInstance(): DisclaimerSettingsFragment {
            return DisclaimerSettingsFragment().apply {
                O_2.J(this) { it.putInt("html_document", 1) }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_card_display, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Without arguments the description is left untouched.
        arguments?.let {
            // Bundle.getInt returns 0 for a missing key, so an absent id shows the EULA.
            val documentId = it.getInt("html_document")
            val assetName = when (documentId) {
                0 -> "disclaimer/eula.html"
                1 -> "disclaimer/privacy.html"
                else -> {
                    view.findViewById<TextView>(R.id.tx_description).text = "TBD"
                    // Returns from onViewCreated so no asset is opened for an unknown id.
                    return
                }
            }


            context?.let {
                // use closes the reader even if reading fails; a null stream leaves the text
                // unchanged.
                it.assets?.open(assetName)?.bufferedReader().use {
                    it?.readText()
                            ?.let {
                                // API 24 and above go through HtmlFormatter; older releases use
                                // the single-argument Html.fromHtml.
                                val text = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                    HtmlFormatter.fromHtml(it)
                                } else {
                                    Html.fromHtml(it)
                                }
                                view.findViewById<TextView>(R.id.tx_description).text = text
                            }
                }
            }
        }
    }

    override fun getTitleResId(): Int {
        // Any value other than 0, including null arguments, yields the privacy policy title.
        return when (arguments?.getInt("html_document")) {
            0 -> R.string.menu_eula
            else -> R.string.menu_pravicy_policy
        }
    }
}
