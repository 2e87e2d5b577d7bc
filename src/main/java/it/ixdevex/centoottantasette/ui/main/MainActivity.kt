/*
 * Hosts the main screen: a toolbar, a four-tab bottom bar and one fragment container, and routes
 * in-app links, list actions and permission or settings results into that container or into other
 * activities. Tab roots enter through the private openFragment, which empties the back stack,
 * while deeper screens enter through dispatchFragment, which pushes a back-stack entry, so
 * onBackPressed can tell a tab root from a pushed screen. Links from the launching intent, from
 * onNewIntent and from a not-exported myapp receiver all end in processCustomPath. Location
 * permission and provider state are written to Session from onCreate, onResume, a
 * providers-changed receiver and the settings results, and both receivers registered in onCreate
 * are released in onDestroy.
 */
package it.ixdevex.centoottantasette.ui.main

import analytics.AnalyticsHolder
import analytics.AssistanceLinkEvent
import analytics.NotificationEvent
import analytics.OpenApp119Event
import analytics.OpenPhoneAppEvent
import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.IntentSender
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.location.LocationManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.compose.animation.core.ScreenNavigationLambdas
import it.ixdevex.centoottantasette.ui.more.main.MoreFragment
import android.widget.Toast
import androidx.activity.viewModels
import androidx.compose.runtime.collectAsState
import it.ixdevex.centoottantasette.ui.modem.section.wifi.powerToggle
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import callbacks.AccessStatusCallbacks
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.LocationSettingsResult
import com.google.android.gms.location.LocationSettingsStatusCodes
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.appupdate.AppUpdateOptions
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.UpdateAvailability
import app.ui.callbacks.FragmentListener
import app.ui.callbacks.FragmentListener as FragmentOpener
import it.ixdevex.centoottantasette.ui.FragmentOpener as ScreenFragmentOpener
import app.ui.components.BaseActivity
import app.ui.components.BaseFragment
import app.ui.components.OnItemClickListener
import app.ui.components.OnItemClickListener as ItemClickListener
import app.di.AppComponentDelegate
import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.StartClient187
import it.ixdevex.centoottantasette.TimModemApplication
import it.ixdevex.centoottantasette.data.modem.ModemManager
import it.ixdevex.centoottantasette.data.repository.GwRepository
import it.ixdevex.centoottantasette.data.session.Session
import it.ixdevex.centoottantasette.extensions.applySchedulers
import it.ixdevex.centoottantasette.extensions.goToLogin
import it.ixdevex.centoottantasette.extensions.isTablet
import it.ixdevex.centoottantasette.extensions.showToast
import it.ixdevex.centoottantasette.model.User
import it.ixdevex.centoottantasette.model.config.response.Config
import it.ixdevex.centoottantasette.model.modem.AccessType
import it.ixdevex.centoottantasette.model.modem.StatsManager
import it.ixdevex.centoottantasette.model.modem.WizardState
import it.ixdevex.centoottantasette.model.ui.Action
import it.ixdevex.centoottantasette.model.ui.perform
import it.ixdevex.centoottantasette.server.response.modem.model.WiFiChannel
import it.ixdevex.centoottantasette.ui.accessstatus.LineStatusView
import it.ixdevex.centoottantasette.ui.accessstatus.LineStatusViewViewModel
import it.ixdevex.centoottantasette.ui.assistenza.AssistenzaFragment
import it.ixdevex.centoottantasette.ui.assistenza.sospc.AssistenzaSosPcFragment
import it.ixdevex.centoottantasette.ui.base.BaseViewModel
import it.ixdevex.centoottantasette.ui.home.HomeFragment
import it.ixdevex.centoottantasette.ui.lineselect.LineSelectActivity
import it.ixdevex.centoottantasette.ui.modem.ModemFragment
import it.ixdevex.centoottantasette.ui.modem.dialog.AgWpsAuthDialogFragment
import it.ixdevex.centoottantasette.ui.modem.section.checkup.ModemLineCheckupFragment
import it.ixdevex.centoottantasette.ui.modem.section.devices.list.DevicesModemFragment
import it.ixdevex.centoottantasette.ui.modem.section.info.InfoModemFragment
import it.ixdevex.centoottantasette.ui.modem.section.line.LineStatusModemFragment
import it.ixdevex.centoottantasette.ui.modem.section.wifi.WifiModemFragment
import it.ixdevex.centoottantasette.ui.modem.section.testPing.TestPingActivity
import it.ixdevex.centoottantasette.ui.modem.section.traffic.DevicesTrafficFragment
import it.ixdevex.centoottantasette.ui.modem.section.wifi.network.detail.WifiNetworkDetailFragment
import it.ixdevex.centoottantasette.ui.wizard.WizardActivity
import it.ixdevex.centoottantasette.utils.InternalLinksReceiver
import java.util.LinkedList
import javax.inject.Inject
import app.preferences.UserPreferences
import app.preferences.UserPreferences as AppPreferences
import tracking.Tracker

