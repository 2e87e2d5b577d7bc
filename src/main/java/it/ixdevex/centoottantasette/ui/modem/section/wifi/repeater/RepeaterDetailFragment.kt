/*
 * Shows the details of one repeater and turns taps on those details into actions. The view model
 * is built with the id passed under "extra_id". It sends view states, which rebuild the detail
 * list, and events, which either close the screen or ask for the modem password. Both
 * subscriptions are made again in each onResume and added to pauseDisposables. Item taps arrive at
 * accept as Action values, which open popups, a site picker, links or a LED legend page. The
 * "delete_repeater" popup button starts the delete and closes the screen.
 */
package it.ixdevex.centoottantasette.ui.modem.section.wifi.repeater

import android.app.AlertDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.textfield.TextInputEditText
import app.ui.components.BaseFragment
import app.ui.components.CountProvider
import app.ui.components.ValueCallback2
import app.di.AppComponentDelegate
import app.helpers.setVisibleIf
import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.data.repository.ModemRepository
import it.ixdevex.centoottantasette.model.ui.Action
import it.ixdevex.centoottantasette.model.ui.Popup
import it.ixdevex.centoottantasette.model.ui.perform
import it.ixdevex.centoottantasette.server.response.modem.model.RepeaterDevice
import it.ixdevex.centoottantasette.ui.accessstatus.ModemAccessStatusView
import it.ixdevex.centoottantasette.ui.modem.dialog.SiteDialogAdapter
import it.ixdevex.centoottantasette.ui.modem.dialog.SiteDialogFragment
import it.ixdevex.centoottantasette.ui.webview.WebViewActivity
import javax.inject.Inject
import app.repeater.fetch.RepeaterLoader
import it.ixdevex.centoottantasette.repeater.task.RepeaterManager
import it.ixdevex.centoottantasette.ui.base.BaseViewModel
import app.ui3.PaddedTextView

class RepeaterDetailFragment : BaseFragment(), CountProvider, ValueCallback2<Action> {

    @Inject
    internal lateinit var modemRepository: ModemRepository

    @Inject
    internal lateinit var tracker: RepeaterLoader

    /**
     * The factory reads requireArguments(), so the fragment must be created with arguments, as
     * newInstance does. A missing id becomes an empty string rather than an error.
     */
    private val viewModel by viewModels<RepeaterDetailFragmentViewModel> { RepeaterDetailFragmentViewModel.ViewModelFactory(modemRepository, RepeaterManager(modemRepository), requireArguments().getString("extra_id").orEmpty()) }

    override fun getViewModel(): BaseViewModel = viewModel

    /**
     * Returns a string resource id, the title label of the screen, not a count of items.
     */
    override fun getCount(): Int = R.string.modem_wifi_fragment_title_label

    init {
        // Injection runs in the constructor, so modemRepository is already set when the lazy
        // viewModel factory first reads it.
        AppComponentDelegate.instance.delegate.injectRepeaterDetailFragment(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_repeater_detail_layout, container, false)
    }

    override fun onResume() {
        super.onResume()
        pauseDisposables.add(
            viewModel.states
                .subscribe {
                    when (it) {
                        is RepeaterDetailFragmentViewModel.ViewState.Show -> {
                            // Takes the first, second and fourth components of Show and ignores
                            // the third.
                            val (accessStatus, items, _, isOnline) = it
                            requireView().findViewById<ModemAccessStatusView>(R.id.access_status).updateAccessStatus(accessStatus)
                            // The box is cleared before views are added, so each state replaces
                            // the list instead of adding to it: two states of three items leave
                            // three rows, not six.
                            requireView().findViewById<LinearLayout>(R.id.repeater_detail_box).removeAllViews()
                            items.forEach {
                                val view = it.createView(requireContext())
                                val action = it.getAction()
                                // Only items that return an action get a click listener, and it
                                // sends that action to accept. Other rows do not respond to taps.
                                if (action != null) {
                                    view.setOnClickListener {
                                        (this@RepeaterDetailFragment).accept(action)
                                    }
                                }
                                requireView().findViewById<ViewGroup>(R.id.repeater_detail_box).addView(view)
                            }
                            requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_refresh).apply {
                                // Pull-to-refresh is enabled only while the repeater is online.
                                // Any running spinner stops as soon as a state arrives.
                                isEnabled = isOnline
                                isRefreshing = false
                            }
                        }
                    }
                })
        pauseDisposables.add(
            viewModel.events
                .subscribe {
                    when (it) {
                        is RepeaterDetailFragmentViewModel.UiEvent.Dismiss -> parentFragmentManager.popBackStack()
                        is RepeaterDetailFragmentViewModel.UiEvent.ShowAuthPopup -> {
                            val (title, message) = it
                            // The layout is inflated without a parent because the dialog attaches
                            // it. The user field is hidden, so only the password is asked for.
                            val view = layoutInflater.inflate(R.layout.dialog_modem_password, null, false)
                            val input = view.findViewById<TextInputEditText>(R.id.password_et)
                            val userEtLayout = view.findViewById<View>(R.id.user_et_layout)
                            userEtLayout.setVisibleIf(false)
                            view.findViewById<TextView>(R.id.message_tv).setText(message)
                            // The dialog cannot be cancelled by tapping outside it, so the user
                            // must choose a button. OK passes the typed password to
                            // showModemInfoPopup, and the negative button does nothing.
                            AlertDialog.Builder(requireContext())
                                .setCustomTitle(PaddedTextView(requireContext()).apply { setText(title) })
                                .setView(view)
                                .setCancelable(false)
                                .setPositiveButton(R.string.popup_ok) { _, _ ->
                                    viewModel.showModemInfoPopup(input.text.toString())
                                }
                                .setNegativeButton(R.string.annulla, NoOpDialogClickListener())
                                .show()
                        }
                    }
                }
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<SwipeRefreshLayout>(R.id.swipe_refresh).apply {
            setOnRefreshListener {
                // A pull asks the view model to reload. The spinner is cleared by the next Show
                // state in the onResume subscription.
                viewModel.showLoadingModemInfos()
            }
        }
    }

