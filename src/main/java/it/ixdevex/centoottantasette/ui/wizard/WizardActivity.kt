/*
 * Hosts a multi-mode wizard screen whose content depends on the WizardState passed in the launch
 * intent. onCreate reads that state and records a tracking event for four of the modes. It then
 * shows either one dedicated fragment in wizard_fragment_container or, for any other state, a list
 * in wizard_container that is rebuilt from each ShowItems emission of WizardViewModel. Fragments
 * and item views send user choices back either as path strings to openPathAndWebView or as Action
 * objects to onAction, which mostly open a deep link, web view or popup and then finish. The
 * caller's class name enters through Launcher.start as "starting_class" and is copied into the
 * extras of most deep links opened later.
 */
package it.ixdevex.centoottantasette.ui.wizard

import android.animation.ObjectAnimator
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.activity.viewModels
import androidx.core.content.ContextCompat

import app.modem.wizard.ActionHandler
import app.modem.wizard.ModemClickListener
import app.modem.wizard.WifiActionClickListener
import app.modem.wizard.WizardViewModelFactory
import app.util.ComponentFactory
import app.ui.components.BaseActivity
import app.ui.components.BaseFragment
import app.di.AppComponentDelegate
import it.ixdevex.centoottantasette.ui.wizard.guest.WizardGuestFragment
import it.ixdevex.centoottantasette.ui.wizard.guest.WizardGuestFragment as GuestWifiFragment
import app.helpers.AppLauncher
import app.helpers.showPopup
import app.helpers.hide
import app.helpers.show
import it.ixdevex.centoottantasette.ui.wizard.identification.WizardIdentificationFragment
import it.ixdevex.centoottantasette.ui.wizard.identification.WizardIdentificationFragment as IdentificationDevicesFragment
import app.dispatch2.ModemStateStore
import app.tracking.DeviceLinkWizardTracking
import app.tracking.DeviceRecognitionTracking
import app.tracking.GuestWifiTracking
import app.tracking.WifiRepeaterTracking

import io.reactivex.internal.functions.Functions

import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.data.repository.GwRepository
import it.ixdevex.centoottantasette.model.modem.WizardState
import it.ixdevex.centoottantasette.model.ui.Action
import it.ixdevex.centoottantasette.model.ui.Popup
import it.ixdevex.centoottantasette.model.ui.perform
import it.ixdevex.centoottantasette.server.response.modem.model.RepeaterDevice
import it.ixdevex.centoottantasette.server.response.modem.model.WiFiChannel
import it.ixdevex.centoottantasette.ui.base.BaseViewModel
import it.ixdevex.centoottantasette.ui.webview.WebViewActivity
import it.ixdevex.centoottantasette.ui.wizard.coverage.WizardWifiCoverageFragment
import it.ixdevex.centoottantasette.ui.wizard.devices.WizardDevicesFragment
import it.ixdevex.centoottantasette.ui.wizard.fwa.WizardFwaFragment
import it.ixdevex.centoottantasette.ui.wizard.repeater.RepeaterFragment
import it.ixdevex.centoottantasette.ui.wizard.testslowinternet.TestWizardFragment

import javax.inject.Inject

class WizardActivity : BaseActivity(), ActionHandler {

    /**
     * Filled by the injection call in init and handed to WizardViewModelFactory when the view
     * model is first created.
     */
    @Inject
    lateinit var gwRepository: GwRepository

    /**
     * The lazy factory reads wizardState, startingClass and gwRepository only on first access, so
     * that access must come after onCreate assigns wizardState; reading the lateinit field earlier
     * throws UninitializedPropertyAccessException.
     */
    private val wizardViewModel by viewModels<WizardViewModel> { WizardViewModelFactory(wizardState, startingClass, gwRepository) }
    /**
     * Taken from the "wizard_state" extra in onCreate; every branch of onCreate, the title and the
     * view model factory depend on it.
     */
    lateinit var wizardState: WizardState
    /**
     * Passed only to the view model factory; the deep-link methods re-read the "starting_class"
     * intent extra directly instead of this field.
     */
    var startingClass: String? = null

    override fun getViewModel(): BaseViewModel = wizardViewModel

    companion object {
        const val DEFAULT_INDEX = 0
    }

