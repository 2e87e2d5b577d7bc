/*
 * Runs the screen where the user types a new Wi-Fi key and confirms it. Injection in onViewCreated
 * must come before the first read of viewModel, which happens in onResume, because the view
 * model's factory reads the injected fields. On each resume the fragment re-attaches the key
 * watcher that enables the confirm button, and subscribes setState to uiState so the key, titles,
 * warning and action options follow the view model. Confirming reads the typed key and the checked
 * action, logs a tracking event and starts changeKey. The result goes to onChangeCompleted on the
 * view model.
 */
package it.ixdevex.centoottantasette.ui.modem.section.wifi.wifichangeoperation.changekey

import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckedTextView
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.viewModels

import app.util.ComponentFactory.trackError

import app.ui.components.BaseFragment
import app.ui.components.CountProvider

import app.di.AppComponentDelegate
import it.ixdevex.centoottantasette.ui.base.BaseViewModel

import app.tracking.WifiParams as RadioFlags
import app.tracking.WifiTrack.WifiConfigTrack

import app.helpers.getTextString
import app.helpers.hide
import app.helpers.radioFlagsFor
import app.helpers.setOnClickAction
import app.helpers.show
import helpers.toResult

import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.data.repository.ModemRepository
import it.ixdevex.centoottantasette.tracking.Const.Modem.WiFi.Any.ConfigType
import it.ixdevex.centoottantasette.ui.modem.section.wifi.wifichangeoperation.changekey.ChangeKeyViewModel.Action
import it.ixdevex.centoottantasette.ui.modem.section.wifi.wifichangeoperation.changekey.ChangeKeyViewModel.UiState
import it.ixdevex.centoottantasette.utils.WifiStateMonitor

import javax.inject.Inject

import app.modem.AppStrings

class ChangeKeyFragment : BaseFragment(), CountProvider {

    @Inject
    lateinit var modemRepository: ModemRepository

    @Inject
    lateinit var wifiInfoProvider: WifiStateMonitor

    @Inject
    lateinit var appStrings: AppStrings

    /**
     * Kept so onResume can remove the previous watcher before adding a new one; otherwise every
     * resume would stack one more listener on the key field.
     */
    private var keyWatcher: TextWatcher? = null

    /**
     * Returns the screen title string resource id.
     */
    override fun getCount(): Int = R.string.fragment_title_modem_wifi_change_key

    /**
     * Built lazily on first access. wifiType comes from the navigation arguments, and the injected
     * fields must already be set at that point.
     */
    private val viewModel: ChangeKeyViewModel by viewModels {
        ChangeKeyViewModelFactory(
            modemRepository,
            args<ChangeKeyFragmentArgs>().wifiType,
            wifiInfoProvider,
            appStrings
        )
    }

    /**
     * Read from the current view on each access. It must not be touched before the view exists.
     */
    private val actionViews: List<CheckedTextView>
        get() = listOf<CheckedTextView>(
            requireView().findViewById(R.id.other_action_none),
            requireView().findViewById(R.id.other_action_same_key)
        )

