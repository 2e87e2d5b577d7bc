/*
 * Shows a list of guide links in Compose, picking the consumer or business set from the fragment's
 * arguments. onCreateView returns a ComposeView whose content obtains SyreNiaViewModel and
 * collects its uiState. On first composition it maps the chosen config links into items whose
 * clicks call onClickItem with the label and link. Writing them into mutableUiState updates
 * uiState, which StepItem renders. The same consumer flag picks the title and the trackError call.
 */
package it.ixdevex.centoottantasette.ui.more.syrenia

import app.util.ComponentFactory.trackError
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.ui.components.BaseFragment
import app.ui.components.CountProvider
import syrenia.StepItem
import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.ui.base.BaseViewModel
import kotlinx.coroutines.flow.update
import app.tracking.BuGuideTracking
import app.tracking.GuidesTrack

class SyreNiaFragment : BaseFragment(), CountProvider {

    @StringRes
    override fun getCount(): Int = if (isForConsumer()) R.string.fragment_title_guide_assistenza_consumer else R.string.fragment_title_guide_assistenza_business

    /**
     * No view model is handed to BaseFragment; the Compose content obtains its own.
     */
    override fun getViewModel(): BaseViewModel? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val htmlView = ComposeView(requireContext()).apply {
            setContent {
                val viewModel: SyreNiaViewModel = androidx.lifecycle.viewmodel.compose.viewModel()

                val uiState by viewModel.uiState.collectAsStateWithLifecycle()

                // Keyed on Unit, so the list is built once per composition rather than on every
                // recomposition.
                LaunchedEffect(Unit) {
                    val items = if (isForConsumer()) (viewModel.config.guideAssistenzaLinks.assistenzaLinks) else (viewModel.config.guideAssistenzaBuLinks.assistenzaLinks)
                    val list =
                        items.map {
                            val label = it.label ?: ""
                            val link = it.link ?: ""
                            SyreNiaViewModel.Item(title = label, onClick = { viewModel.onClickItem(string = label, url = link) })
                        }
                    viewModel.mutableUiState.update { it.copy(listOfItems = list) }
                }

                StepItem(modifier = Modifier, uiState = uiState)
            }
        }
        return htmlView
    }

    /**
     * With no arguments bundle the screen is for consumers, but a bundle lacking the key gives
     * false from getBoolean, meaning business.
     */
    fun isForConsumer(): Boolean = arguments?.getBoolean("is_for_consumer") ?: true

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (isForConsumer()) {
            trackError(GuidesTrack.guides)
        } else {
            trackError(BuGuideTracking.assistanceBu)
        }
    }
}
