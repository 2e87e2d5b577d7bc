/*
 * Renders the modem line status screen. On resume the fragment subscribes to the view model's UI
 * state and event streams and then asks it to refresh. Each emitted state goes to setState, which
 * redraws the whole screen: texts, images, the speed animation, error markers, the line diagram
 * and the click listeners chosen by test availability. Activities started for a result come back
 * through onActivityResult, which either pushes speed and ping results into the view model or
 * triggers another refresh. A single main-looper handler is shared by setState and onDestroy, so
 * at most one RSSI updater stays queued from it.
 */
package it.ixdevex.centoottantasette.ui.modem.section.line

import android.app.Activity
import android.content.Intent
import android.animation.ObjectAnimator
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.OneShotPreDrawListener
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.util.ComponentFactory
import app.ui.components.BaseFragment
import app.ui.components.CountProvider
import app.databinding.HomeWizardBinding
import app.helpers.AnimatorEndListener
import app.helpers.getDrawableFromRes
import app.helpers.hide
import app.helpers.makeInvisible
import it.ixdevex.centoottantasette.extensions.goToLogin
import app.helpers.setVisibleIf
import app.helpers.show
import app.di.AppComponentDelegate
import app.linestatus.LineStatusUpdater
import app.helpers.formatSpeed
import it.ixdevex.centoottantasette.ui.wizard.testslowinternet.TestWizardViewModel
import app.modem.wizard.ModemClickListener
import it.ixdevex.centoottantasette.ui.assistenza.ticket.open.ViewActionListener
import logging.Logger
import com.gojuno.koptional.Some
import app.dispatch2.ModemStateStore
import app.tracking.TrackInfo

import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.TimModemApplication
import it.ixdevex.centoottantasette.data.repository.ModemRepository
import it.ixdevex.centoottantasette.model.Line
import it.ixdevex.centoottantasette.model.ModemLine
import it.ixdevex.centoottantasette.model.modem.WizardState
import it.ixdevex.centoottantasette.model.ui.Action
import it.ixdevex.centoottantasette.model.ui.perform
import it.ixdevex.centoottantasette.ui.FragmentOpener
import it.ixdevex.centoottantasette.ui.accessstatus.ModemAccessStatusView
import it.ixdevex.centoottantasette.ui.modem.section.OduModemFragment
import it.ixdevex.centoottantasette.ui.modem.section.info.InfoClickListener
import it.ixdevex.centoottantasette.ui.modem.section.line.LineStatusModemViewModel.Schema.TestAvailability
import it.ixdevex.centoottantasette.ui.modem.section.speedtest.SpeedtestActivity
import it.ixdevex.centoottantasette.ui.modem.section.testfwaindoor.TestFwaIndoorFragment
import it.ixdevex.centoottantasette.ui.wizard.WizardActivity
import it.ixdevex.centoottantasette.ui.wizard.testslowinternet.TestWizardFragment
import it.ixdevex.centoottantasette.utils.Utils
import it.ixdevex.centoottantasette.utils.WifiStateMonitor

import javax.inject.Inject

class LineStatusModemFragment : BaseFragment(), CountProvider {

    /**
     * Used three ways: as a fallback source of the line type in onCreateView, to read the current
     * response in setState, and as an argument to the view model factory.
     */
    @Inject
    lateinit var modemRepository: ModemRepository

    /**
     * Only passed to the view model factory.
     */
    @Inject
    lateinit var analyticsHelper: WifiStateMonitor

    /**
     * The view model is created on first access. Its factory reads resources, so that access must
     * happen after the fragment is attached. JvmName renames the property getter so it does not
     * clash on the JVM with the getViewModel override below.
     */
    @get:JvmName("viewModelLazy")
    val viewModel: LineStatusModemViewModel by viewModels { LineStatusViewModelFactory(modemRepository, analyticsHelper, resources.getBoolean(R.bool.isTablet)) }

    override fun getViewModel() = viewModel
    /**
     * Read once when the fragment is constructed and never refreshed. onCreateView uses it only to
     * build the tracking labels.
     */
    val line: Line? = (ModemStateStore.lineState.get() as ModemLine).userLine

    /**
     * Created on first use. Row clicks arrive in onItemClick as string resource ids.
     */
    private val lineAdapter by lazy { LineStatusAdapter(::onItemClick) }

