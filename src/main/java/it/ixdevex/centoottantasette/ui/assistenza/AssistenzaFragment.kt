/*
 * Shows the assistance tab: a box describing the user's line state above a grid of assistance
 * commands. The host context is taken as a FragmentListener in onAttach, and onViewCreated injects
 * dependencies, disables pull-to-refresh and attaches the grid adapter. onResume subscribes to the
 * view model's line, loading and effect streams; each line state is tracked and passed to
 * showCommands, which rebuilds the box and the grid. Grid actions come back through handleAction,
 * and box rows call the open methods, which open fragments through the host or start activities.
 * onStop empties the box and the grid items, so the next line state rebuilds them.
 */
package it.ixdevex.centoottantasette.ui.assistenza

import app.util.ComponentFactory
import android.content.Context
import android.content.Intent
import it.ixdevex.centoottantasette.ui.lineselect.LineSelectActivity
import it.ixdevex.centoottantasette.ui.modem.section.info.InfoModemFragment
import it.ixdevex.centoottantasette.ui.modem.section.line.LineStatusModemFragment
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import app.ticket.AssistanceBox
import base.ActionDispatcher
import app.ui.components.BaseFragment
import app.ui.components.CountProvider
import app.di.AppComponentDelegate
import app.helpers.AppLauncher
import app.helpers.replaceContent
import io.reactivex.internal.functions.Functions
import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.data.repository.GwRepository
import it.ixdevex.centoottantasette.model.User
import it.ixdevex.centoottantasette.model.ui.Action
import it.ixdevex.centoottantasette.model.ui.Popup
import it.ixdevex.centoottantasette.model.ui.perform
import it.ixdevex.centoottantasette.tracking.Const.AssistenzaTecnica.Tab.TabAssistenza.Subsection2
import it.ixdevex.centoottantasette.ui.assistenza.ticket.list.TicketListFragment
import it.ixdevex.centoottantasette.ui.assistenza.ticket.report.TicketReportFragment
import it.ixdevex.centoottantasette.ui.assistenza.view.BaseAssistanceGridButton.Companion as AssistenzaGridItemFactory
import it.ixdevex.centoottantasette.ui.more.syrenia.SyreNiaFragment
import it.ixdevex.centoottantasette.ui.more.video.VideoFragment
import it.ixdevex.centoottantasette.utils.LinkUtils
import it.ixdevex.centoottantasette.view.ExpandedGridView
import kotlinx.android.synthetic.main.fragment_assistenza.view.*
import app.ui.callbacks.FragmentListener
import app.dispatch2.ModemStateStore
import app.tracking.AssistanceVideoTracking
import app.tracking.TrackInfo
import it.ixdevex.centoottantasette.ui.assistenza.AssistanceViewModelFactory as ViewModelFactory
import it.ixdevex.centoottantasette.ui.assistenza.AssistanceViewModel as AssistenzaFragmentViewModel
import app.faults.MultipleFaultsChecker
import dialogs.showPopupDialog
import helpers.showToast
import it.ixdevex.centoottantasette.ui.webview.chatbot.ChatbotWebViewActivity
import javax.inject.Inject

/**
 * The adapter is built with this fragment as its ActionDispatcher, so grid actions arrive in
 * handleAction; the layout listener is used only to scroll to the top once the grid has a height.
 */