    /**
     * Runs during construction, before any lifecycle callback, so whatever injectWizardActivity
     * assigns is in place before onCreate builds the view model.
     */
    init {
        AppComponentDelegate.instance.delegate.injectWizardActivity(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_wizard)

        // Only tablets are locked to portrait; on other devices the orientation is left as
        // declared for the activity.
        if (AppLauncher.isTablet(this)) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }

        findViewById<ImageView>(R.id.close_image).setOnClickListener(ModemClickListener(this, 0))
        // The extra is required: if it is missing or not a WizardState, this cast throws and the
        // activity fails to start, so the activity must be launched through Launcher.start or with
        // an equivalent intent.
        wizardState = intent.getSerializableExtra("wizard_state") as WizardState
        startingClass = intent.getStringExtra("starting_class")

        // Only these four modes record a tracking event; coverage, slow-internet, FWA and generic
        // wizards record none here.
        when (wizardState) {
            is WizardState.GuestWizard -> ComponentFactory.trackError(GuestWifiTracking.guestWifi)
            is WizardState.WizardRepeater -> ComponentFactory.trackError(WifiRepeaterTracking.wifiRepeater)
            is WizardState.DevicesWizard -> ComponentFactory.trackError(DeviceLinkWizardTracking.deviceLinking)
            is WizardState.IdentificationDevicesWizard -> ComponentFactory.trackError(DeviceRecognitionTracking.deviceRecognition)
            else -> {}
        }

        // Each dedicated mode hides scroll_view and shows wizard_fragment_container before adding
        // its fragment; only the final else branch keeps scroll_view and fills it from the view
        // model.
        if (wizardState is WizardState.TestSlowInternetWizard) {
            findViewById<View>(R.id.scroll_view).hide()
            findViewById<View>(R.id.wizard_fragment_container).show()
            showFragment(TestWizardFragment())
        } else if (wizardState is WizardState.WifiCoverageWizard) {
            findViewById<View>(R.id.scroll_view).hide()
            findViewById<View>(R.id.wizard_fragment_container).show()
            showFragment(WizardWifiCoverageFragment())
        } else if (wizardState is WizardState.IdentificationDevicesWizard) {
            findViewById<View>(R.id.scroll_view).hide()
            findViewById<View>(R.id.wizard_fragment_container).show()
            // Paths chosen in the identification fragment go to openPathAndWebView, which may
            // deep-link, open a web view or resolve an info link.
            showFragment(WizardIdentificationFragment { openPathAndWebView(it) })
        } else if (wizardState is WizardState.FwaWizard) {
            findViewById<View>(R.id.scroll_view).hide()
            findViewById<View>(R.id.wizard_fragment_container).show()
            // The callback is assigned on the WizardFwaFragment class rather than on the instance,
            // so it is shared by all instances; it is set before showFragment so the new fragment
            // can use it.
            WizardFwaFragment.onPhoneNumberSelected = { action ->
                openPathAndWebView(action)
            }
            showFragment(WizardFwaFragment())
        } else if (wizardState is WizardState.WizardRepeater) {
            findViewById<View>(R.id.scroll_view).hide()
            findViewById<View>(R.id.wizard_fragment_container).show()
            showFragment(RepeaterFragment { action -> openPathAndWebView(action) })
        } else if (wizardState is WizardState.DevicesWizard) {
            findViewById<View>(R.id.scroll_view).hide()
            findViewById<View>(R.id.wizard_fragment_container).show()

            // The cast cannot fail because the enclosing branch has already checked the type.
            val isLoaded = (wizardState as WizardState.DevicesWizard).isModemDiscovered
            val devicesFragment = WizardDevicesFragment().apply {
                // LOADED is set before injection and before the fragment is added, so the fragment
                // sees the discovery flag when it starts.
                LOADED = isLoaded
            }
            // The fragment is built directly here rather than by the framework, so its
            // dependencies are injected explicitly before it is shown.
            AppComponentDelegate.instance.delegate.injectWizardDevicesFragment(devicesFragment)
            showFragment(devicesFragment)
        } else if (wizardState is WizardState.GuestWizard) {
            findViewById<View>(R.id.scroll_view).hide()
            findViewById<View>(R.id.wizard_fragment_container).show()
            // Unlike the other fragments, the guest fragment reports typed Action objects, which
            // go to onAction rather than openPathAndWebView.
            showFragment(GuestWifiFragment { onAction(it) })
        } else {
            // Only ShowItems states are handled, and a null viewList leaves the current list
            // unchanged. An error from the stream is not handled here but goes to RxJava's default
            // missing-error handler.
            val observer = wizardViewModel.states
                .subscribe({ state ->
                    when (state) {
                        is WizardViewModel.ViewState.ShowItems -> {
                            state.viewList?.let { items ->
                                val containerLayout = findViewById<LinearLayout>(R.id.wizard_container)
                                // Each emission fully replaces the list: old views are removed
                                // first, so for example two emissions of three items each leave
                                // three rows, not six.
                                containerLayout.removeAllViews()
                                items.forEachIndexed { _, item ->
                                    val view = findViewById<ViewGroup>(R.id.wizard_container).let {
                                        // Inflating with the parent but attachToRoot false gives
                                        // the wrapper the container's layout params without adding
                                        // it yet; it is added explicitly once the item view and
                                        // click listener are set.
                                        LayoutInflater.from(it.context).inflate(
                                            R.layout.view_wizard_layout,
                                            it,
                                            false
                                        )
                                    } as ViewGroup

                                    view.addView(item.createView(view.context))

                                    // Items are clickable only when the hosting context handles actions
                                    (view.context as? ActionHandler)?.let { handler ->
                                        view.setOnClickListener(WifiActionClickListener(0, handler, item))
                                    }
                                    containerLayout.addView(view)
                                }
                            }
                        }
                    }
                }, Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION)
            // Registering the subscription with destroyDisposables ties its lifetime to the
            // activity rather than leaving it open.
            destroyDisposables.add(observer)
        }