    /**
     * Shared by setState, which posts RssiUpdater to it, and by onDestroy, which clears it.
     */
    val handler = Handler(Looper.getMainLooper())

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The type comes from the user line if one exists. Otherwise the tariff profile of the
        // repository's current state is mapped through TestWizardViewModel.lineTypeOf and then
        // getType. If neither gives a value, type is null.
        val lineType = line?.type
        val type = if (lineType != null) {
            getType(lineType)} else modemRepository.getCurrentState()?.response?.profiloTariffario?.let { TestWizardViewModel.lineTypeOf(it) }?.let {getType(it) }
        val speed = if (line != null && line.downSpeed != 0) line.downSpeed else 0
        // The second subsection label combines the type and the speed. For example, type FTTH with
        // downSpeed 100000 gives "Linea FTTH " followed by formatSpeed(100000). A null type gives
        // "Linea None", and a zero speed adds no speed part.
        ComponentFactory.trackError(
            TrackInfo(
                pagina = "187:Modem:Linea",
                sezione = "Modem",
                sottosezione1 = "Linea",
                defaultsMask = 16,
                sottosezione2 = "Linea ${type ?: "None"}${if (speed != 0) " ${formatSpeed(speed)}" else ""}"
            ))

        // No binding variables are set here. setState later finds every view by id on the returned
        // root.
        val binding =
            DataBindingUtil.inflate<ViewDataBinding>(
                inflater, R.layout.fragment_modem_line_status, container, false
            )