class AssistenzaFragment : BaseFragment(),
        ActionDispatcher<Action>,
        CountProvider,
        ViewTreeObserver.OnGlobalLayoutListener {

    /**
     * Set by the injection call in onViewCreated, so it must not be read earlier; reading a
     * lateinit property before it is set throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var assistenzaRepository: MultipleFaultsChecker
    /**
     * Lazy, so the factory reads both repositories only at first use; that happens when viewModel
     * is first read in onViewCreated, after injection.
     */
    val viewModelFactory by lazy { ViewModelFactory(assistenzaRepository, gwRepository) }

    @Inject
    lateinit var gwRepository: GwRepository

    /**
     * Set in onAttach; every fragment navigation in this class goes through it.
     */
    internal lateinit var fragmentOpener : FragmentListener

    // LIFECYCLE

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Throws ClassCastException if the host context does not implement FragmentListener.
        fragmentOpener = context as FragmentListener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_assistenza, container, false)
        return view
    }

    /**
     * Returns the string resource id of the tab title, not a count of items.
     */
    override fun getCount(): Int = titleRes

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Must come before the next line: reading viewModel creates it through viewModelFactory,
        // which needs both injected repositories.
        AppComponentDelegate.instance.delegate.injectAssistenzaFragment(this)

        view.swipe_refresh.setOnRefreshListener(viewModel::onPerformRefreshStatus)
        view.swipe_refresh.setColorSchemeColors(ContextCompat.getColor(view.context, R.color.colorPrimary))
        // Stays disabled until showCommands enables it, which happens only for a logged-in line
        // state.
        view.swipe_refresh.isEnabled = false

        view.grid_commands.adapter = adapter.value
    }

    /**
     * Registered again on every showCommands call; once the grid has a nonzero height it
     * unregisters itself and scrolls to the top, so it does not run on every later layout pass.
     */
    override fun onGlobalLayout() {
        view?.apply {
            // This local shadows the outer view that apply is called on.
            val view = findViewById<ExpandedGridView>(R.id.grid_commands)
            if (view?.let { it.height > 0 } == true) {
                view.viewTreeObserver.removeOnGlobalLayoutListener(this@AssistenzaFragment)
                scroll_layout?.scrollTo(0,0)
            }
        }
    }

    override fun onResume() {
        super.onResume()

        // With index 0, IndexedCallback just forwards each value to the method; errors go to
        // RxJava's ON_ERROR_MISSING handler, which reports them to RxJavaPlugins.onError.
        pauseDisposables.add(viewModel.lineState
                .subscribe(IndexedCallback( 0, this::setState),
                        Functions.ON_ERROR_MISSING,
                        Functions.EMPTY_ACTION))

        pauseDisposables.add(viewModel.loadingState
                .subscribe(IndexedCallback(0, this::setStateLoading),
                        Functions.ON_ERROR_MISSING,
                        Functions.EMPTY_ACTION))

        // Effects are one-off events, such as opening the chatbot or showing a toast, handled by
        // showEvent.
        val effectsDisposable = viewModel.effects
                .subscribe(IndexedCallback(0, this::showEvent),
                        Functions.ON_ERROR_MISSING,
                        Functions.EMPTY_ACTION)
        pauseDisposables.add(effectsDisposable)
    }

    override fun onStop() {
        super.onStop()
        // The box view and grid items are dropped when the fragment stops; the next line state
        // emitted after onResume rebuilds them in showCommands.
        requireView().findViewById<RelativeLayout>(R.id.assistance_type_box).removeAllViews()
        adapter.value.items.clear()
    }

    // WIDGETS
    override fun onActionResult(value: Any, actionType: String?) {
        super.onActionResult(value, actionType)
        // Only "action_login" is handled here; every other action type is handled only by the
        // superclass.
        when(actionType) {
            "action_login" -> context?.let { AppLauncher.launchLogin(it) }
        }
    }
    // INTERNAL
    private val adapter = lazy { AssistanceMenuAdapter(requireActivity(), this) }
    /**
     * Renames the generated getter so that it does not clash with the getViewModel override on the
     * next line, which has the same JVM signature.
     */
    @get:JvmName("viewModelLazy")
    private val viewModel: AssistenzaFragmentViewModel by viewModels { viewModelFactory }
    override fun getViewModel(): AssistenzaFragmentViewModel = viewModel
    private val titleRes = R.string.fragment_title_support

    /**
     * Dispatches grid actions: generic types go by their type string, fragments open through the
     * host or in an activity, links open in the context, and anything else shows the
     * work-in-progress popup.
     */
    override fun handleAction(action: Action) {
        when(action) {
            is Action.Generic -> {
                when(action.type) {
                    "action_tickets" -> {
                       fragmentOpener.onFragmentSelected(TicketListFragment())
                    }
                    "action_chatbot" -> {
                        // Shows a loading message first, because the link is retrieved
                        // asynchronously; the callback receives the view model, not the fragment.
                        viewModel.showMessageRes(R.string.loading_generic, false)
                        LinkUtils.retrieveLink(viewModel.linkSource, ChatbotLinkCallback(viewModel))
                    }
                    "action_line" -> {
                        fragmentOpener.onFragmentSelected(TicketReportFragment())
                    }
                    "action_login" -> {
                        activity?.let { AppLauncher.launchLogin(it) }
                    }
                }
            }
            is Action.OpenFragmentInActivity -> {

                // Matches by class-name string; only the guide and video fragments send a tracking
                // event before opening.
                if(action.fragmentPackage == SyreNiaFragment::class.java.name){
                    // Throws if the stored user alias is null or is not a User.
                    val business = (ModemStateStore.userAlias.get() as User).isBusiness
                    ComponentFactory.trackError(TrackInfo(" 187:Assistenza Tecnica:Guide",
                    "Assistenza Tecnica",
                    "Guide",
                        16, ComponentFactory.customerTypeLabel(business)))
                }else if(action.fragmentPackage == VideoFragment::class.java.name){
                    ComponentFactory.trackError(AssistanceVideoTracking.video)
                }
                // Runs for every OpenFragmentInActivity action, after any tracking above.
                action.perform(requireActivity())
            }
            is Action.OpenFragment -> {
                fragmentOpener.onFragmentSelected(action.makeFragment())
            }
            is Action.OpenLink -> {
                context?.let {
                    action.perform(
                            it)
                }
            }
            else -> {
                // Any other action type shows the work-in-progress popup, only while attached to
                // an activity.
                activity?.let {
                    showPopupDialog(it, Popup.WIP) { }
                }
            }
        }
    }

    // ASSISTANCE BOX (the box's rows call these)

    /** The line box's data row: the line's status screen. */
    fun openLineDetail() = fragmentOpener.onFragmentSelected(LineStatusModemFragment())

    /** The line box's report link: the line report, as the grid's "action_line". */
    fun openLineReport() = handleAction(Action.Generic("action_line"))

    /** The inactive line warning: the modem's general information. */
    fun openInfoGenerali() = fragmentOpener.onFragmentSelected(InfoModemFragment())

    /** The logged-out box: log in, possibly as another user. */
    fun switchUser() = handleAction(Action.Generic("action_login"))

    /** The no-line box: the line list, where the lines are read again. */
    fun openRefreshLine() = startActivity(Intent(requireContext(), LineSelectActivity::class.java))

    /** The box of a user without lines: the line list, where a line is chosen. */
    fun openAddLine() = startActivity(Intent(requireContext(), LineSelectActivity::class.java))

    // CALLBACK

    private fun setStateLoading(loading: AssistenzaFragmentViewModel.LoadingState) =
            when(loading) {
                is AssistenzaFragmentViewModel.LoadingState.Hidden -> {

                }
                is AssistenzaFragmentViewModel.LoadingState.Show -> {
                    // Show disables and stops pull-to-refresh and displays the modal loader with
                    // the message; Hidden does nothing, and the loader is hidden only by
                    // showCommands.
                    with(requireView()) {
                        swipe_refresh.isRefreshing = false
                        swipe_refresh.isEnabled = false
                        modal_fragment_loader_dialog_assistenza.visibility = View.VISIBLE
                        modal_fragment_loader_dialog_assistenza.findViewById<TextView>(R.id.tim_loader_message).setText(loading.message)
                    }
                }
            }

    /**
     * Each state sends a tab tracking event and then builds the view; NoLine and NotUserLine send
     * the same label, and only LoggedIn enables pull-to-refresh.
     */
    private fun setState(lineState: AssistenzaFragmentViewModel.LineState) =
            when(lineState) {
                is AssistenzaFragmentViewModel.LineState.NoLine -> {
                    ComponentFactory.trackError(TrackInfo("187:Assistenza Tecnica:Tab",
                            "Assistenza Tecnica",
                            "Tab",
                            16, "Tab Assistenza " + Subsection2.NOLINE.value))
                    showCommands(lineState.box, false)
                }
                is AssistenzaFragmentViewModel.LineState.NotUserLine -> {
                    ComponentFactory.trackError(TrackInfo("187:Assistenza Tecnica:Tab",
                            "Assistenza Tecnica",
                            "Tab",
                            16, "Tab Assistenza " + Subsection2.NOLINE.value))
                    showCommands(lineState.box, false)
                }
                is AssistenzaFragmentViewModel.LineState.LoggedIn -> {
                    ComponentFactory.trackError(TrackInfo("187:Assistenza Tecnica:Tab",
                            "Assistenza Tecnica",
                            "Tab",
                            16, "Tab Assistenza " + Subsection2.LINE.value))
                    showCommands(lineState.box, true)
                }
                is AssistenzaFragmentViewModel.LineState.LoggedOut -> {
                    ComponentFactory.trackError(TrackInfo("187:Assistenza Tecnica:Tab",
                            "Assistenza Tecnica",
                            "Tab",
                            16, "Tab Assistenza " + Subsection2.LOGIN.value))
                    showCommands(lineState.box, false)
                }
            }

    fun showCommands(assistanceBox: AssistanceBox, isRefreshEnabled: Boolean) {
        requireView().apply {
            // Overwritten two lines below, so the final value is always isRefreshEnabled.
            swipe_refresh.isEnabled = true
            modal_fragment_loader_dialog_assistenza.visibility = View.GONE
            swipe_refresh.isEnabled = isRefreshEnabled

            findViewById<RelativeLayout>(R.id.assistance_type_box).apply {

                // Gives the box a reference to this fragment so that its rows can call the open
                // methods above.
                assistanceBox.fragment = this@AssistenzaFragment
                // The box builds its view inside this same container, which then replaces the
                // container's contents.
                replaceContent(assistanceBox.createView(findViewById(R.id.assistance_type_box)), this)

            }

            val assistenzaGridItems = AssistenzaGridItemFactory.makeDemoAssistanceGridElems(this@AssistenzaFragment)
            // Columns are the smaller of max_grid_column and the item count: with a maximum of 3,
            // two items give 2 columns and five items give 3.
            val gridValue = if (resources.getInteger(R.integer.max_grid_column) > assistenzaGridItems.size) {
                assistenzaGridItems.size
            } else {
                resources.getInteger(R.integer.max_grid_column)
            }

            this.findViewById<ExpandedGridView>(R.id.grid_commands).apply {
                numColumns = gridValue
            }

            // A listener is added on every call; onGlobalLayout removes it after the first layout
            // in which the grid has a height.
            findViewById<ExpandedGridView>(R.id.grid_commands).viewTreeObserver.addOnGlobalLayoutListener(this@AssistenzaFragment)

            // Clears before adding, so repeated state emissions do not duplicate the grid items;
            // the adapter is then notified to redraw.
            adapter.value.items.run {
                clear()
                addAll(assistenzaGridItems)
            }
            adapter.value.notifyDataSetChanged()
        }
    }

    private fun showEvent(effect: AssistenzaFragmentViewModel.Effect) {
            when(effect) {
                is AssistenzaFragmentViewModel.Effect.OpenChatbot -> {
                    // Starts the chatbot with the cli and jwt carried by the effect, passing null
                    // as the last argument.
                    runOnResume { ChatbotWebViewActivity.ChatbotLauncher.start(requireContext(), effect.cli, effect.jwt, null) }
                }
                is AssistenzaFragmentViewModel.Effect.ShowToast ->{
                    // The toast is posted to the main looper 1000 ms later; the context is read
                    // only then, so nothing is shown if the fragment has been detached in the
                    // meantime.
                    Handler(Looper.getMainLooper()).postDelayed({

                                context?.let { showToast(it, it.getString(effect.message)) }

                    },1000)
                }
            }
    }
}
