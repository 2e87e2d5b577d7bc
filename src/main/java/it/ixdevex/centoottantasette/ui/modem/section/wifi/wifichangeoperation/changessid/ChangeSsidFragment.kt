/*
 * Lets the user rename the Wi-Fi network (SSID) for the radio type passed in its arguments, and
 * optionally apply the change to related networks. The view model is built from the "ap_type"
 * argument and emits UI states. setState renders each state into the title, the name field and up
 * to three checkable options (none, same name, add suffix), and refreshes the confirm button's
 * enabled flag and text watcher. Confirming reads the trimmed name and the checked option, then
 * asks the view model to build the change request, showing loading until onSsidSaved receives the
 * response. Injection in onViewCreated must run before onResume first creates the view model,
 * because its factory reads the injected fields.
 */
package it.ixdevex.centoottantasette.ui.modem.section.wifi.wifichangeoperation.changessid

import android.os.Bundle
import android.text.InputFilter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckedTextView
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import app.ui.components.BaseFragment
import app.ui.components.CountProvider
import app.di.AppComponentDelegate
import app.helpers.getTextString
import app.helpers.hide
import app.helpers.observeOnMain
import app.helpers.orFalse
import app.helpers.radioFlagsFor
import app.helpers.setOnClickAction
import app.helpers.show
import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.server.response.modem.model.WiFiChannel
import it.ixdevex.centoottantasette.data.repository.ModemRepository
import it.ixdevex.centoottantasette.tracking.Const.Modem.WiFi.Any.ConfigType
import it.ixdevex.centoottantasette.ui.base.BaseViewModel
import it.ixdevex.centoottantasette.utils.WifiStateMonitor
import javax.inject.Inject
import app.modem.AppStrings
import app.tracking.WifiTrack
import app.util.ComponentFactory

class ChangeSsidFragment : BaseFragment(), CountProvider {
	@Inject
	lateinit var modemRepository: ModemRepository
	@Inject
	lateinit var utilities: WifiStateMonitor
	@Inject
	lateinit var configStore: AppStrings
	override fun getCount(): Int
		= this.titleRes
	/**
	 * Created on first access, which happens in onResume. The factory reads the injected fields
	 * and the "ap_type" argument, so injection and an argument set by newInstance must both come
	 * first or creation fails.
	 */
	private val ssidViewModel: ChangeSsidViewModel by viewModels {
		viewModelFactory { initializer { ChangeSsidViewModel(modemRepository, requireArguments().getSerializable("ap_type") as WiFiChannel.WifiType, utilities, configStore) } }
	}
	override fun getViewModel(): BaseViewModel
		= this.ssidViewModel
	private val titleRes = R.string.fragment_title_modem_wifi_change_ssid
	/**
	 * The name field keeps only one watcher; setState detaches the previous one before adding the
	 * watcher for the new state.
	 */
	private var ssidWatcher: ConfirmButtonTextWatcher? = null

	/**
	 * Resolved once, on first use, from the view present at that moment; an entry is null if its
	 * id is not found, and callers skip nulls.
	 */
	private val actionViews by lazy {
		listOf(
			view?.findViewById<CheckedTextView>(R.id.other_action_none),
			view?.findViewById<CheckedTextView>(R.id.other_action_same_name),
			view?.findViewById<CheckedTextView>(R.id.other_action_add_suffix),
		)
	}

	/**
	 * Checks the option matching action and unchecks the others, so at most one is checked; e.g.
	 * Suffix checks other_action_add_suffix and clears the none and same-name options.
	 */
	fun selectAction(action: ChangeSsidViewModel.Action) {
		val selectedViewId = when (action) {
			ChangeSsidViewModel.Action.None -> R.id.other_action_none
			ChangeSsidViewModel.Action.SameName -> R.id.other_action_same_name
			ChangeSsidViewModel.Action.Suffix -> R.id.other_action_add_suffix
		}

		actionViews.forEach {
			if (it != null) it.isChecked = it.id == selectedViewId
		}
	}

	/**
	 * Returns the action of the first checked option; when nothing is checked, or the none option
	 * is checked, it falls back to None.
	 */
	private fun getSelectedAction(): ChangeSsidViewModel.Action {
		val selectedView = actionViews.firstOrNull { it?.isChecked.orFalse() }
		val selectedViewId = selectedView?.id
		return when (selectedViewId) {
			R.id.other_action_same_name -> ChangeSsidViewModel.Action.SameName
			R.id.other_action_add_suffix -> ChangeSsidViewModel.Action.Suffix
			else -> ChangeSsidViewModel.Action.None
		}
	}