        return binding.root
    }

    /**
     * ADSL_RTG and ADSL both map to "ADSL". Any other unlisted type maps to an empty string, which
     * is non-null, so tracking shows "Linea " rather than "Linea None".
     */
    private fun getType(type: Line.Type): String = when (type) {
        Line.Type.ADSL_RTG, Line.Type.ADSL -> "ADSL"
        Line.Type.FTTC -> "FTTC"
        Line.Type.FTTH -> "FTTH"
        Line.Type.FWA -> "FWA"
        else -> ""
    }

    /**
     * The count here is the title string resource id, not a number of items.
     */
    override fun getCount() = R.string.fragment_title_modem_line

    init {
        AppComponentDelegate.instance.injectLineStatusModemFragment(this)
    }

    /**
     * The launch_speedtest tag starts SpeedtestActivity with request code 10127, whose result ends
     * in onSpeedtestComplete. The request_login tag opens login and posts a refresh 100 ms later
     * on a new main handler. That handler is not the shared one, so onDestroy does not cancel the
     * delayed refresh.
     */
    override fun onPopupButtonClick(data: Any?, tag: String) {
        super.onPopupButtonClick(data, tag)
        if (tag == "launch_speedtest") {
            startActivityForResult(Intent(context, SpeedtestActivity::class.java), 10127)
            return
        }
        if (tag == "request_login") {
            val context = context
            // The attached check keeps requireActivity from throwing when the fragment has no
            // context.
            if (context != null) {
                requireActivity().goToLogin()
                Handler(Looper.getMainLooper()).postDelayed({ viewModel.refreshSubject.onNext(true) }, 100L)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes any RssiUpdater still posted by setState, so none runs after the fragment is
        // destroyed.
        handler.removeCallbacksAndMessages(null)
    }

    override fun onResume() {
        super.onResume()

        // Both subscriptions go into pauseDisposables before the refresh is emitted, so a state
        // the refresh produces reaches setState.
        pauseDisposables.add(viewModel.uiStates
            .subscribe(::setState))

        pauseDisposables.add(viewModel.uiEvent
            .subscribe(::setUiEvent))

        viewModel.refreshSubject.onNext(true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val application = TimModemApplication.getInstance()
        // A store review is requested every time the view is created.
        application.playStoreReview.requestReview(activity)
        view.findViewById<RecyclerView>(R.id.line_status_rv).run {

            layoutManager = LinearLayoutManager(context)
            adapter = lineAdapter

        }

        // The host activity must implement FragmentOpener, or this cast throws on click.
        view.findViewById<ConstraintLayout>(R.id.card_slow_internet_wizard).setOnClickListener {
           (activity as FragmentOpener).openFragment(TestWizardFragment())
        }

        view.findViewById<ConstraintLayout>(R.id.card_fwa_wizard).setOnClickListener {
            // The wizard returns with request code 10129, and onActivityResult then refreshes the
            // screen.
            this.openWizard(WizardState.FwaWizard)
        }

        // This is app.clicks.ModemClickListener, a different class from the imported
        // ModemClickListener used for the Unavailable case below.
        view.findViewById<TextView>(R.id.start_test_navigazione).setOnClickListener (
            app.clicks.ModemClickListener(this, 2)
        )
    }

    /**
     * Each call redraws every section from one UiState. Listeners and the line diagram updater are
     * replaced on every state. requireView throws if the view does not exist.
     */
    private fun setState(uiState: LineStatusModemViewModel.UiState) {

        val view = requireView()
        val handler = handler

        val accessStatus = view.findViewById<ModemAccessStatusView>(R.id.access_status)
        accessStatus.updateAccessStatus(uiState.access)

        val schema = uiState.schema
        // The response is read from the repository at render time, not taken from uiState.
        // OduClickListener captures it as it is now.
        val response = modemRepository.getCurrentState()?.response

        val devices = schema.deviceNumber
        val downSpeed = schema.testSpeed

        val lineTypeLabel = schema.lineType
        val detailLabel = schema.lineSpeed

        view.findViewById<TextView>(R.id.line_tv).text =
            getString(R.string.modem_line_status_line, lineTypeLabel, detailLabel)

        view.findViewById<TextView>(R.id.downlink_tv).text = schema.downLink

        view.findViewById<ImageView>(R.id.device_img).setImageResource(schema.deviceImageRes)

        // Progress bar
        if (downSpeed > 0) {
            // Progress is reset to 0 and both texts are made transparent, so the 1-second
            // animation replays from zero on every state. The texts fade back in when the
            // animation ends.
            view.findViewById<ProgressBar>(R.id.speed_progress).max = schema.maxSpeed
            view.findViewById<ProgressBar>(R.id.speed_progress).progress = 0
            view.findViewById<TextView>(R.id.speed_text_tv).alpha = 0f
            view.findViewById<TextView>(R.id.speed_tv).alpha = 0f
            ObjectAnimator
                .ofInt(view.findViewById<ProgressBar>(R.id.speed_progress), "progress", downSpeed)
                .apply {
                    duration = 1000
                    addListener(AnimatorEndListener {
                        view.findViewById<TextView>(R.id.speed_tv).animate().alpha(1f)
                        view.findViewById<TextView>(R.id.speed_text_tv).animate().alpha(1f)
                    })
                }
                .start()
            // The value is divided by 1000 with one decimal and the default locale. For example,
            // 45300 becomes "45.3M", or "45,3M" in an Italian locale.
            view.findViewById<TextView>(R.id.speed_tv).text =
                String.format("%.1fM", downSpeed / 1000f)
            view.findViewById<TextView>(R.id.speed_tv).show()
            view.findViewById<TextView>(R.id.speed_text_tv).show()
        } else {
            view.findViewById<TextView>(R.id.speed_tv).makeInvisible()
            view.findViewById<TextView>(R.id.speed_text_tv).makeInvisible()
        }

        // Devices count
        if (devices != null) {
            // When the device count is null, the count view is hidden.
            view.findViewById<TextView>(R.id.devices_number_tv).text = devices.toString()
            view.findViewById<TextView>(R.id.devices_number_tv).show()
        } else {
            view.findViewById<TextView>(R.id.devices_number_tv).hide()
        }

        // RSSI updater
        val rssiUpdater = schema.rssiImageProvider
        if (rssiUpdater != null) {
            // Pending callbacks are removed before posting, so repeated states do not stack
            // several RssiUpdater instances on the handler.
            handler.removeCallbacksAndMessages(null)
            handler.post(RssiUpdater(this, rssiUpdater))
        } else {
            // With no RSSI provider the image is made invisible and any running updater is
            // stopped.
            view.findViewById<ImageView>(R.id.rssi_img).makeInvisible()
            handler.removeCallbacksAndMessages(null)
        }

        val needsFwaAntenna = schema.fwaAntenna

        // ODU / FWA Antenna
        view.findViewById<TextView>(R.id.go_to_antenna_fwa).setVisibleIf(needsFwaAntenna)
        view.findViewById<TextView>(R.id.go_to_antenna_fwa).setOnClickListener(
            OduClickListener(response, this)
        )

        // Line diagram, drawn once the view is about to be laid out
        val lineView = view.findViewById<View>(R.id.line_view)
        // LineStatusUpdater runs once, just before the next draw of lineView, so it sees the
        // measured size. Each state registers a new one-shot listener.
        OneShotPreDrawListener.add(
            lineView,
            LineStatusUpdater(
                lineView,
                schema,
                this
            )
        )

        // Modem image
        val modemImageView = view.findViewById<ImageView>(R.id.modem_img)
        // The ONT FTTH image takes precedence over the FWA antenna image. Only the ONT case gets a
        // click listener. If neither flag is set, the image and listener from the layout or an
        // earlier state stay as they were.
        if (schema.ontFtth) {
            modemImageView.setImageDrawable(
                modemImageView.getDrawableFromRes(R.drawable.ic_linea_internet_ont_ftth)
            )
            modemImageView.setOnClickListener(
                InfoClickListener(this, 1)
            )
        } else if (needsFwaAntenna) {
            modemImageView.setImageResource(R.drawable.ic_linea_internet_ant_fwa)
        }

        // NOK image
        if (schema.lineError) {
            view.findViewById<View>(R.id.speed_progress).makeInvisible()
            view.findViewById<View>(R.id.downlink_tv).makeInvisible()
            view.findViewById<View>(R.id.line_speed_ko).show()
            view.findViewById<View>(R.id.line_ko_img).show()
        } else {
            view.findViewById<View>(R.id.speed_progress).show()
            view.findViewById<View>(R.id.downlink_tv).show()
            view.findViewById<View>(R.id.line_speed_ko).makeInvisible()
            view.findViewById<View>(R.id.line_ko_img).makeInvisible()
        }

        // The internet KO markers are toggled independently of the line error markers.
        if (schema.internetError) {
            view.findViewById<View>(R.id.internet_speed_ko).show()
            view.findViewById<View>(R.id.ko_internet_img).show()
        } else {
            view.findViewById<View>(R.id.internet_speed_ko).makeInvisible()
            view.findViewById<View>(R.id.ko_internet_img).makeInvisible()
        }

        // Start test button
        when (schema.testAvailability) {
            // Each availability value shows the button with its own listener, except None, which
            // hides it.
            TestAvailability.None -> view.findViewById<View>(R.id.start_test_tv).hide()
            TestAvailability.Tr143 -> {
                view.findViewById<View>(R.id.start_test_tv).show()
                val startTestView = view.findViewById<TextView>(R.id.start_test_tv)
                startTestView.setOnClickListener (
                    LineStatusActionListener(this, 0)) }
            TestAvailability.Speedtest -> {
                view.findViewById<View>(R.id.start_test_tv).show()
                view.findViewById<TextView>(R.id.start_test_tv).setOnClickListener(
                    LineStatusDialogListener(this, 0))
            }
            TestAvailability.Unavailable -> {
                view.findViewById<View>(R.id.start_test_tv).show()
                view.findViewById<TextView>(R.id.start_test_tv).setOnClickListener (
                    ModemClickListener(this, 1))
            }
            TestAvailability.NoLogin -> {
                view.findViewById<View>(R.id.start_test_tv).show()
                view.findViewById<TextView>(R.id.start_test_tv).setOnClickListener(
                    LineClickListener(this, 0)
                )
                }
            TestAvailability.NoFull -> {
                view.findViewById<View>(R.id.start_test_tv).show()
                view.findViewById<TextView>(R.id.start_test_tv).setOnClickListener (
                    ViewActionListener(this, 1)
                )
            }
        }


        val accessType = uiState.accessType

        // The current access type is captured in a new listener on each state.
        view.findViewById<TextView>(R.id.start_test_ping).setOnClickListener(
            ConnectionTestClickListener(
                accessType,
                this@LineStatusModemFragment
            )
        )

        // List refresh
        lineAdapter.submitList(uiState.items)
    }

    /**
     * Maps the string resource id of the clicked row to an action. Any id not listed is ignored.
     */
    private fun onItemClick(resId: Int) {
        when (resId) {

            R.string.modem_line_status_profile ->
                Action.OpenLink(
                    R.string.webview_architecture,
                    ModemStateStore.configState.get().configUrls.webArchitectureUrl()
                ).perform(requireContext())

            // The SINR and RSRP rows both open the FWA wizard.
            R.string.modem_line_status_fwa_sinr,
            R.string.modem_line_status_fwa_rsrp -> {
                openWizard(WizardState.FwaWizard)
            }

            R.string.modem_line_status_line_fwa_antenna ->
                Action.OpenFragment(OduModemFragment.Companion::newInstance).perform(requireContext())

            // The context must be a FragmentOpener, or this cast throws.
            R.string.modem_line_status_line_test_fwa_indoor ->
                (requireContext() as FragmentOpener).openFragment(TestFwaIndoorFragment())

            else -> {}
        }
    }

    /**
     * The wizard gets the state and this class's name as extras. Request code 10129 makes
     * onActivityResult refresh when the wizard returns.
     */
    fun openWizard(wizardState: WizardState) {
        val intent = Intent(context, WizardActivity::class.java)
        intent.putExtra("wizard_state", wizardState)
        intent.putExtra("starting_class",LineStatusModemFragment::class.java.name)
        this.startActivityForResult(intent, 10129)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Results are processed only when data is present and the result is RESULT_OK. Request
        // code 10129 is checked separately below.
        if(data != null && resultCode == Activity.RESULT_OK) {
            when(requestCode) {
                // Speed test result
                10126 -> {
                    // If the extras are missing, down defaults to 0.0 and up defaults to -1.0.
                    val downSpeed = data.getFloatExtra("test_result_down", 0.0f)
                    val upSpeed = data.getFloatExtra("test_result_up",-1.0f)

                    viewModel.downSpeedResult = downSpeed
                    viewModel.upSpeedResult = upSpeed
                    // The TestResult pairs the new speeds with whatever ping suggestions are
                    // already stored. pendingResult is set after the emission.
                    viewModel.testResults.onNext(Some(LineStatusModemViewModel.TestResult(downSpeed, upSpeed, viewModel.suggestions)))
                    viewModel.pendingResult = true
                }
                // Speedtest activity finished
                10127 -> {
                        // A missing URL becomes an empty string.
                        onSpeedtestComplete(data.getStringExtra("result_url") ?: "")
                    }
                // Ping test finished
                10128 -> {
                    // A missing suggestion list becomes an empty list.
                    val pingTestSuggestions = data.getStringArrayListExtra("pingSuggestion") ?: listOf()
                    onTestPingComplete(pingTestSuggestions)
                }
            }
        }
        // Back from the wizard
        if (requestCode == 10129) {
            // The refresh is outside the RESULT_OK check, so it also runs when the wizard is
            // cancelled or returns no data.
            viewModel.refreshSubject.onNext(true)
        }
    }

    private fun onSpeedtestComplete(url: String) {
        // The URL is only logged.
        Logger.error("onSpeedtestComplete: $url")
    }

    private fun onTestPingComplete(pingSuggestions: List<String>) {
        Logger.debug("sugges linefragmnet $pingSuggestions ")
        // Stored suggestions are paired with the stored speeds. For example, after a speed result
        // of down 50.0 and up -1.0, a ping returning ["a"] emits TestResult(50.0, -1.0, ["a"]).
        viewModel.suggestions = pingSuggestions
        Logger.debug("sugges onTestPingComplete $pingSuggestions ")
        val downSpeed = viewModel.downSpeedResult
        val upSpeed = viewModel.upSpeedResult
        viewModel.testResults.onNext(
            Some(
                LineStatusModemViewModel.TestResult(
                    downSpeed,
                    upSpeed,
                    pingSuggestions
                )
            )
        )
    }

    /**
     * OpenAntenna opens the antenna screen. The context must be a FragmentOpener.
     */
    private fun setUiEvent(uiEvent: LineStatusModemViewModel.UiEvent) {
        when (uiEvent) {
            is LineStatusModemViewModel.UiEvent.OpenAntenna -> {
                (requireContext() as FragmentOpener).openFragment(OduModemFragment.newInstance())
            }
        }
    }

    companion object {
        /**
         * Takes no arguments. All data comes from injection, ModemStateStore and the view model.
         */
        fun newInstance() = LineStatusModemFragment()

        /** Opened from the home grid when the line has no tests; the screen reads the availability itself. */
        fun newInstanceUnavailable() = LineStatusModemFragment()
    }
}
