/*
 * Shows a line-diagnosis screen that is driven by a view model emitting UI states and one-off
 * events. Once the view exists, the fragment injects its dependencies and builds the view model
 * from them and the optional TR-143 arguments. It then subscribes to both streams: each Show state
 * redraws the toolbar title, line number, tooltip and item list, while events open a URL or URI,
 * or swap this screen for the end-of-diagnosis screen. Generic actions can switch the interview
 * type and reload it, and the back key steps back through the view model's sections.
 */
package it.ixdevex.centoottantasette.ui.assistenza.diagnose

import android.content.Context
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.lifecycle.ViewModelProviders

import app.di.AppComponentDelegate
import app.main.core.openDoctorApp
import app.main.core.openUriViewAction
import app.main.core.openUrlInternalBrowser
import app.main.core.time.DateUtils
import it.ixdevex.centoottantasette.ui.FragmentOpener
import it.ixdevex.centoottantasette.ui.base.ActionListener
import it.ixdevex.centoottantasette.ui.base.TitleProvider
import app.main.core.ui.support.diagnose.DiagnoseItemClickListener
import it.ixdevex.centoottantasette.ui.assistenza.diagnose.AssistenzaDiagnoseFragmentViewModel.DiagnoseViewModelFactory

import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.data.repository.EsplatRepository
import it.ixdevex.centoottantasette.model.LineAssistanceStatus
import it.ixdevex.centoottantasette.model.ui.Action
import it.ixdevex.centoottantasette.ui.accessstatus.ModemAccessStatusView
import it.ixdevex.centoottantasette.ui.assistenza.diagnose.AssistenzaDiagnoseFragmentViewModel.Companion.DiagnoseSection
import it.ixdevex.centoottantasette.ui.assistenza.diagnose.AssistenzaDiagnoseFragmentViewModel.UiEvent
import it.ixdevex.centoottantasette.ui.assistenza.diagnose.AssistenzaDiagnoseFragmentViewModel.UiState
import it.ixdevex.centoottantasette.ui.assistenza.diagnose.enddiagnose.EndDiagnoseFragment
import it.ixdevex.centoottantasette.ui.base.BaseFragment
import it.ixdevex.centoottantasette.utils.WifiInfoProvider
import it.ixdevex.centoottantasette.view.MainToolbar

import java.io.Serializable

import javax.inject.Inject

class AssistenzaDiagnoseFragment : BaseFragment(), TitleProvider, ActionListener<Action>, View.OnKeyListener {

    @Inject
    lateinit var esplatRepository: EsplatRepository
    @Inject
    lateinit var wifiInfoProvider: WifiInfoProvider

    /**
     * Lazily reads the TR-143 argument; it is null when there are no arguments or the key is
     * absent.
     */
    private val tr143Params by lazy { arguments?.get(EXTRA_TR143) as Tr143Params? }

    /**
     * The factory is only consulted when this fragment's view model store has no instance yet, so
     * later accesses reuse the stored view model.
     */
    override val viewModel: AssistenzaDiagnoseFragmentViewModel by lazy {
        ViewModelProviders.of(
            this,
            DiagnoseViewModelFactory(
                esplatRepository,
                wifiInfoProvider,
                tr143Params
            )
        ).get(AssistenzaDiagnoseFragmentViewModel::class.java)
    }

    private lateinit var fragmentOpener: FragmentOpener

    override val titleRes: Int = R.string.assistance_diagnose_fragment_title

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host context must implement FragmentOpener, or the cast throws at attach time.
        fragmentOpener = context as FragmentOpener
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Injection has to come before the first read of viewModel below, because the lazy factory
        // reads the lateinit repository fields.
        AppComponentDelegate.instance.delegate.injectAssistenzaDiagnoseFragment(this)
        // Making the root view focusable and focused lets it receive key events, so onKey can
        // intercept the back key.
        view.isFocusableInTouchMode = true
        view.requestFocus()
        view.setOnKeyListener(this)
        addDisposable(viewModel.uiStates.subscribe(::setState))