    override fun onPopupButtonClick(dialog: Any?, tag: String) {
        super.onPopupButtonClick(dialog, tag)
        when (tag) {
            "delete_repeater" -> {
                // The cli of the saved response identifies the repeater to delete. When
                // saveResponse is null, no delete call is made.
                val saveResponse = viewModel.saveResponse
                if (saveResponse != null) {
                    viewModel.modemRepository.deleteRepeater(saveResponse.cli) {
                        // onRepeaterDeleted runs when the repository invokes this callback.
                        viewModel.onRepeaterDeleted()
                    }
                }
                // Dismiss is emitted whether or not a delete was started, so the screen always
                // closes after this button.
                viewModel.eventSubject.onNext(RepeaterDetailFragmentViewModel.UiEvent.Dismiss)
            }
        }
    }

    companion object {
        const val DEFAULT_FLAG = 0

        /** The detail of [repeater], keyed by its id under "extra_id" as the mesh screens open it. */
        fun newInstance(repeater: it.ixdevex.centoottantasette.server.response.modem.model.RepeaterDevice) =
            RepeaterDetailFragment().apply { arguments = android.os.Bundle().apply { putString("extra_id", repeater.id) } }
    }

    /**
     * Generic actions are chosen by their type string. Unknown types and any other Action kinds
     * are ignored.
     */
    override fun accept(item: Action) {
        when (item) {
            is Action.Generic -> when (item.type) {
                "action_show_repeater_update_popup" -> {
                    viewModel.showPopup(Popup.single(titleRes = R.string.modem_repeater_firmware_popup_title, messageRes = R.string.modem_repeater_firmware_popup_text), false)
                }
                "dialog_selection" -> {
                    // The picker is opened with the site list type, no suggestions and an empty
                    // selection, under the tag "dialog_selection".
                    SiteDialogFragment().apply {
                        arguments = Bundle().apply {
                            putSerializable("extra_list_ype", SiteDialogAdapter.ListType.TYPE_SITE)
                            putStringArray("extra_suggestions", emptyList<String>().toTypedArray())
                            putString("extra_selected", "")
                        }
                        show(this@RepeaterDetailFragment.childFragmentManager, "dialog_selection")
                        onItemSelected = { text, position ->

                        }
                    }
                }
                "action_open_led_legend" -> {
                    // When the fragment has no context, nothing is opened.
                    context?.let { context ->
                        val file = when (item.data) {
                            // item.data selects the asset page for the repeater model. Any other
                            // model gives an empty path, which the isNotEmpty check below skips.
                            RepeaterDevice.Type.SercommRP562B -> "file:///android_asset/modem/legenda_led_rpt_RP562B_src.html"
                            RepeaterDevice.Type.TechnicolorOWA0131 -> "file:///android_asset/modem/legenda_led_rpt_OWA0131_tch.html"
                            else -> ""
                        }
                        if (file.isNotEmpty()) {
                            // Opens the local HTML file in WebViewActivity, titled with the legend
                            // label.
                            WebViewActivity.open(context, getString(R.string.modem_info_legend_label), file, null, false)
                        }
                    }
                }
            }
            is Action.ShowPopup -> viewModel.showPopup(item.popup, false)
            is Action.OpenLink -> context?.let { item.perform(it) }
            else -> {}
        }
    }
}
