/*
 * Shows the optimization options as a grouped list and turns the user's choices into optimization
 * requests. The view model is injected while the fragment is constructed. onViewCreated wires the
 * adapter, and each onResume subscribes to the view model's states and pushes every Show state's
 * list into it. Rows report taps back through accept, which opens links, opens fragments through
 * the host, shows popups or starts an optimization. A popup button carrying the force flag starts
 * the same optimization with that flag.
 */
package it.ixdevex.centoottantasette.ui.modem.section.improve

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.callbacks.FragmentListener
import app.ui.components.BaseFragment
import app.ui.components.CountProvider
import app.ui.components.GroupedAdapter
import app.ui.components.ValueCallback2
import app.databinding.RecyclerContainerBinding as WizardRecyclerBinding
import app.di.AppComponentDelegate
import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.model.apigw.response.CheckCustomerOperationResponse
import it.ixdevex.centoottantasette.model.ui.Action
import it.ixdevex.centoottantasette.model.ui.perform
import it.ixdevex.centoottantasette.ui.base.BaseViewModel
import javax.inject.Inject

class ImproveOptimizeFragment : BaseFragment(), CountProvider, ValueCallback2<Action> {

    companion object {
        /**
         * Popup button flag that triggers an optimization; it is also passed to optimize as the
         * type argument.
         */
        private const val FORCE_ACTION = "FORCE"

        fun newInstance() = ImproveOptimizeFragment()
    }

    private val titleRes = R.string.wifi_improve_optimize_title

    @Inject
    @get:JvmName("getImproveOptimizeViewModel")
    lateinit var viewModel: ImproveOptimizeFragmentViewModel

    override fun getViewModel(): BaseViewModel = viewModel

    private lateinit var fragmentOpener: FragmentListener
    private lateinit var bind: WizardRecyclerBinding
    /**
     * Built on first use with this fragment as its callback, so row actions arrive in accept.
     */
    private val adapter: GroupedAdapter by lazy {
        GroupedAdapter(this)
    }

    init {
        // Runs in the constructor, before onAttach and onCreateView, so viewModel is already set
        // when any lifecycle code reads it.
        AppComponentDelegate.instance.delegate.injectImproveOptimizeFragment(this)
    }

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
        // The host activity must implement FragmentListener; any other host fails here with a
        // ClassCastException.
        fragmentOpener = context as FragmentListener
    }

    override fun onResume() {
        super.onResume()

        // A new subscription is made on every resume and handed to pauseDisposables rather than
        // kept in a field.
        val s1 = viewModel.viewStates
            .subscribe { state ->
                when(state) {
                    is ImproveOptimizeFragmentViewModel.ViewState.Show -> {
                        adapter.submitList(state.viewList)
                    }
                }
            }
        pauseDisposables.add(s1)
    }

    /**
     * Returns the title's string resource id, not a count of items.
     */
    override fun getCount(): Int = titleRes

    override fun accept(item: Action) {
        when (item) {
            is Action.OpenLink -> {
                // A detached fragment has no context, so the link is dropped.
                val ctx = context ?: return
                item.perform(ctx)
            }
            is Action.OpenFragment -> {
                val fragment = item.makeFragment.invoke()
                fragmentOpener.onFragmentSelected(fragment)
            }
            is Action.ShowPopup -> {
                viewModel.showPopup(item.popup, false)
            }
            is Action.Generic -> {
                when(item.type) {
                    "TEST" -> {
                        // Data must be a Pair whose first value is a String and second the
                        // resource list; the list goes first to optimize, "TEST" as the type and
                        // the String last.
                        val pair = item.data as Pair<String, List<CheckCustomerOperationResponse.ResourceList>>
                        viewModel.optimize(pair.second, item.type, pair.first)
                    }
                }
            }
            else -> {}
        }
    }

    override fun onPopupButtonClick(event: Any?, flag: String) {
        super.onPopupButtonClick(event, flag)
        when(flag) {
            FORCE_ACTION -> {
                // Same Pair shape as the TEST action, but here FORCE is passed to optimize as the
                // type.
                val pair = event as Pair<String, List<CheckCustomerOperationResponse.ResourceList>>
                viewModel.optimize(pair.second, flag, pair.first)
            }
        }
    }
}