    override fun getViewModel(): BaseViewModel = viewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_wifi_change_key, container, false)
    }

    override fun onResume() {
        super.onResume()

        val keyEt = requireView().findViewById<TextView>(R.id.key_et)
        keyWatcher?.let { keyEt.removeTextChangedListener(it) }
        // Decides on each edit whether confirm is enabled; it only looks up the button while a
        // view is attached.
        keyWatcher = object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {}
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                view?.findViewById<Button>(R.id.confirm_btn)?.also {

                    // True only when the text has at least one digit, one ASCII letter and one of
                    // the listed symbols.
                    val hasSpecialChar = ("[0-9]").toRegex().containsMatchIn(s ?: "") &&
                        ("[a-zA-Z]").toRegex().containsMatchIn(s ?: "") &&
                        ("[!@#$%*_+=,.?;:-]").toRegex().containsMatchIn(s ?: "")

                    // A key mixing all three kinds needs 12 or more characters; any other key
                    // needs 24. Example: "abc123!xyz99" has 12 characters with all three, so it is
                    // enabled; "abcdefgh12345" has 13 but no symbol, so it stays disabled. With
                    // the 32-character filter, the accepted lengths are 12–32 or 24–32.
                    it.isEnabled = when {
                        s == null -> false
                        hasSpecialChar -> s.length >= 12
                        else -> s.length >= 24
                    }
                }
            }

        }.also { keyEt.addTextChangedListener(it) }

        // Subscribes again on every resume; the tag check in setState skips a state that is
        // already on screen.
        pauseDisposables.add(viewModel.uiState.subscribe(::setState))
    }

    /**
     * Handles both popup events and the confirm button, which calls this with "change_confirm".
     */
    override fun onPopupButtonClick(data: Any?, event: String) {
        super.onPopupButtonClick(data, event)

        when (event) {
            "change_confirm" -> {
                if (requireView().findViewById<EditText>(R.id.key_et) != null) {
                    val changeKeyViewModel = viewModel
                    val wifiType = changeKeyViewModel.wifiType
                    val key = requireView().findViewById<TextView>(R.id.key_et).getTextString()
                    val action = selectedAction

                    // Without a cli from the loaded response, confirm quietly does nothing: no
                    // tracking event and no request.
                    val cli = changeKeyViewModel.state?.response?.cli ?: return

                    val wifiConfigType = ConfigType.KEY
                    val baseRadioFlags = wifiType.radioFlagsFor()
                    // SameKey builds new flags that keep isGuest from the base flags and pass true
                    // for the other three arguments. Both the tracking label and onChangeCompleted
                    // use these wider flags.
                    val wifiRadioFlags = if (action == Action.SameKey) {
                        RadioFlags(baseRadioFlags.isGuest, true, true, true)
                    } else {
                        baseRadioFlags
                    }

                    trackError(WifiConfigTrack.wifiConfig(wifiConfigType, "Set", wifiRadioFlags.bandLabel()))

                    // None passes an empty list of extra types; SameKey passes the view model's
                    // alternativeTypes.
                    val observable = when (action) {
                        Action.None -> changeKeyViewModel.changeKey(cli, wifiType, key, listOf())
                        Action.SameKey -> changeKeyViewModel.changeKey(cli, wifiType, key, changeKeyViewModel.alternativeTypes)
                    }

                    // The outcome is wrapped by toResult before reaching onChangeCompleted. The
                    // disposable goes to the view model, not to pauseDisposables, so pausing does
                    // not cancel the request.
                    val observer = observable
                        .toResult()
                        .subscribe { changeKeyViewModel.onChangeCompleted(it, wifiRadioFlags) }
                    changeKeyViewModel.addDisposable(observer)
                }
            }

            "go_back" -> {
                fragmentManager?.popBackStack()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Must run before anything reads viewModel, since the lazy factory needs these injected
        // fields.
        AppComponentDelegate.instance.delegate.injectChangeKeyFragment(this)

        // Screen-open tracking event with an empty action and an empty band label.
        trackError(WifiConfigTrack.wifiConfig(ConfigType.KEY, "", ""))

        // The button takes the same path as a "change_confirm" popup event.
        view.findViewById<View>(R.id.confirm_btn).setOnClickAction { onPopupButtonClick(null, "change_confirm") }
        view.findViewById<ImageView>(R.id.clear_text).setOnClickListener {
            view.findViewById<EditText>(R.id.key_et).text.clear()
        }
        // Limits the field to 32 characters; the custom filter runs as well.
        view.findViewById<EditText>(R.id.key_et).filters =
            arrayOf<InputFilter>(InputFilter.LengthFilter(32), ChangeKeyInputFilter())
    }

    /**
     * A null message hides the warning view; any other message shows it with that text.
     */
    fun showWarning(message: String?) {
        message ?: run {
            requireView().findViewById<View>(R.id.warning_tv).hide()
            return
        }

        requireView().findViewById<View>(R.id.warning_tv).show()
        requireView().findViewById<TextView>(R.id.warning_tv).text = message
    }

    private fun setState(state: UiState) {
        val keyEt = requireView().findViewById<EditText>(R.id.key_et)
        // A replay of the state already shown keeps what the user has typed and chosen.
        if (keyEt.tag === state) return
        // Tagging the field with the state lets the identity check above recognise a replay.
        keyEt.tag = state
        // Simple hides the option area. WithGuests and WithOptions differ only in how the second
        // title is built.
        when (state) {
            is UiState.Simple -> {
                requireView().findViewById<TextView>(R.id.selected_title).text =
                    getString(R.string.modem_change_key_name_title, getString(state.titleRes))
                requireView().findViewById<EditText>(R.id.key_et).setText(state.key)
                requireView().findViewById<View>(R.id.other_title).hide()
                requireView().findViewById<View>(R.id.other_action_none_layout).hide()
                requireView().findViewById<View>(R.id.other_action_same_key_layout).hide()

                showWarning(state.warning)
            }
            is UiState.WithGuests -> {
                requireView().findViewById<TextView>(R.id.selected_title).text =
                    getString(R.string.modem_change_key_name_title, getString(state.titleRes))
                requireView().findViewById<EditText>(R.id.key_et).setText(state.key)

                // The titles are joined with "/". Both ends are removed only if the joined text
                // starts with "/", the Guests string and a space, and also ends with "/";
                // otherwise it is shown unchanged.
                requireView().findViewById<TextView>(R.id.other_title).text = getString(R.string.modem_change_key_name_title,
                    state.otherTitles.joinToString("/", transform = { getString(it) })
                        .removeSurrounding("/${getString(R.string.Guests)} ", "/"))

                // Listeners are set again on every new state, replacing the earlier ones.
                requireView().findViewById<FrameLayout>(R.id.other_action_none_layout).setOnClickListener {
                    selectAction(Action.None)
                }

                requireView().findViewById<FrameLayout>(R.id.other_action_same_key_layout).setOnClickListener {
                    selectAction(Action.SameKey)
                }

                showActionOptions(state.showDefault, state.selectedAction)

                showWarning(state.warning)
            }
            is UiState.WithOptions -> {
                requireView().findViewById<TextView>(R.id.selected_title).text =
                    getString(R.string.modem_change_key_name_title, getString(state.titleRes))
                requireView().findViewById<EditText>(R.id.key_et).setText(state.key)

                requireView().findViewById<TextView>(R.id.other_title).text =
                    getString(R.string.modem_change_key_name_title, getString(state.otherTitleRes))

                requireView().findViewById<FrameLayout>(R.id.other_action_none_layout).setOnClickListener {
                    selectAction(Action.None)
                }

                requireView().findViewById<FrameLayout>(R.id.other_action_same_key_layout).setOnClickListener {
                    selectAction(Action.SameKey)
                }

                showActionOptions(state.showDefault, state.selectedAction)

                showWarning(state.warning)
            }
        }
    }

    /**
     * The "none" option appears only when shouldOfferDefault is true; the same-key option is
     * always shown. The given action is then checked.
     */
    fun showActionOptions(shouldOfferDefault: Boolean, selectedAction: Action) {
        requireView().findViewById<View>(R.id.other_title).show()

        requireView().findViewById<View>(R.id.other_action_none_layout).visibility =
            if (shouldOfferDefault) View.VISIBLE else View.GONE
        requireView().findViewById<View>(R.id.other_action_same_key_layout).show()

        selectAction(selectedAction)
    }

    /**
     * Gives radio-button behaviour by hand: exactly the view matching action is checked and the
     * other is unchecked.
     */
    fun selectAction(action: Action) {
        val selectedId = when (action) {
            Action.None -> R.id.other_action_none
            Action.SameKey -> R.id.other_action_same_key
        }

        actionViews.forEach { it.isChecked = it.id == selectedId }
    }

    /**
     * Reads the choice back from the views. If nothing is checked, or an unknown id is checked,
     * the result is None.
     */
    val selectedAction: Action
        get() = when (actionViews.find { it.isChecked }?.id ?: return Action.None) {
            R.id.other_action_none -> Action.None
            R.id.other_action_same_key -> Action.SameKey

            else -> Action.None
        }

    companion object {
        /**
         * Stores wifiType under "ap_type" in a fresh argument bundle.
         */
        fun newInstance(wifiType: it.ixdevex.centoottantasette.server.response.modem.model.WiFiChannel.WifiType) =
            ChangeKeyFragment().apply { arguments = Bundle().apply { putSerializable("ap_type", wifiType) } }
    }
}
