package it.ixdevex.centoottantasette.ui.more.guideassistenza

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.dispatch2.ModemStateStore
import it.ixdevex.centoottantasette.ui.base.BaseFragment
import app.ui.components.CountProvider
import app.ui.components.ListMenuAdapter
import app.ui.components.ValueCallback2 as ValueCallback
import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.model.ui.Action
import it.ixdevex.centoottantasette.model.ui.perform
import it.ixdevex.centoottantasette.ui.base.BaseViewModel

/**
 * The More tab's assistance guides: one row per link of the config's guideAssistenzaLinks, or of
 * guideAssistenzaBuLinks for a business customer; a row opens its link.
 */
class GuideAssistenzaFragment : BaseFragment(), ValueCallback<ListMenuAdapter.Row>, CountProvider {
    /** The title's string resource (the count that CountProvider gives the modal activity). */
    @StringRes
    override fun getCount(): Int = if (ModemStateStore.userAlias.get().isBusiness) R.string.fragment_title_guide_assistenza_business
        else R.string.fragment_title_guide_assistenza_consumer

    override val viewModel: GuideAssistenzaFragmentViewModel by viewModels { GuideAssistenzaViewModelFactory() }
    private val adapter by lazy { ListMenuAdapter(this) }

    override fun accept(item: ListMenuAdapter.Row) {
        if (item is ListMenuAdapter.Row.Item) {
            when (val action = item.action) {
                is Action.OpenLink -> context?.let { action.perform(it) }
                else -> {}
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_info_per_te, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<RecyclerView>(R.id.info_links_rv).layoutManager = LinearLayoutManager(context)
        view.findViewById<RecyclerView>(R.id.info_links_rv).adapter = adapter
        detachDisposables.add(viewModel.stateSubject.subscribe { adapter.submitItems(it) })
    }

    companion object {
        fun newInstance(): GuideAssistenzaFragment = GuideAssistenzaFragment()
    }
}

class GuideAssistenzaFragmentViewModel : BaseViewModel() {
    val stateSubject = io.reactivex.subjects.BehaviorSubject.create<ArrayList<ListMenuAdapter.Row>>()

    init {
        val config = ModemStateStore.configState.get()
        val links = if (ModemStateStore.userAlias.get().isBusiness) config.guideAssistenzaBuLinks.assistenzaLinks
        else config.guideAssistenzaLinks.assistenzaLinks
        val rows = links.mapTo(ArrayList<ListMenuAdapter.Row>()) {
            ListMenuAdapter.Row.Item(icon = null, title = it.label ?: "", action = Action.OpenLink(title = it.label ?: "", url = it.link ?: ""))
        }
        stateSubject.onNext(rows)
    }
}

class GuideAssistenzaViewModelFactory : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = GuideAssistenzaFragmentViewModel() as T
}