        // The title is set after the content for every mode; any state not listed gets the generic
        // title.
        findViewById<TextView>(R.id.wizard_title).setText(
            when (wizardState) {
                is WizardState.GuestWizard -> R.string.wizard_guest_title
                is WizardState.WizardRepeater -> R.string.wizard_repeater_title
                is WizardState.DevicesWizard -> R.string.wizard_devices_title
                is WizardState.IdentificationDevicesWizard -> R.string.home_wizard_devices_identification_title_wizard
                is WizardState.TestSlowInternetWizard -> R.string.home_wizard_slow_internet_title_wizard
                is WizardState.WifiCoverageWizard -> R.string.wizard_coverage_map_title
                is WizardState.FwaWizard -> R.string.wizard_fwa_title
                else -> R.string.wizard_generic_title
            }
        )
    }

    /**
     * Replaces whatever fragment is in the chosen container and commits; commit schedules the
     * transaction rather than running it immediately.
     */
    private fun showFragment(fragment: BaseFragment) {
        supportFragmentManager.beginTransaction().apply {
            // IdentificationDevicesFragment and GuestWifiFragment are import aliases of
            // WizardIdentificationFragment and WizardGuestFragment. Every fragment onCreate passes
            // in matches this list and goes to wizard_fragment_container, which onCreate has made
            // visible; any other BaseFragment would go into wizard_container.
            val container = when (fragment) {
                is TestWizardFragment,
                is WizardWifiCoverageFragment,
                is WizardFwaFragment,
                is RepeaterFragment,
                is IdentificationDevicesFragment,
                is GuestWifiFragment,
                is WizardDevicesFragment -> R.id.wizard_fragment_container
                else -> R.id.wizard_container
            }
            replace(container, fragment)
            commit()
        }
    }

    object Launcher {
        fun start(context: Context, wizardState: WizardState) {
            // context::class.java.name is the runtime class of the caller, for example a concrete
            // activity subclass rather than Context.
            Intent(context, WizardActivity::class.java).apply {
                putExtra("wizard_state", wizardState)
                // The calling context's class name is recorded here and forwarded as "starting_class"
                // to every deep link this wizard opens.
                putExtra("starting_class", context::class.java.name)
                ContextCompat.startActivity(context, this, null)
            }
        }
    }

    /**
     * Dispatch is by prefix, checked in this order. A "myapp" deep link forwards starting_class
     * and finishes the wizard. An "https" or "file" URL opens a web view titled with the legend
     * label and leaves the wizard open underneath. Anything else, such as
     * "action_open_devices_guide", is treated as an info-link key.
     */
    fun openPathAndWebView(pathUrl: String) {
        when {
            pathUrl.startsWith("myapp") -> {
                val extras = Bundle().apply {
                    putString("starting_class", intent.getStringExtra("starting_class"))
                }
                AppLauncher.launch(this, pathUrl, extras)
                finish()
            }

            pathUrl.startsWith("https") -> {
                val title = getString(R.string.modem_info_legend_label)
                WebViewActivity.start(this, title, pathUrl, null, false)
            }

            pathUrl.startsWith("file") -> {
                val title = getString(R.string.modem_info_legend_label)
                WebViewActivity.start(this, title, pathUrl, null, false)
            }

            else -> openInfoLink(pathUrl)
        }
    }

    /**
     * Any exception inside runCatching leads to the GNR popup with the wizard left open. This
     * includes an unknown key, no config entry whose name matches, or a null label or link on the
     * matched entry. Only a successful WebViewActivity start finishes the wizard.
     */
    fun openInfoLink(pathUrl: String) {
        runCatching {
            val responseConfig = ModemStateStore.configState.get()
            // Only two keys are accepted: "action_open_product" picks the first info link whose
            // name contains "portaleTimProdotti", and "action_open_devices_guide" picks the first
            // assistance link whose name contains "guidaDispositivi". first throws
            // NoSuchElementException when nothing matches.
            val infoLink = if (pathUrl == "action_open_product") {
                responseConfig.infoPerTeLinks.infoPerTeLinks.first { it.name.orEmpty().contains("portaleTimProdotti") }
            } else if (pathUrl == "action_open_devices_guide") {
                responseConfig.guideAssistenzaLinks.assistenzaLinks.first { it.name.orEmpty().contains("guidaDispositivi") }
            } else {
                throw Exception()
            }
            WebViewActivity.start(
                this,
                infoLink.label!!,
                infoLink.link!!,
                ModemStateStore.wsState.get(),
                false
            )
        }.onSuccess {
            finish()
        }.onFailure {
            wizardViewModel.showPopup(Popup.GNR, false)
        }
    }

    /**
     * Generic actions are dispatched on their type string; an unlisted type, or an action of
     * another class, is ignored and the wizard stays open.
     */
    override fun onAction(action: Action) {
        when (action) {
            is Action.Generic -> when (action.type) {
                "action_go_to_modem" -> {
                    // Unlike the launch calls below, open is given no extras here, so
                    // starting_class is not passed on to this destination.
                    AppLauncher.open(this, "myapp://guestwifiwizard/modem")
                    finish()
                }

                "action_go_to_wifi_diagnose" -> {
                    val extras = Bundle().apply {
                        putString("starting_class", intent.getStringExtra("starting_class"))
                    }
                    AppLauncher.launch(this, "myapp://identificationdeviceswizard/modem/wifi/diagnosi", extras)
                    finish()
                }

                "action_go_to_devices_list", "action_guest_open_devices" -> {
                    val extras = Bundle().apply {
                        putString("starting_class", intent.getStringExtra("starting_class"))
                    }
                    AppLauncher.launch(this, "myapp://guestwifiwizard/dispositivi", extras)
                    finish()
                }

                "action_close_activity" -> {
                    finish()
                }

                "action_open_product", "action_open_devices_guide" -> {
                    openInfoLink(action.type)
                }

                "action_go_to_modem_wifi" -> {
                    AppLauncher.open(this, "myapp://repeaterwizard/modem/wifi")
                    finish()
                }

                "action_open_led_legend" -> {
                    // Only the two known repeater models map to bundled HTML legend pages. Any
                    // failure starting the web view is swallowed by runCatching, and the wizard is
                    // not finished in this case.
                    val pathFile = when (action.data) {
                        RepeaterDevice.Type.TechnicolorOWA0131 -> "file:///android_asset/modem/legenda_led_rpt_OWA0131_tch.html"
                        RepeaterDevice.Type.SercommRP562B -> "file:///android_asset/modem/legenda_led_rpt_RP562B_src.html"
                        else -> ""
                    }
                    runCatching {
                        val title = getString(R.string.modem_info_legend_label)
                        WebViewActivity.start(this, title, pathFile, null, false)
                    }
                }

                "action_main_turn_wifi" -> {
                    // action.data must be a WiFiChannel, or the cast throws. This case goes to the
                    // same wifichannel destination as the guest cases below but always sends
                    // "action_guest_turn_wifi" as the wizard action.
                    val channel = action.data as WiFiChannel
                    val extras = Bundle().apply {
                        putSerializable("wifi_channel", channel)
                        putString("wizard_action", "action_guest_turn_wifi")
                        putString("starting_class", intent.getStringExtra("starting_class"))
                    }
                    AppLauncher.launch(this, "myapp://guestwifiwizard/wifichannel", extras)
                    finish()
                }

                "action_guest_change_pwd", "action_guest_turn_wifi" -> {
                    val channel = action.data as WiFiChannel
                    val extras = Bundle().apply {
                        putSerializable("wifi_channel", channel)
                        // The original action type is forwarded unchanged, so the destination can
                        // tell a password change from a Wi-Fi toggle.
                        putString("wizard_action", action.type)
                        putString("starting_class", intent.getStringExtra("starting_class"))
                    }
                    AppLauncher.launch(this, "myapp://guestwifiwizard/wifichannel", extras)
                    finish()
                }

                "action_guest_share_wifi" -> {
                    val channel = action.data as WiFiChannel
                    // The network name and password are formatted into the share message and
                    // offered through the system chooser.
                    val shareText = getString(R.string.modem_wifi_detail_text_share_body, channel.ssid, channel.passDiRete)
                    try {
                        val shareIntent = Intent(Intent.ACTION_SEND)
                        shareIntent.action = Intent.ACTION_SEND
                        shareIntent.putExtra(Intent.EXTRA_TEXT, shareText)
                        shareIntent.type = "text/plain"
                        startActivity(Intent.createChooser(shareIntent, getString(R.string.share)))
                    } catch (e: Exception) {
                        // If no app can receive the share, the ActivityNotFoundException leads to
                        // the NIA popup; any other exception shows GNR. The wizard stays open
                        // either way.
                        AppLauncher.showPopup(
                            this,
                            if (e is ActivityNotFoundException) Popup.NIA else Popup.GNR
                        ) {}
                    }
                }

                "action_go_to_technical_assistance" -> {
                    AppLauncher.open(this, "myapp://repeaterdevices/tech_assistance")
                    finish()
                }

                "action_scroll_to_view" -> {
                    val scrollView = findViewById<View>(R.id.scroll_view)
                    // action.data must be an Int y offset. For example, 480 animates scroll_view's
                    // scrollY from its current value to 480 over 1.5 seconds.
                    val yPositionInParent = action.data as Int
                    ObjectAnimator.ofInt(scrollView, "scrollY", yPositionInParent).apply {
                        duration = 1500
                        start()
                    }
                }
            }

            is Action.Wizard -> onWizardAction(action.wizardState, action)

            is Action.OpenLink -> {
                // The link is performed first and the wizard is finished afterwards, so the wizard
                // does not stay in the back stack behind the opened link.
                action.perform(this)
                finish()
            }

            else -> {}
        }
    }

    /**
     * Dispatches on the wizard state carried by the action, not on the activity's own wizardState.
     * Only GuestWizard actions are handled, and unlisted types or other states are ignored.
     */
    private fun onWizardAction(wizardState: WizardState, action: Action.Wizard) {
        when (wizardState) {
            is WizardState.GuestWizard -> when (action.type) {
                "action_main_turn_wifi" -> {
                    // Same destination as the Generic "action_main_turn_wifi" case, but without a
                    // wifi_channel extra because a Wizard action carries no channel here.
                    val extras = Bundle().apply {
                        putString("wizard_action", "action_guest_turn_wifi")
                        putString("starting_class", intent.getStringExtra("starting_class"))
                    }
                    AppLauncher.launch(this, "myapp://guestwifiwizard/wifichannel", extras)
                    finish()
                }

                "action_guest_change_pwd",
                "action_guest_turn_wifi" -> {
                    val extras = Bundle().apply {
                        putString("wizard_action", action.type)
                        putString("starting_class", intent.getStringExtra("starting_class"))
                    }
                    AppLauncher.launch(this, "myapp://guestwifiwizard/wifichannel", extras)
                    finish()
                }

                "action_guest_open_devices" -> {
                    // Forwards only starting_class and then finishes, leaving the devices screen
                    // in place of the wizard.
                    val extras = Bundle().apply {
                        putString("starting_class", intent.getStringExtra("starting_class"))
                    }
                    AppLauncher.launch(this, "myapp://guestwifiwizard/dispositivi", extras)
                    finish()
                }

                else -> {}
            }

            else -> {}
        }
    }
}
