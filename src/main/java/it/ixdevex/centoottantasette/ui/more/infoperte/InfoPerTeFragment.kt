/*
 * Shows a list of link rows in a RecyclerView and opens a row's link when it is tapped. The view
 * model comes from InfoPerTeViewModelFactory. onViewCreated sets the list's layout manager and
 * adapter, then subscribes to the view model's stateSubject. Because that subject is a
 * BehaviorSubject, it replays the rows built in the view model's init as soon as the subscription
 * starts. Taps come back through accept.
 */
package it.ixdevex.centoottantasette.ui.more.infoperte

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import it.ixdevex.centoottantasette.ui.base.BaseFragment
import app.ui.components.CountProvider
import app.ui.components.ListMenuAdapter
import app.ui.components.ValueCallback2 as ValueCallback
import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.model.ui.Action
import it.ixdevex.centoottantasette.model.ui.perform

class InfoPerTeFragment : BaseFragment(), ValueCallback<ListMenuAdapter.Row>, CountProvider {
    /**
     * getCount answers with a string resource id, as the StringRes annotation marks, here the
     * screen title.
     */
    @StringRes
    override fun getCount(): Int = R.string.fragment_title_info

    override val viewModel: InfoPerTeFragmentViewModel by viewModels { InfoPerTeViewModelFactory() }
    /**
     * Built on first use in onViewCreated, with this fragment as its callback, so row taps reach
     * accept.
     */
    private val adapter by lazy { ListMenuAdapter(this) }

    override fun accept(item: ListMenuAdapter.Row) {
        // Other row kinds and other actions are ignored, and a tap while no context is attached
        // does nothing.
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
        detachDisposables.add(
            viewModel.stateSubject.subscribe(::showState)
        )
    }

    /**
     * The when has a single branch because UiState has only ShowItems.
     */
    private fun showState(state: InfoPerTeFragmentViewModel.UiState) {
        when (state) {
            is InfoPerTeFragmentViewModel.UiState.ShowItems -> adapter.submitItems(state.items)
        }
    }

    companion object {
        fun newInstance() = InfoPerTeFragment()
    }
}