        addDisposable(viewModel.uiEvents.subscribe(::showEvent))

    }

    private fun setState(state: UiState) = when (state) {
        is UiState.Show -> runWhenActive {
            activity?.findViewById<MainToolbar>(R.id.main_toolbar)?.let {
                it.setTile(state.title)
            }
            requireView().findViewById<ModemAccessStatusView>(R.id.access_status).apply {
                findViewById<TextView>(R.id.modem_line_number).apply {
                    text = state.cli
                }
                findViewById<TextView>(R.id.modem_last_refresh).apply {
                    // The last-refresh label shows the moment of rendering, not when the data was
                    // fetched.
                    text = DateUtils.formatDate(DateUtils.now())
                }
            }

            requireView().findViewById<TextView>(R.id.tooltip_tv).apply {
                // A null tooltip hides the view; otherwise it holds a string resource id that is
                // resolved here.
                if (state.tooltip != null) {
                    text = this@AssistenzaDiagnoseFragment.context?.getString(state.tooltip)
                    visibility = View.VISIBLE
                } else
                    visibility = View.GONE
            }
            // The list is cleared first, so each new state replaces the items instead of appending
            // to them.
            requireView().findViewById<LinearLayout>(R.id.detail_layout).removeAllViews()
            state.items.map { item ->
                requireView().findViewById<LinearLayout>(R.id.detail_layout).addView(item.createView(context!!).apply {
                    // Only items that carry an action get a click listener; the rest stay inert.
                    item.action?.let { action ->
                        setOnClickListener(DiagnoseItemClickListener(action, this, item, this@AssistenzaDiagnoseFragment))
                    }
                })
            }
        }
    }

    private fun showEvent(event: UiEvent) {
        when (event) {
            is UiEvent.OpenUrl -> {
                context?.openUrlInternalBrowser(event.url)
            }

            is UiEvent.OpenUri -> {
                context?.openUriViewAction(event.uri)
            }

            is UiEvent.EndDiagnose -> {
                openEndDiagnose(event.param)
            }
        }
    }

    private fun openEndDiagnose(param: EndDiagnoseFragment.EndDiagnoseParams) {
        runWhenActive {
            // The top back-stack entry is popped before the end screen opens, and the params
            // travel in its arguments under EXTRA_DIAGNOSE.
            activity?.supportFragmentManager?.popBackStack()
            fragmentOpener.openFragment(EndDiagnoseFragment().apply {
                arguments = Bundle().apply {
                    putSerializable(EXTRA_DIAGNOSE, param)
                }
            })
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_assistance_fragment, container, false)
    }

    override fun onAction(item: Action) {
        when (item) {
            is Action.Generic -> when(item.type) {
                ACTION_DOCTOR -> activity?.openDoctorApp()
                else  ->  if(item.type.startsWith(ACTION_INTERVIEW_PREFIX)) {
                    // Strips the prefix to get the enum name, e.g. "action_interview:X" becomes
                    // "X"; a name with no matching Type constant makes valueOf throw
                    // IllegalArgumentException.
                    val value = item.type.replace(ACTION_INTERVIEW_PREFIX, "")
                    viewModel.type = LineAssistanceStatus.Type.valueOf(value)
                    // The tree is reset before loading so that the new interview starts from the
                    // new type.
                    viewModel.resetTree()
                    viewModel.loadInterview()
                }
            }
            else -> {}
        }
    }

    override fun onKey(view: View?, keyCode: Int, event: KeyEvent?): Boolean {
        // Only a released back key is handled, and only when sections exist and they are not just
        // a single FromModem section; returning false lets normal back handling run.
        return if (keyCode == KeyEvent.KEYCODE_BACK && event?.action == KeyEvent.ACTION_UP && !viewModel.sections.isEmpty() && !(viewModel.sections.size == 1
                    && viewModel.currentSection() == DiagnoseSection.FromModem)
        ) {
            viewModel.run {
                val last = sections.last()
                // With more than one step, the last step and its answer are removed together; with
                // a single step, the whole section goes.
                if (last.steps.size > 1) {
                    last.steps.removeAt(last.steps.lastIndex)
                    last.stepAnswers.removeAt(last.stepAnswers.lastIndex)
                } else {
                    sections.removeAt(sections.lastIndex)
                    // Removing the last section resets the tree; otherwise the previous section's
                    // value becomes the selected one again.
                    if (sections.isEmpty()) {
                        resetTree()
                    } else {
                        sections.last().value.apply {
                            selectedValue = this
                            // When that value is the root for the current type, the first value is
                            // shown in its place.
                            shownValue = if (selectedValue == rootValue(type)) firstValue(type) else selectedValue
                        }
                    }
                }
                // The state is refreshed after every back step so that the screen reflects the
                // trimmed sections.
                refreshState()
            }
            true
        }
        else false

    }

    /**
     * Serializable so that it can travel in Bundle arguments under EXTRA_TR143.
     */
    data class Tr143Params(
        val modem: String,
        val downSpeedTr143: Int,
        val upSpeedTr143: Int,
        val download: Int,
        val upload: Int,
        val suggestion: String
    ) : Serializable

    companion object {
        private const val EXTRA_TR143 = "extra_tr143"
        private const val EXTRA_DIAGNOSE = "param_diagnose"
        private const val ACTION_DOCTOR = "action_doctor_tim"
        private const val ACTION_INTERVIEW_PREFIX = "action_interview:"

        /**
         * Builds the action type that onAction recognises, e.g. "X" becomes "action_interview:X".
         */
        fun buildInterviewAction(action: String) = "${ACTION_INTERVIEW_PREFIX}${action}"
    }
}