	/**
	 * The parameter order (none, suffix, same name) differs from the layout order below, and
	 * callers pass the state's fields in this order; the state's preselected action is applied
	 * last.
	 */
	private fun updateActionLayouts(noneVisible: Boolean, suffixVisible: Boolean, sameNameVisible: Boolean, action: ChangeSsidViewModel.Action) {
		view?.findViewById<TextView>(R.id.other_title)?.show()

		view?.findViewById<FrameLayout>(R.id.other_action_none_layout)
			?.isVisible = noneVisible

		view?.findViewById<FrameLayout>(R.id.other_action_same_name_layout)
			?.isVisible = sameNameVisible

		view?.findViewById<FrameLayout>(R.id.other_action_add_suffix_layout)
			?.isVisible = suffixVisible

		selectAction(action)
	}

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View?{
		return inflater.inflate(R.layout.fragment_wifi_change_ssid, container, false)
	}

	override fun onResume() {
		super.onResume()
		// The subscription is added to pauseDisposables, so states are rendered between resume and
		// pause.
		pauseDisposables.add(ssidViewModel.uiState.subscribe(::setState))
	}

	private fun setState(uiState: ChangeSsidViewModel.UiState) {
		val ssidEt = view?.findViewById<EditText>(R.id.ssid_et)
		// A replay of the state already shown keeps what the user has typed and chosen.
		if (ssidEt != null && ssidEt.tag === uiState) return
		// Storing the state in the tag is what the identity check above compares against on the
		// next emission.
		ssidEt?.tag = uiState
		// The initial enabled flag comes from the state itself, before any typing.
		view?.findViewById<Button>(R.id.confirm_btn)?.isEnabled = uiState.isValid()
		ssidEt?.let { et ->
			ssidWatcher?.let { et.removeTextChangedListener(it) }
			// Attached before setText below, so the new watcher also receives the text set from
			// the state.
			ssidWatcher = ConfirmButtonTextWatcher(this, uiState).also { et.addTextChangedListener(it) }
		}
		when (uiState) {
			is ChangeSsidViewModel.UiState.Selected -> with(uiState) {
				val title = getString(titleRes)
				view?.findViewById<TextView>(R.id.selected_title)?.text = getString(R.string.modem_change_ssid_name_title, title)
				view?.findViewById<EditText>(R.id.ssid_et)?.setText(text)
				view?.findViewById<TextView>(R.id.other_title)?.hide()
				view?.findViewById<FrameLayout>(R.id.other_action_none_layout)?.hide()
				view?.findViewById<FrameLayout>(R.id.other_action_same_name_layout)?.hide()
				view?.findViewById<FrameLayout>(R.id.other_action_add_suffix_layout)?.hide()
			}
			is ChangeSsidViewModel.UiState.SuffixMode -> with(uiState) {
				val title = getString(titleRes)
				val otherTitle = getString(otherTitleRes)

				view?.findViewById<TextView>(R.id.selected_title)?.text = getString(R.string.modem_change_ssid_name_title, title)
				view?.findViewById<EditText>(R.id.ssid_et)?.setText(text)

				view?.findViewById<TextView>(R.id.other_title)?.text = getString(R.string.modem_change_ssid_name_title, otherTitle)
				view?.findViewById<CheckedTextView>(R.id.other_action_add_suffix)?.text = getString(R.string.modem_change_ssid_action_add_suffix, suffix)

				// Listeners are set again on every render; tapping a row only changes the checked
				// option here, and the choice is read at confirm time.
				view?.findViewById<FrameLayout>(R.id.other_action_none_layout)?.setOnClickListener { selectAction(ChangeSsidViewModel.Action.None) }
				view?.findViewById<FrameLayout>(R.id.other_action_same_name_layout)?.setOnClickListener { selectAction(ChangeSsidViewModel.Action.SameName) }
				view?.findViewById<FrameLayout>(R.id.other_action_add_suffix_layout)?.setOnClickListener { selectAction(ChangeSsidViewModel.Action.Suffix) }

				updateActionLayouts(noneVisible, suffixVisible, sameNameVisible, action)
			}
			is ChangeSsidViewModel.UiState.GuestMode -> with(uiState) {
				val title = getString(titleRes)
				// Joined titles repeat the guests label; keep it only on the first one
				val otherTitle = names.joinToString("/") { getString(it) }.replace("/${getString(R.string.Guests)} ", "/")

				view?.findViewById<TextView>(R.id.selected_title)?.text = getString(R.string.modem_change_ssid_name_title, title)
				view?.findViewById<EditText>(R.id.ssid_et)?.setText(text)

				view?.findViewById<TextView>(R.id.other_title)?.text = getString(R.string.modem_change_ssid_name_title, otherTitle)
				// Suffixes are joined with " e ", so ["A", "B"] gives "A e B".
				view?.findViewById<CheckedTextView>(R.id.other_action_add_suffix)?.text = getString(R.string.modem_change_ssid_action_add_suffix, suffixes.joinToString(" e "))

				view?.findViewById<FrameLayout>(R.id.other_action_none_layout)?.setOnClickListener { selectAction(ChangeSsidViewModel.Action.None) }
				view?.findViewById<FrameLayout>(R.id.other_action_same_name_layout)?.setOnClickListener { selectAction(ChangeSsidViewModel.Action.SameName) }
				view?.findViewById<FrameLayout>(R.id.other_action_add_suffix_layout)?.setOnClickListener { selectAction(ChangeSsidViewModel.Action.Suffix) }

				updateActionLayouts(noneVisible, suffixVisible, sameNameVisible, action)
			}
		}
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		AppComponentDelegate.instance.delegate.injectChangeSsidFragment(this)
		// Records a tracking event for the SSID configuration when the view is created, with empty
		// action and band values.
		ComponentFactory.trackError(WifiTrack.WifiConfigTrack.wifiConfig(ConfigType.SSID, "", ""))
		// Confirm is routed through the same handler as popup buttons, using the "change_confirm"
		// action.
		view.findViewById<View>(R.id.confirm_btn).setOnClickAction { onPopupButtonClick(null, "change_confirm") }
		view.findViewById<ImageView>(R.id.clear_text).setOnClickListener { view.findViewById<EditText>(R.id.ssid_et).setText("") }
		// Limits the name to 32 characters, with SsidInputFilter applied after the length filter.
		view.findViewById<EditText>(R.id.ssid_et).filters = arrayOf(InputFilter.LengthFilter(32), SsidInputFilter())
	}

