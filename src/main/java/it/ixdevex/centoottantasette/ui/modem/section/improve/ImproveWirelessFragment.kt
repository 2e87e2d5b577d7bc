/*
 * A fragment that shows the Wi-Fi improvement actions as a grouped list in a RecyclerView.
 * Dependencies are injected while the fragment is being built, and the view model is then created
 * lazily from the injected repositories. On every resume it subscribes to the view model's state
 * stream, which replaces the adapter list, and to its event stream. The adapter gets the fragment
 * as its callback, so each tapped Action comes back to accept. There, generic actions are routed
 * by a type string to tracking plus navigation, a deep link, history loading, hints, or loading
 * the operation list.
 */
package it.ixdevex.centoottantasette.ui.modem.section.improve

import app.util.ComponentFactory
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.callbacks.FragmentListener
import app.ui.components.BaseFragment
import app.ui.components.CountProvider
import app.ui.components.GroupedAdapter
import app.ui.components.ValueCallback2
import app.databinding.RecyclerContainerBinding
import app.di.AppComponentDelegate
import app.helpers.AppLauncher
import it.ixdevex.centoottantasette.extensions.mapSuccess
import app.helpers.observeOnMain
import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.data.repository.ModemRepository
import it.ixdevex.centoottantasette.model.apigw.request.ItaltelBody
import it.ixdevex.centoottantasette.model.apigw.toItaltelEitherSingle
import it.ixdevex.centoottantasette.model.ui.Action
import it.ixdevex.centoottantasette.model.ui.Popup
import it.ixdevex.centoottantasette.model.ui.perform
import app.modem3.ModemRepository2
import app.dispatch2.ModemStateStore
import app.tracking.WifiTrack
import androidx.databinding.DataBindingUtil
import javax.inject.Inject

