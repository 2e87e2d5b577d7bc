/*
 * Lists the completed customer operations passed in through the fragment arguments. newInstance
 * stores the response in the argument bundle, and the viewModels delegate builds
 * OptimizedListViewModel through a factory that receives it. Each onResume subscribes to the
 * model's states and feeds every Show state's list to the adapter. Taps on rows come back through
 * accept, which handles only links and fragment openings and ignores every other action.
 */
package it.ixdevex.centoottantasette.ui.modem.section.improve

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.callbacks.FragmentListener
import app.ui.components.BaseFragment
import app.ui.components.CountProvider
import app.ui.components.GroupedAdapter
import app.ui.components.ValueCallback2
import app.databinding.RecyclerContainerBinding as WizardRecyclerBinding
import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.model.apigw.response.ListCustomerOperationResponse
import it.ixdevex.centoottantasette.model.ui.Action
import it.ixdevex.centoottantasette.model.ui.perform
import it.ixdevex.centoottantasette.ui.base.BaseViewModel

class ImproveOptimizedCompleteFragment : BaseFragment(), CountProvider, ValueCallback2<Action> {

    private val titleRes = R.string.wifi_improve_optimized_title

    private lateinit var fragmentOpener: FragmentListener

    /** The operations to list, kept in the arguments for a recreated fragment; the view model reads it once, when it is first made. */
    private val response: ListCustomerOperationResponse
        get() = requireArguments().getSerializable("optimized_response") as ListCustomerOperationResponse
    private lateinit var bind: WizardRecyclerBinding
    /**
     * Created on first use with this fragment as its callback, so row actions reach accept.
     */
    private val adapter: GroupedAdapter by lazy {
        GroupedAdapter(this)
    }

    /**
     * The delegate creates the view model on first access; its factory reads response through
     * requireArguments, which throws when the fragment has no arguments.
     */
    private val completeViewModel: OptimizedListViewModel by viewModels {
        OptimizedListViewModel.OptimizedViewModelFactory(response)
    }

    override fun getViewModel(): BaseViewModel = completeViewModel

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        bind = DataBindingUtil.inflate(inflater, R.layout.fragment_recycler_container, container, false)
        return bind.getRoot()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val context = getContext()
        val layout = LinearLayoutManager(context)
        bind.recyclerView.setLayoutManager(layout)
        bind.recyclerView.setItemAnimator(null) //no change/move animation
        bind.recyclerView.setAdapter(adapter)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host must implement FragmentListener, or this cast throws ClassCastException.
        fragmentOpener = context as FragmentListener
    }


    override fun onResume() {
        super.onResume()

        // A fresh subscription on every resume, handed to pauseDisposables.
        val s1 = completeViewModel.states
            .subscribe { state ->
                when(state) {
                    is OptimizedListViewModel.OptimizedViewState.Show -> {
                        adapter.submitList(state.viewList)
                    }
                }
            }
        pauseDisposables.add(s1)
    }

    /**
     * Gives the title's string resource id, not a count of rows.
     */
    override fun getCount(): Int = titleRes

    override fun accept(item: Action) {
        when (item) {
            is Action.OpenLink -> {
                // Once detached there is no context, so the link is not opened.
                val ctx = context ?: return
                item.perform(ctx)
            }
            is Action.OpenFragment -> {
                val fragment = item.makeFragment.invoke()
                fragmentOpener.onFragmentSelected(fragment)
            }
            else -> {}
        }
    }

    companion object {
        /** The completed operations of [response] (already filtered by age). */
        fun newInstance(response: ListCustomerOperationResponse) =
            ImproveOptimizedCompleteFragment().apply { arguments = Bundle().apply { putSerializable("optimized_response", response) } }
    }
}