	override fun onPopupButtonClick(data: Any?, action: String) {
		super.onPopupButtonClick(data, action)
		when (action) {
			"change_confirm" -> {
				if (view?.findViewById<EditText>(R.id.ssid_et) != null) {
					with(ssidViewModel) {
						// Leading and trailing spaces are removed, so "  Home " is sent as "Home".
						val name = view?.findViewById<EditText>(R.id.ssid_et)?.getTextString()?.trim() ?: ""
						val action = getSelectedAction()
						// If there is no state, response or cli yet, confirming does nothing: no
						// tracking, no loading and no request.
						state?.response?.cli?.let { cli ->
							var wifiParams = ssidViewModel.wifiType.radioFlagsFor()

							if (action != ChangeSsidViewModel.Action.None)
								// With SameName or Suffix, the flags mark all three bands, so both
								// the tracked band label and the flags passed to onSsidSaved cover
								// every band.
								wifiParams = wifiParams.copy(is24 = true, is5 = true, is6 = true)

							ComponentFactory.trackError(WifiTrack.WifiConfigTrack.wifiConfig(ConfigType.SSID, "Set", wifiParams.bandLabel()))

							// Loading is shown once the request is subscribed, and the response is
							// handled on the main thread by onSsidSaved.
							addDisposable(
								when (action) {
									// None sends no alternative types; SameName and Suffix both
									// send alternativeTypes and differ only in the action passed.
									ChangeSsidViewModel.Action.None -> buildRequest(cli, wifiType, name, emptyList(), action)
									ChangeSsidViewModel.Action.SameName -> buildRequest(cli, wifiType, name, alternativeTypes, action)
									ChangeSsidViewModel.Action.Suffix -> buildRequest(cli, wifiType, name, alternativeTypes, action)
								}.observeOnMain()
									.doOnSubscribe { showLoading() }
									.subscribe { response -> onSsidSaved(response, wifiParams) }
							)
						}
					}
				}
			}
			"go_back" -> fragmentManager?.popBackStack()
		}
	}

    companion object {
        /**
         * Stores wifiType under "ap_type", the key the view-model factory reads back with
         * requireArguments.
         */
        fun newInstance(wifiType: it.ixdevex.centoottantasette.server.response.modem.model.WiFiChannel.WifiType) =
            ChangeSsidFragment().apply { arguments = Bundle().apply { putSerializable("ap_type", wifiType) } }
    }
}