/**
 * Acts as both fragment-opener interfaces, as the click listener for Action items and as the
 * access-status callback, so screens reach it through their context.
 */
class MainActivity : BaseActivity(), FragmentOpener, ScreenFragmentOpener, ItemClickListener<Action>, AccessStatusCallbacks {

    /**
     * Passed to MainViewModel's factory; its handlers and monitor are stopped in onDestroy when
     * the activity finishes.
     */
    @Inject
    lateinit var modemManager: ModemManager
    @Inject
    lateinit var apiGwRepository: GwRepository
    /**
     * Holds the push-login flag written in onCreate and the token validity checked in onResume.
     */
    @Inject
    lateinit var prefs: AppPreferences
    @Inject
    lateinit var modemRepository: app.modem3.ModemRepository2
    private val lineStatusViewModel: LineStatusViewViewModel by viewModels()
    // The model that the Modem tab's Wi-Fi section shares with this activity (its activityViewModels).
    private val mainViewModel: MainViewModel by viewModels { viewModelFactory { initializer { MainViewModel(modemManager) } } }
    // The top bar's action that a screen sets (the Wi-Fi section's power toggle).
    private val topBarViewModel: TopBarViewModel by viewModels()
    /**
     * Time in ms of the last back press at a tab root; since it starts at 0, the first press
     * always shows the exit toast.
     */
    private var lastBackPressTime = 0L
    /**
     * Both lateinit views are assigned in onResume; reading either earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var navigation: BottomNavigationView
    lateinit var accessStatus: LineStatusView

    /**
     * No base view model; this activity uses the models declared above.
     */
    override fun getViewModel(): BaseViewModel? = null

    init {
        // Injects at construction, so the @Inject fields are set before onCreate, where the
        // mainViewModel factory and the push login read them.
        AppComponentDelegate.instance.delegate.injectMainActivity(this)
    }