class ImproveWirelessFragment : BaseFragment(), CountProvider,
    ValueCallback2<Action> {

    /**
     * getCount returns this string resource id as the CountProvider value.
     */
    private val titleResId: Int = R.string.wifi_improve_fragment_title
    @get:JvmName("viewModelLazy")
    private val viewModel by viewModels<ImproveWirelessFragmentViewModel> {
        viewModelFactory { initializer { ImproveWirelessFragmentViewModel(modemRepository, generalApiRepository.gwRepository) } }
    }

    @Inject
    lateinit var modemRepository: ModemRepository

    @Inject
    lateinit var generalApiRepository : ModemRepository2

    /**
     * The fragment passes itself as the callback, so the adapter's actions reach accept.
     */
    private val adapter by lazy { GroupedAdapter(this) }

    /**
     * Holds the dispose call for the current history subscription, so a new request can stop the
     * previous one.
     */
    private var stopHistory: (() -> Unit)? = null

    init {
        // Injection runs while the fragment is being built, before any lifecycle callback or view
        // model creation needs the repositories.
        AppComponentDelegate.instance.delegate.injectImproveWirelessFragment(this)
    }

    private lateinit var bind: RecyclerContainerBinding

    /**
     * Set in onAttach. An OpenFragment action before attach would throw
     * UninitializedPropertyAccessException.
     */
    private lateinit var fragmentOpener: FragmentListener

    override fun getCount() = titleResId
    override fun getViewModel() = viewModel
    override fun accept(item: Action) {
        when (item) {
            is Action.OpenFragment -> {
                fragmentOpener.onFragmentSelected(item.makeFragment())
            }
            is Action.OpenLink -> {
                // A link is opened only while the fragment has a context.
                context?.let { item.perform(it) }
            }
            is Action.Generic -> {
                when (item.type) {
                    "action_open_custom_path" ->{
                        ComponentFactory.trackError(WifiTrack.WifiPlusTrack.wifiPlusAlert)
                        // Null data does nothing. If the cast or the launch fails, a generic error
                        // popup is shown.
                        item.data?.let {
                            runCatching {
                                AppLauncher.openDeepLink(requireContext(), it as String)
                            }.onFailure {
                                viewModel.showPopup(Popup.GNR, false)
                            }
                        }
                    }
                    "action_optimize_test" -> {
                        ComponentFactory.trackError(WifiTrack.WifiPlusTrack.wifiPlusCommands)
                        // This goes back through accept, so navigation uses the same OpenFragment
                        // path as adapter actions.
                        accept(Action.OpenFragment(ImproveOptimizeFragment.Companion::newInstance))
                    }
                    "action_optimized" -> {
                        ComponentFactory.trackError(WifiTrack.WifiPlusTrack.wifiPlusHistory)
                        val model = viewModel
                        // The previous history stream is disposed first, so repeated taps do not
                        // stack subscriptions.
                        stopHistory?.invoke()
                        // Every modem line emission reloads the history. Only success payloads
                        // pass on, loading is hidden after each item, and the result is shown on
                        // the main thread.
                        val historyDisposable = ModemStateStore.modemLine.observe()
                                .flatMapSingle { model.loadOptimizedHistory(it) }
                                .mapSuccess { it.data }
                                .doAfterNext { model.hideLoading() }
                                .observeOnMain()
                                .subscribe { model.showOptimizedHistory(it) }
                        stopHistory = historyDisposable::dispose
                        // Also registered with the view model, which ties it to the view model's
                        // disposables as well.
                        model.addDisposable(historyDisposable)
                    }
                    "action_suggest" -> {
                        ComponentFactory.trackError(WifiTrack.WifiPlusTrack.wifiPlusTips)
                        viewModel.checkCustomerHints(false)
                    }
                    "action_open_configuration_fragment" -> {

                        ComponentFactory.trackError(WifiTrack.WifiPlusTrack.wifiPlusConfigure)
                        val repository = generalApiRepository
                        // The operation list is requested for the line currently stored.
                        val cli = ModemStateStore.modemLine.get().cli
                        val options = listOf("ALL")
                        // The operation list comes from the API gateway, or from the CBE gateway when that one is enabled
                        val operations = if (!repository.isCbeEnabled()) {
                            val body = ItaltelBody.body(cli, "").apply { addResource("OPTION_LIST_BL", options) }
                            repository.apiGateway.service.listCustomerOperations("api/v1/my-nova-modem/operations/list", body)
                                .toItaltelEitherSingle()
                        } else {
                            val body = ItaltelBody.body(cli, "").apply { addResource("OPTION_LIST_BL", options) }
                            repository.cbeGateway.service.listCustomerOperations("cbe/bu/nova/modem/operations/list", body)
                                .toItaltelEitherSingle()
                        }
                        // Loading is shown on subscribe. A success passes the list to the view
                        // model, and an error shows a generic popup.
                        destroyDisposables.add(
                            operations.observeOnMain()
                                .doOnSubscribe { viewModel.showLoading() }
                                .doOnSuccess { viewModel.onOperationListLoaded(it) }
                                .doOnError { viewModel.showPopup(Popup.GNR, true) }
                                .subscribe()
                        )
                    }
                    else -> Unit
                }
            }
            else ->{}
        }
    }

    /** ATTACH */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host context must implement FragmentListener, otherwise this cast throws
        // ClassCastException.
        fragmentOpener = context as FragmentListener
    }

    /** CREATE VIEW */
    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // Inflated without attaching; the container only provides layout parameters.
        bind = DataBindingUtil.inflate(inflater, R.layout.fragment_recycler_container, container, false)
        return bind.root
    }

    /** RESUME */
    override fun onResume() {
        super.onResume()

        // Both streams are subscribed again on every resume and collected in pauseDisposables.
        pauseDisposables.add(viewModel.viewStateStream.subscribe(::onNewState))

        pauseDisposables.add(viewModel.eventStream.subscribe(::onNewEvent))
    }

    /** VIEW CREATED */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bind.recyclerView.layoutManager = LinearLayoutManager(context)
        // With no item animator, list updates appear without change animations.
        bind.recyclerView.itemAnimator = null
        bind.recyclerView.adapter = adapter
    }

    private fun onNewState(state: ImproveWirelessFragmentViewModel.ViewState) = when (state) {
        is ImproveWirelessFragmentViewModel.ViewState.Show -> adapter.submitList(state.viewList)
    }

    private fun onNewEvent(uiEvent: ImproveWirelessFragmentViewModel.ViewEvent) {
        // The event is handled under runOnResume, and every event type falls to the else branch,
        // which does nothing.
        runOnResume {
            when (uiEvent) {
                else -> Unit
            }
        }
    }

}
