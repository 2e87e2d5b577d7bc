/*
 * Shows a list of improvement suggestions in a RecyclerView, fed by a view model that reads from
 * the injected modem repository. Injection runs in the constructor, before anything touches the
 * lazily created view model that needs modemRepository. Each onResume subscribes to the view
 * model's states, and every Show state replaces the adapter's list. The fragment passes itself to
 * the adapter factory and, as a ValueCallback2, turns Action values into fragment navigation or
 * opened links.
 */
package it.ixdevex.centoottantasette.ui.modem.section.improve

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import androidx.recyclerview.widget.LinearLayoutManager
import adapters.SwitchFunction
import app.databinding.RecyclerContainerBinding as WizardRecyclerBinding
import app.di.AppComponentDelegate
import app.helpers.AppLauncher
import app.ui.callbacks.FragmentListener
import app.ui.components.BaseFragment
import app.ui.components.CountProvider
import app.ui.components.GroupedAdapter
import app.ui.components.ValueCallback2
import io.reactivex.internal.functions.Functions
import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.data.repository.ModemRepository
import it.ixdevex.centoottantasette.model.ui.Action
import it.ixdevex.centoottantasette.ui.base.BaseViewModel
import javax.inject.Inject

class ImproveSuggestFragment : BaseFragment(), CountProvider, ValueCallback2<Action> {

    @Inject
    lateinit var modemRepository: ModemRepository
    private lateinit var bind: WizardRecyclerBinding
    private lateinit var fragmentOpener: FragmentListener
    /**
     * Despite the name, this returns a string resource id used as the title.
     */
    override fun getCount(): Int = R.string.wifi_improve_suggest_title
    /**
     * Lazy, so one adapter instance lasts as long as the fragment, even when its view is
     * recreated.
     */
    private val adapter: GroupedAdapter by lazy { SwitchFunction(this, 12).invoke() as GroupedAdapter }
    /**
     * The initializer runs only on first access, by which time the init block has set
     * modemRepository.
     */
    private val viewModel: ImproveSuggestFragmentViewModel by viewModels(factoryProducer = {
        viewModelFactory { initializer { ImproveSuggestFragmentViewModel(modemRepository) } }
    })

    override fun getViewModel(): BaseViewModel = viewModel

    init {
        AppComponentDelegate.instance.delegate.injectImproveSuggestFragment(this)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host activity must implement FragmentListener, or this cast throws.
        this.fragmentOpener = context as FragmentListener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        this.bind = DataBindingUtil.inflate(inflater, R.layout.fragment_recycler_container, container, false)
        return bind.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bind.recyclerView.layoutManager = LinearLayoutManager(context)
        // With no animator, submitted lists update without change animations.
        bind.recyclerView.itemAnimator = null
        bind.recyclerView.adapter = adapter
    }

    override fun onResume() {
        super.onResume()
        // A new subscription is made on each resume and kept in pauseDisposables; errors are not
        // handled here but go to RxJava's missing-error handler.
        pauseDisposables.add(
            viewModel.observedViewStates.subscribe(
                ConsumerFunctionAdapter(0) { obj -> this.onNewState(obj as ImproveSuggestFragmentViewModel.ViewState) },
                Functions.ON_ERROR_MISSING,
                Functions.EMPTY_ACTION
            )
        )
    }

    private fun onNewState(state: ImproveSuggestFragmentViewModel.ViewState) {
        when (state) {
            is ImproveSuggestFragmentViewModel.ViewState.Show ->
                adapter.submitList(state.viewList)
        }
    }

    /**
     * OpenLink does nothing while the fragment has no context, and other Action types are ignored.
     */
    override fun accept(value: Action) {
        when (value) {
            is Action.OpenFragment -> fragmentOpener.onFragmentSelected(value.makeFragment())
            is Action.OpenLink -> context?.let { AppLauncher.openUrl(it, value.url) }
            else -> {}
        }
    }
}