    @SuppressLint("SourceLockedOrientationActivity")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Phones are locked to portrait; tablets keep the orientation the system picks.
        if (!isTablet())
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        if (savedInstanceState == null) {
            // The in-app update check runs only on a fresh start and only when the config's
            // newVersion.enabled is the string "true"; the flexible flow downloads in the
            // background while the app stays usable.
            val newVersion = (Session.configStore.get() as Config).newVersion
            if (newVersion.enabled == "true") {
                val appUpdateManager = AppUpdateManagerFactory.create(this)
                appUpdateManager.appUpdateInfo.addOnSuccessListener { appUpdateInfo ->
                    if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) {
                        appUpdateManager.startUpdateFlow(
                            appUpdateInfo,
                            this,
                            AppUpdateOptions.defaultOptions(AppUpdateType.FLEXIBLE)
                        )
                    }
                }
            }
        }
        AppComponentDelegate.instance.delegate.injectMainActivity(this)
        // Made now, so that the sections that share it find it in this activity's store.
        mainViewModel.serviceUi
        // Links with either external scheme go to StartClient187 with their extras, and this
        // instance finishes without building its UI; onDestroy checks the same schemes so this
        // hand-off keeps the analytics state.
        if (savedInstanceState == null &&
            (intent.data?.scheme == "appmytimfisso" || intent.data?.scheme == "timmodem")
        ) {
            val extras = intent.extras
            val startIntent =
                Intent(this, StartClient187::class.java).setData(intent.data)
            extras?.let {
                startIntent.putExtras(it)
            }
            this.startActivity(startIntent)
            finish()
        } else {
            setContentView(R.layout.activity_main)
            val toolbar = findViewById<Toolbar>(R.id.toolbar)
            setSupportActionBar(toolbar)
            // The compose slot draws the power toggle only while the top bar action is a
            // WifiPowerAction; any other value draws nothing.
            findViewById<androidx.compose.ui.platform.ComposeView>(R.id.top_bar_action).setContent {
                (topBarViewModel.action.collectAsState().value as? TopBarViewModel.TopBarAction.WifiPowerAction)?.let { powerToggle(it.toPowerOn, it.onPowerToggleClick) }
            }

            findViewById<BottomNavigationView>(R.id.nav_view).apply {
                itemIconTintList = null
                // Reselecting the current tab does nothing, so that tab's pushed screens stay in
                // place.
                setOnItemReselectedListener {
                }
                // Each tab opens its root through the private openFragment, which drops the back
                // stack. The listener also runs when code sets selectedItemId, as
                // processCustomPath does; returning true marks the item selected.
                setOnItemSelectedListener { item ->
                    when (item.itemId) {
                        R.id.navigation_home -> openFragment(HomeFragment())
                        R.id.navigation_modem -> openFragment(ModemFragment())
                        R.id.navigation_assistance -> openFragment(AssistenzaFragment())
                        R.id.navigation_more -> openFragment(MoreFragment())
                    }
                    true
                }
            }

            // Without location the flag is cleared and location is requested, together with
            // notifications on API 33 and later when those are not granted.
            if (checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                Session.isLocationPermissionGranted = false
                if ((checkSelfPermission(Manifest.permission.POST_NOTIFICATIONS)
                            != PackageManager.PERMISSION_GRANTED) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                ) {
                    requestPermissions(
                        arrayOf(
                            Manifest.permission.ACCESS_FINE_LOCATION,
                            Manifest.permission.POST_NOTIFICATIONS
                        ), 12083
                    )
                } else {
                    requestPermissions(
                        arrayOf(Manifest.permission.ACCESS_FINE_LOCATION),
                        12083
                    )
                }
            } else {
                // Location already granted: when notifications still have to be requested, the
                // location flag is left for onRequestPermissionsResult to set; it is set here only
                // when nothing is requested.
                if ((checkSelfPermission(Manifest.permission.POST_NOTIFICATIONS)
                            != PackageManager.PERMISSION_GRANTED) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                ) {
                    requestPermissions(
                        arrayOf(Manifest.permission.POST_NOTIFICATIONS),
                        12083
                    )
                } else {
                    Session.isLocationPermissionGranted = true
                }
            }

            if (savedInstanceState == null) {
                // A fresh start shows the home tab root; the push login result sets ruLoginDone
                // true only for Either.Success, and an error sets it false.
                openFragment(HomeFragment())
                // The push registration (when not yet done) and the push login of this device.
                destroyDisposables.add(modemRepository.registerPushLogin(false).applySchedulers()
                    .subscribe({ prefs.ruLoginDone = it is functional.Either.Success }, { prefs.ruLoginDone = false }))
            }

            // On every fragment resume the access bar is shown only for screens whose
            // isBackEnabled() is true and for the WPS auth dialog. The dialog forces the Local
            // access type, and other screens clear it with null. The false argument keeps child
            // fragments from triggering this.
            supportFragmentManager.registerFragmentLifecycleCallbacks(
                object : FragmentManager.FragmentLifecycleCallbacks() {
                    override fun onFragmentResumed(fm: FragmentManager, f: Fragment) {
                        val isAuth = f is AgWpsAuthDialogFragment
                        accessStatus.visibility =
                            if ((f as? BaseFragment)?.isBackEnabled() == true || isAuth) View.VISIBLE else View.GONE
                        accessStatus.showAccessType(if (isAuth) AccessType.Local else null)
                    }
                }, false
            )

            // Updates from stateSubject go straight to this view, which is the same
            // R.id.access_status view later held in accessStatus.
            val lineStatusView: LineStatusView = findViewById(R.id.access_status)
            destroyDisposables.add(
                lineStatusViewModel.stateSubject
                    .subscribe(lineStatusView::showAccessType)
            )

            // The launching intent is handled only after the UI exists, so a link can select a
            // tab.
            handleIntent(intent)
        }
        // Both receivers are registered on every path, including the forwarding one that finishes
        // at once, which keeps the two unregisterReceiver calls in onDestroy matched. On API 34
        // and later the not-exported flag is passed directly; earlier, the location receiver has
        // no flag and the link receiver goes through ContextCompat with RECEIVER_NOT_EXPORTED.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            registerReceiver(
                this.locationReceiver,
                IntentFilter(LocationManager.PROVIDERS_CHANGED_ACTION),
                Context.RECEIVER_NOT_EXPORTED
            )
            registerReceiver(
                this.internalLinksReceiver,
                IntentFilter(Intent.ACTION_VIEW).apply {
                    // Only ACTION_VIEW broadcasts whose data uses the myapp scheme reach
                    // InternalLinksReceiver.
                    addDataScheme("myapp")
                },
                Context.RECEIVER_NOT_EXPORTED
            )
        } else {
            registerReceiver(
                this.locationReceiver,
                IntentFilter(LocationManager.PROVIDERS_CHANGED_ACTION)
            )
            ContextCompat.registerReceiver(this, this.internalLinksReceiver, IntentFilter(Intent.ACTION_VIEW).apply {
                addDataScheme("myapp")
            }, ContextCompat.RECEIVER_NOT_EXPORTED)
        }
        // The provider state is published once at start, so Session holds it before any change
        // broadcast arrives.
        val locationManager = getSystemService(Context.LOCATION_SERVICE) as LocationManager
        val isLocationEnabled = locationManager.isLocationEnabled
        Session.isLocationEnabled = isLocationEnabled
        Session.locationEnabledSubject.onNext(isLocationEnabled)
    }

    /**
     * The on_session_expired extra sends the user to login and ignores any data; an intent with
     * neither that extra nor data does nothing.
     */
    private fun handleIntent(intent: Intent) {
        if (intent.getBooleanExtra("on_session_expired", false)) {
            goToLogin()
        } else {
            intent.data?.let {
                // processCustomPath runs in a later main-thread message rather than inline. The
                // branches read navigation, which is assigned only in onResume.
                // An outside link (onNewIntent) is read as the myapp:// link that StartClient187 makes of it.
                Handler(Looper.getMainLooper()).postDelayed({
                    processCustomPath(it.buildUpon().scheme("myapp").build(), intent.extras)
                }, 10)
            }
        }
    }

    /**
     * Built with processCustomPath as its callback, so broadcast links share the routing used for
     * intent links.
     */
    private val internalLinksReceiver = InternalLinksReceiver(::processCustomPath)

    /**
     * Most links are matched on the whole string, query included, so a link with a query falls
     * through to the prefix checks in the else branch.
     */
    private fun processCustomPath(uri: Uri, extras: Bundle?) {
        val segments = if (uri.host == "open") {
            LinkedList(uri.pathSegments)
        } else {
            LinkedList<String>().apply {
                uri.host?.let { add(it) }
                addAll(uri.pathSegments)
            }
        }
        if (segments.isEmpty()) return

        // Checks the Modem item without running its listener, then opens a fresh Modem root with
        // the back stack cleared and open_fragment naming the subsection for ModemFragment to
        // show.
        fun openTabbedModemFragment(subsection: String) {
            selectModemItem()
            openFragment(
                ModemFragment().apply {
                    arguments = bundleOf("open_fragment" to subsection)
                })
        }

        // Opens the wizard at the given state and passes this activity's class name as
        // starting_class.
        fun startWizardActivity(state: WizardState) {
            startActivity(Intent(this, WizardActivity::class.java).apply {
                putExtra("wizard_state", state)
                putExtra("starting_class", MainActivity::class.java.name)
            })
        }

        when (uri.toString()) {
            "myapp://open/doctorTim" -> {
                dispatchFragment(AssistenzaSosPcFragment())
            }
            "myapp://guestwifiwizard/dispositivi" -> {
                openTabbedModemFragment("dispositivi")
            }
            "myapp://open/modem/checkup_notification" -> {
                // A checkup notification link only records the tracking event and opens no screen.
                Tracker.track(NotificationEvent.Type.CHECKUP)
            }
            "myapp://open/modem/checkup" -> {
                // Setting selectedItemId runs the tab listener, which opens the Modem root; the
                // checkup screen is then pushed on top, so back returns to the Modem tab.
                navigation.selectedItemId = R.id.navigation_modem
                dispatchFragment(ModemLineCheckupFragment())
            }
            "myapp://guestwifiwizard/dispositivi/ubicazione" -> {
                openTabbedModemFragment("dispositivi-ubicazione")
            }
            "myapp://guestwifiwizard/wifichannel" -> {
                navigation.selectedItemId = R.id.navigation_modem
                // The Wi-Fi section is pushed first only when the extras' starting_class equals
                // "MainActivity" exactly; otherwise the detail sits directly on the Modem root.
                if (extras?.getString("starting_class").equals("MainActivity", ignoreCase = false)) {
                    dispatchFragment(WifiModemFragment.newInstance())
                }
                // Without a serializable WiFiChannel in the extras the link stops here, after the
                // tab change; a missing wizard_action becomes an empty string.
                val channel = extras?.getSerializable("wifi_channel") as? WiFiChannel ?: return
                val wizardAction = extras.getString("wizard_action") ?: ""
                dispatchFragment(WifiNetworkDetailFragment().apply {
                    arguments = Bundle().apply {
                        putSerializable("extra_channel", channel)
                        putString("wizard_action", wizardAction)
                    }
                })
            }
            "myapp://wizard_navigazione_lenta" -> {
                startWizardActivity(WizardState.TestSlowInternetWizard)
            }
            "myapp://repeaterdevices/tech_assistance" -> {
                navigation.selectedItemId = R.id.navigation_assistance
                dispatchFragment(AssistenzaSosPcFragment())
            }
            "myapp://open/modem/linea" -> {
                // selectModemItem only checks the Modem item, so unlike selectedItemId it opens no
                // Modem root, and the line screen is pushed over whatever the container holds.
                selectModemItem()
                dispatchFragment(LineStatusModemFragment())
            }
            "myapp://wizard_fwa" -> {
                startWizardActivity(WizardState.FwaWizard)
            }
            "myapp://open/wizardwifiospiti", "myapp://guestwifiwizard/modem" -> {
                // These links only switch to the Modem tab, whose listener opens the tab root.
                navigation.selectedItemId = R.id.navigation_modem
            }
            "myapp://open/modem/dispositivi" -> {
                selectModemItem()
                dispatchFragment(DevicesModemFragment())
            }
            "myapp://open/modem/info" -> {
                selectModemItem()
                dispatchFragment(InfoModemFragment())
            }
            "myapp://guestwifiwizard/dispositivi_sconosciuti" -> {
                openTabbedModemFragment("dispositivi_sconosciuti")
            }
            "myapp://guestwifiwizard/dispositivi_tutti" -> {
                openTabbedModemFragment("dispositivi_tutti")
            }
            "myapp://modem/test_fwa_indoor" -> {
                openTabbedModemFragment("test_fwa_indoor")
            }
            "myapp://repeaterwizard/modem/wifi" -> {
                navigation.selectedItemId = R.id.navigation_modem
                dispatchFragment(WifiModemFragment.newInstance())
            }
            "myapp://identificationdeviceswizard/modem/wifi/diagnosi" -> {
                openTabbedModemFragment("diagnosi")
            }
            "myapp://discovery_error" -> {
                navigation.selectedItemId = R.id.navigation_home
                // Returns to home and offers the system Wi-Fi settings; cancel only dismisses the
                // dialog.
                AlertDialog.Builder(this)
                    .setTitle(R.string.discovery_error_title)
                    .setMessage(R.string.discovery_error_message)
                    .setNegativeButton(R.string.cancel) { dialog, _ -> dialog.dismiss() }
                    .setPositiveButton(R.string.discovery_error_action) { _, _ ->
                        startActivity(Intent(Settings.ACTION_WIFI_SETTINGS))
                    }
                    .create()
                    .show()
            }
            else -> {
                // Links handled by prefix; the resulting action is always dispatched
                var action: () -> Unit = {}
                val link = uri.toString()
                // action stays a no-op for the Wi-Fi network and diagnose prefixes, which do their
                // work at once; the other branches defer theirs to the runWhenResumed call at the
                // end.
                if (link == "myapp://assistenza/diagnosi_test_linea") {
                    action = { dispatchFragment(ModemLineCheckupFragment()) }
                } else if (link.startsWith("myapp://open/assistenza/chatbot")) {
                    // The scenario is everything after "?runScenario=", so
                    // ...chatbot?runScenario=abc gives "abc"; without that marker it is null.
                    val scenario = Regex("(?<=\\?runScenario=).*(?=)").find(link)?.value
                    val dialog = Dialog(this@MainActivity)
                    action = {
                        dialog.setTitle(scenario)
                        dialog.show()
                    }
                } else if (link.startsWith("myapp://open/modem/wifi/rete")) {
                    selectModemItem()
                    // The index is the text after "?id=" read as an Int: ...rete?id=2 puts "2"
                    // under wifi_channel_index, while a missing or non-numeric id leaves the key
                    // out and opens the Wi-Fi subsection alone.
                    val channelIndex = Regex("(?<=\\?id=).*(?=)").find(link)?.value?.toIntOrNull()
                    openFragment(
                        ModemFragment().apply {
                            arguments = bundleOf("open_fragment" to "wifi").apply {
                                if (channelIndex != null) {
                                    putString("wifi_channel_index", channelIndex.toString())
                                }
                            }
                        })
                } else if (link.startsWith("myapp://open/modem/wifi/diagnosi")) {
                    // The diagnose link records a notification event only when the extras carry
                    // is_notification set to true.
                    if (extras != null && extras.getBoolean("is_notification")) {
                        Tracker.track(NotificationEvent.Type.WIFI_DIAGNOSIS)
                    }
                    openTabbedModemFragment("diagnosi")
                } else {
                    action = {
                        when (segments.first) {
                            "modem" -> navigation.selectedItemId = R.id.navigation_modem
                            "assistenza" -> navigation.selectedItemId = R.id.navigation_assistance
                            else -> navigation.selectedItemId = R.id.navigation_home
                        }
                    }
                }
                runWhenResumed { action() }
            }
        }
    }

    /**
     * Republishes the provider state to Session each time the location providers change while the
     * receiver is registered.
     */
    private val locationReceiver = object : BroadcastReceiver() {

        override fun onReceive(context: Context, intent: Intent) {
            // The filter admits only PROVIDERS_CHANGED_ACTION, so the action is non-null here.
            when (intent.action!!) {
                LocationManager.PROVIDERS_CHANGED_ACTION -> {
                    val locationManager = getSystemService(Context.LOCATION_SERVICE) as LocationManager
                    val isLocationEnabled = locationManager.isLocationEnabled
                    Session.isLocationEnabled = isLocationEnabled
                    Session.locationEnabledSubject.onNext(isLocationEnabled)
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // The views are assigned again on each resume; link routing and the fragment callbacks
        // read these fields.
        findViewById<BottomNavigationView>(R.id.nav_view).let { navigation = it }
        findViewById<LineStatusView>(R.id.access_status).let { accessStatus = it }
        // The provider state is published again on each resume.
        val locationManager = getSystemService(Context.LOCATION_SERVICE) as LocationManager
        val isLocationEnabled = locationManager.isLocationEnabled
        Session.isLocationEnabled = isLocationEnabled
        Session.locationEnabledSubject.onNext(isLocationEnabled)
        // Logged-in users get their lines reloaded on each resume. When the token is no longer
        // valid it is refreshed first, and the lines are requested only after that; a successful
        // load rebuilds the options menu.
        if ((Session.userStore.get() as User).isLoggedIn) {
            if (!prefs.isTokenValid()) {
                destroyDisposables.add(
                    apiGwRepository.refreshToken()
                        .flatMap { apiGwRepository.getLines(false) }
                        .doOnSuccess { invalidateOptionsMenu() }
                        .applySchedulers()
                        .subscribe()
                )
                // Returns so the lines are not requested a second time without the refreshed
                // token.
                return
            }
            destroyDisposables.add(
                apiGwRepository.getLines(false)
                    .doOnSuccess { invalidateOptionsMenu() }
                    .applySchedulers()
                    .subscribe()
            )
        }
    }

    /**
     * Generic actions are dispatched by their type string, Wizard actions start the wizard, and
     * OpenApp and OpenLink record tracking for known targets before performing themselves; other
     * kinds are ignored.
     */
    override fun onItemClick(action: Action) {
        when (action) {
            is Action.Generic -> {
                when (action.type) {
                    "action_location" -> {
                        // Asks location services to check the settings for a low-power request,
                        // every 10 s and no faster than 5 s; setAlwaysShow requests the settings
                        // dialog every time.
                        val googleApiClient =
                            GoogleApiClient.Builder(applicationContext).addApi(
                                LocationServices.API
                            ).build()
                        googleApiClient.connect()

                        val locationRequest = LocationRequest.create()
                        locationRequest.setPriority(LocationRequest.PRIORITY_LOW_POWER)
                        locationRequest.setInterval(10000)
                        locationRequest.setFastestInterval(5000)

                        val builder =
                            LocationSettingsRequest.Builder().addLocationRequest(locationRequest)

                        builder.setAlwaysShow(true)

                        val result = LocationServices.SettingsApi.checkLocationSettings(
                            googleApiClient,
                            builder.build()
                        )
                        // The client is disconnected only after the result arrives, since the
                        // check runs on this connection.
                        result.setResultCallback { settingsResult: LocationSettingsResult ->
                            onLocationSettings(settingsResult)
                            googleApiClient.disconnect()
                        }
                    }
                    "action_goto_settings" -> {
                        // Opens this app's details page in the system settings; the return under
                        // code 2222 rechecks the location permission.
                        val intent = Intent(Settings.ACTION_WIFI_SETTINGS)
                        intent.data = Uri.fromParts("package", "it.ixdevex.centoottantasette", null)
                        intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                        startActivityForResult(intent, 2222)
                    }
                    "action_assistance_section" -> {
                        navigation.selectedItemId = R.id.navigation_assistance
                    }
                    "action_open_diagnose" -> {
                        // Does what openTabbedModemFragment does in processCustomPath: checks the
                        // Modem item and opens a fresh Modem root at the diagnosi subsection.
                        selectModemItem()
                        openFragment(
                            ModemFragment().apply {
                                arguments = bundleOf("open_fragment" to "diagnosi")
                            })
                    }
                    "action_modem_section" -> {
                        navigation.selectedItemId = R.id.navigation_modem
                    }
                    "action_open_test_fwa_indoor" -> {
                        selectModemItem()
                        openFragment(
                            ModemFragment().apply {
                                arguments = bundleOf("open_fragment" to "test_fwa_indoor")
                            })
                    }
                    "action_login" -> {
                        goToLogin()
                    }
                    "action_lines_section" -> {
                        Intent(this, LineSelectActivity::class.java).let {
                            startActivity(it)
                        }
                    }
                    // The home's shortcut strip (HomeFragmentShortcutsAdapter): each button opens the screen of its
                    // job; the modem's jobs open their section of the Modem tab, where the user confirms them.
                    "open_line", "open_internet_services" -> startActivity(Intent(this, action.data as Class<*>))
                    "open_internet_navigation" -> startActivity(Intent(this, TestPingActivity::class.java))
                    "open_wifi", "open_wifi_coverage", "wifi_settings" ->
                        dispatchFragment(supportFragmentManager.fragmentFactory.instantiate(classLoader, action.data as String))
                    "devices_traffic" -> dispatchFragment(DevicesTrafficFragment())
                    "turn_on_wifi", "turn_off_wifi", "wifi_share", "channel_reselect" -> dispatchFragment(WifiModemFragment.newInstance())
                    "reboot_modem", "reset_pwd" -> dispatchFragment(InfoModemFragment.newInstance())
                }
            }
            is Action.Wizard -> {
                // Wizard actions with any other type are ignored.
                if (action.type == "action_wizard") {
                    startActivity(Intent(this, WizardActivity::class.java).apply {
                        putExtra("wizard_state", action.wizardState)
                        putExtra("starting_class", MainActivity::class.java.name)
                    })
                }
            }
            is Action.OpenApp -> {
                // Two known app packages record their open event first; every OpenApp then runs
                // perform on this activity.
                when (action.appPackage) {
                    "it.ixdevex.centodiciannove" -> {
                        Tracker.track(OpenApp119Event)
                    }
                    "it.ixdevex.tiphone" -> {
                        Tracker.track(OpenPhoneAppEvent)
                    }
                }
                action.perform(this@MainActivity)
            }
            is Action.OpenLink -> {
                // The resolved title is compared with the assistance link string only to record
                // that link's event; the link opens whatever its title.
                when (action.title.resolve(this@MainActivity)) {
                    getString(R.string.assistance_title_link_assistenza_376) -> {
                        Tracker.track(AssistanceLinkEvent)
                    }
                }
                action.perform(this@MainActivity)
            }
            else -> Unit
        }
    }

    // The top bar's settings icon opens the settings (ScreenNavigationLambdas kind 13), whose result (9898) refreshes the lines.
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.main_toolbar, menu)
        return true
    }

    /**
     * The settings item launches ScreenNavigationLambdas and consumes the event; other items go to
     * the default handling.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean =
        if (item.itemId == R.id.action_settings) { ScreenNavigationLambdas(this, 13)(); true } else super.onOptionsItemSelected(item)

    /**
     * Both opener interfaces push the fragment with a back-stack entry.
     */
    override fun onFragmentSelected(fragment: Fragment) = dispatchFragment(fragment)

    // The screens that cast their context to ui.FragmentOpener open their fragments as onFragmentSelected does.
    override fun openFragment(fragment: Fragment) = dispatchFragment(fragment)

    // The Wi-Fi diagnose's devices row opens the connected devices, as the Wi-Fi section's devices action does.
    override fun onWifiDevicesTestClicked() = dispatchFragment(DevicesModemFragment.newInstance("connessi"))

    /**
     * Replaces the container's fragment and records a back-stack entry, so back brings the
     * previous screen; the transaction is handed to runWhenResumed.
     */
    fun dispatchFragment(fragment: Fragment) {
        runWhenResumed {
            supportFragmentManager.beginTransaction()
                .replace(R.id.container, fragment)
                .addToBackStack(null)
                .commit()
        }
    }

    /**
     * Kotlin picks this overload over the public openFragment(Fragment) for any argument typed as
     * BaseFragment, so such calls inside this class clear the back stack.
     */
    private fun openFragment(fragment: BaseFragment) {
        runWhenResumed {
            // Replaces the container with no back-stack entry. It is used for tab roots and for
            // the home reload after a permission grant: the screens pushed on the last tab go first.
            supportFragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
            supportFragmentManager.beginTransaction()
                .replace(R.id.container, fragment)
                .commit()
        }
    }

    private fun selectModemItem() {
        // Checking the menu item only moves the bar's highlight; unlike setting selectedItemId it
        // does not run the item-selected listener, so no tab root is opened.
        findViewById<BottomNavigationView>(R.id.nav_view).menu.findItem(R.id.navigation_modem).isChecked = true
    }

    override fun showAccessType(accessType: AccessType?) {
        // Requires accessStatus, which onResume assigns.
        accessStatus.showAccessType(accessType)
    }

    override fun onBackPressed() {
        // At a tab root a second press within 1000 ms exits: a press at 5000 shows the toast, and
        // a press at 5800 exits, while one at 6200 shows the toast again. With pushed screens,
        // back pops one entry.
        if (supportFragmentManager.backStackEntryCount == 0) {
            val now = System.currentTimeMillis()
            if (now < lastBackPressTime + 1000) {
                super.onBackPressed()
                return
            }
            showToast(R.string.press_to_exit_message, Toast.LENGTH_LONG)
            lastBackPressTime = now
        } else {
            super.onBackPressed()
        }
    }

    override fun onNewIntent(intent: Intent) {
        // getIntent is not replaced here, so onDestroy still reads the scheme of the launching
        // intent.
        super.onNewIntent(intent)
        handleIntent(intent)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Both receivers were registered in onCreate on every path, so both are unregistered here.
        unregisterReceiver(internalLinksReceiver)
        unregisterReceiver(locationReceiver)
        // Modem work and the shared stats are cleared only when the activity is finishing, not
        // when it is recreated for a configuration change.
        if (isFinishing) {
            modemManager.apply {
                handler.clear()
                wifiHandler.monitor.stop()
                isNetworkRefreshEnabled.set(false)
            }
            StatsManager.reset()
            val scheme = intent.data?.scheme
            // An instance that forwarded an external link to StartClient187 keeps the analytics
            // identity; any other finish disables analytics and blanks its user, line and session
            // ids.
            if (scheme != "appmytimfisso" && scheme != "timmodem") {
                Log.i(AnalyticsHolder.toString(), "clear()")
                AnalyticsHolder.enabled = false
                AnalyticsHolder.userId = ""
                AnalyticsHolder.lineId = ""
                AnalyticsHolder.sessionId = ""
            }
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            // All three permission requests in onCreate share this code. The location grant is
            // read from the current permission state.
            12083 -> {
                // If request is cancelled, the result arrays are empty.
                if (checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) ==
                    PackageManager.PERMISSION_GRANTED
                ) {
                    // A granted location sets the flag and reloads the home root so it is built
                    // with location available; a denial leaves the flag as onCreate set it.
                    Session.isLocationPermissionGranted = true
                    openFragment(HomeFragment())
                }
            }
        }
    }

    @Suppress("OVERRIDE_DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // 1001 comes from the location settings dialog launched in onLocationSettings; the
            // state is republished only on RESULT_OK.
            1001 -> {
                if (resultCode == Activity.RESULT_OK) {
                    val locationManager =
                        getSystemService(Context.LOCATION_SERVICE) as LocationManager
                    val isLocationEnabled = locationManager.isLocationEnabled
                    Session.isLocationEnabled = isLocationEnabled
                    Session.locationEnabledSubject.onNext(isLocationEnabled)
                }
            }

            // 2222 comes back from the app details settings; a grant made there sets the flag and
            // reloads home, as onRequestPermissionsResult does.
            2222 -> {
                if (checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) ==
                    PackageManager.PERMISSION_GRANTED
                ) {
                    Session.isLocationPermissionGranted = true
                    openFragment(HomeFragment())
                }
            }

            9898 -> {
                val application = TimModemApplication.instance!!
                application.numberRepository.refresh(this)
            }
        }
    }

    /**
     * Handles the check started by action_location: a fixable state launches the system dialog
     * under code 1001, and success and other codes do nothing here.
     */
    private fun onLocationSettings(locationSettingsResult: LocationSettingsResult) {
        when (locationSettingsResult.status.statusCode) {
            LocationSettingsStatusCodes.RESOLUTION_REQUIRED -> try {
                locationSettingsResult.status.startResolutionForResult(this, 1001)
            } catch (e: IntentSender.SendIntentException) {
                // A failed launch is only printed, and no location state is published.
                e.printStackTrace()
            }
            LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE -> {
                // This location state can not be used: publish the current state
                val locationManager =
                    getSystemService(Context.LOCATION_SERVICE) as LocationManager
                val isLocationEnabled = locationManager.isLocationEnabled
                Session.isLocationEnabled = isLocationEnabled
                Session.locationEnabledSubject.onNext(isLocationEnabled)
            }
        }
    }
}
