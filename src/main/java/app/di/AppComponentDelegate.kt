/*
 * Implements AppComponent as a pass-through. Construction reads the application's static instance
 * once, keeps its appComponent in delegate, and each abstract inject method and property then
 * forwards to that object unchanged. One shared instance is published through the companion and
 * marked for static access from Java. The properties are getters, so each read reaches the wrapped
 * component instead of a stored copy. navigator is not overridden, so it comes from AppComponent's
 * default getter and returns AppLauncher without asking the wrapped component.
 */
package app.di

import app.modem.wifi.ChannelSelectionFragment
import app.api.GoogleCloudKeyProvider
import app.cache.EncryptedFileStore
import app.preferences.UserPreferences
import app.session.SessionManager
import app.wifitest.result.WifiTestResultFragment
import injection.InjectionTarget
import it.ixdevex.centoottantasette.TimModemApplication
import it.ixdevex.centoottantasette.api.FirebaseMessagingService
import it.ixdevex.centoottantasette.ui.assistenza.AssistenzaFragment
import it.ixdevex.centoottantasette.ui.accessstatus.LineStatusView
import it.ixdevex.centoottantasette.ui.assistenza.diagnose.AssistenzaDiagnoseFragment
import it.ixdevex.centoottantasette.ui.assistenza.diagnose.enddiagnose.EndDiagnoseFragment
import it.ixdevex.centoottantasette.ui.assistenza.ticket.open.OpenTicketFragment
import it.ixdevex.centoottantasette.ui.assistenza.sospc.AssistenzaSosPcFragment
import it.ixdevex.centoottantasette.ui.assistenza.ticket.list.TicketListFragment
import it.ixdevex.centoottantasette.ui.assistenza.ticket.open.CreateTicketFragment
import it.ixdevex.centoottantasette.ui.assistenza.ticket.report.TicketReportFragment
import it.ixdevex.centoottantasette.ui.coverage.CoverageMapActivity
import it.ixdevex.centoottantasette.ui.coverage.ui.createmap.CreateCoverageMapFragment
import it.ixdevex.centoottantasette.ui.home.HomeFragment
import it.ixdevex.centoottantasette.ui.home.shortcuts.reorder.ShortcutReorderFragment
import it.ixdevex.centoottantasette.ui.lineselect.LineSelectActivity
import it.ixdevex.centoottantasette.ui.login.LoginActivity
import it.ixdevex.centoottantasette.ui.main.MainActivity
import it.ixdevex.centoottantasette.ui.modem.ModemFragment
import it.ixdevex.centoottantasette.ui.modem.section.FwaAntennaFragment
import it.ixdevex.centoottantasette.ui.modem.section.checkup.ModemLineCheckupFragment
import it.ixdevex.centoottantasette.ui.modem.section.devices.detail.DeviceDetailModemFragment
import it.ixdevex.centoottantasette.ui.modem.section.devices.list.DevicesModemFragment
import it.ixdevex.centoottantasette.ui.modem.section.improve.ImproveOptimizeFragment
import it.ixdevex.centoottantasette.ui.modem.section.improve.ImproveSuggestFragment
import it.ixdevex.centoottantasette.ui.modem.section.improve.ImproveWirelessFragment
import it.ixdevex.centoottantasette.ui.modem.section.improve.WifiImproveFragment
import it.ixdevex.centoottantasette.ui.modem.section.info.InfoModemFragment
import it.ixdevex.centoottantasette.ui.modem.section.line.LineStatusModemFragment
import it.ixdevex.centoottantasette.ui.modem.section.phone.PhoneModemFragment
import it.ixdevex.centoottantasette.ui.modem.section.testInternetServices.TestInternetServicesActivity
import it.ixdevex.centoottantasette.ui.modem.section.testfwaindoor.TestFwaIndoorFragment
import it.ixdevex.centoottantasette.ui.modem.section.testvelox.TestVeloxActivity
import it.ixdevex.centoottantasette.ui.modem.section.traffic.DevicesTrafficFragment
import it.ixdevex.centoottantasette.ui.modem.section.usb.UsbModemFragment
import it.ixdevex.centoottantasette.ui.modem.section.usbdetails.UsbDetailsFragment
import it.ixdevex.centoottantasette.ui.modem.section.wifi.WifiModemFragment
import it.ixdevex.centoottantasette.ui.modem.section.wifi.coverage.WifiCoverageFragment
import it.ixdevex.centoottantasette.ui.modem.section.wifi.diagnose.backup.WifiBackupFragment
import it.ixdevex.centoottantasette.ui.modem.section.wifi.diagnose.warning.WifiWarningFragment
import it.ixdevex.centoottantasette.ui.modem.section.wifi.network.detail.WifiNetworkDetailFragment
import it.ixdevex.centoottantasette.ui.modem.section.wifi.repeater.MeshDetailFragment
import it.ixdevex.centoottantasette.ui.modem.section.wifi.repeater.RepeaterDetailFragment
import it.ixdevex.centoottantasette.ui.modem.section.wifi.test.intro.WifiTestFragment
import it.ixdevex.centoottantasette.ui.modem.section.wifi.wifichangeoperation.changekey.ChangeKeyFragment
import it.ixdevex.centoottantasette.ui.modem.section.wifi.wifichangeoperation.changessid.ChangeSsidFragment
import it.ixdevex.centoottantasette.ui.more.main.MoreFragment
import it.ixdevex.centoottantasette.ui.more.qrcodescanwifi.result.QrcodeScanResultFragment
import it.ixdevex.centoottantasette.ui.more.video.VideoFragment
import it.ixdevex.centoottantasette.ui.settings.SettingsActivity
import it.ixdevex.centoottantasette.ui.startup.StartupActivity
import it.ixdevex.centoottantasette.ui.webview.WebViewActivity
import it.ixdevex.centoottantasette.ui.webview.chatbot.ChatbotWebViewActivity
import it.ixdevex.centoottantasette.ui.wizard.WizardActivity
import it.ixdevex.centoottantasette.ui.wizard.coverage.CoverageTestVsSimulationFragment
import it.ixdevex.centoottantasette.ui.wizard.coverage.WizardWifiCoverageFragment
import it.ixdevex.centoottantasette.ui.wizard.devices.WizardDevicesFragment
import it.ixdevex.centoottantasette.ui.wizard.fwa.WizardFwaFragment
import it.ixdevex.centoottantasette.ui.wizard.repeater.RepeaterFragment
import it.ixdevex.centoottantasette.ui.wizard.testslowinternet.TestWizardFragment
import it.ixdevex.centoottantasette.utils.WifiStateMonitor

/**
 * [AppComponent] that forwards every call to the application's component.
 */
class AppComponentDelegate : AppComponent {
    /**
     * Holds the shared instance, which is built when this class is first initialized. The
     * application instance and its component must already be set up by the time any code first
     * touches AppComponentDelegate.
     */
    companion object {
        /**
         * Makes the JVM expose a static getInstance() on AppComponentDelegate itself, so Java
         * callers need not go through Companion.
         */
        @JvmStatic
        val instance = AppComponentDelegate()
    }
    /**
     * The wrapped component, captured at construction. Being a val, it is never refreshed: if the
     * application later holds a different component, this instance keeps calling the one it
     * captured.
     */
    val delegate: AppComponent
    
    /**
     * Runs for every instance, including the eager one in the companion. The constructor is
     * public, so extra instances can be made, and each captures whatever component the application
     * holds at that moment.
     */
    init {
        // Reads the application object through its static instance, so no Context has to be passed
        // in to reach the component.
        val app = TimModemApplication.instance
        // Only the component reference is kept; the application object is not stored in this
        // class.
        delegate = app.appComponent
    }

    /**
     * Like every override here, this adds no checks, caching or ordering of its own. The target
     * goes straight to the wrapped component, so any precondition is that component's.
     */
    override fun injectTestWizardFragment(target: TestWizardFragment) {
        delegate.injectTestWizardFragment(target)
    }

    override fun injectTestVeloxActivity(target: TestVeloxActivity) {
        delegate.injectTestVeloxActivity(target)
    }

    /**
     * Reached either directly or through the inject alias below. The alias exists only on this
     * class, so code typed as AppComponent must call this name.
     */
    override fun injectTestPingActivity(target: it.ixdevex.centoottantasette.ui.modem.section.testPing.TestPingActivity) {
        delegate.injectTestPingActivity(target)
    }

    /** The ping test screen injects itself under this name. */
    fun inject(target: it.ixdevex.centoottantasette.ui.modem.section.testPing.TestPingActivity) = injectTestPingActivity(target)

    override fun injectTicketReportFragment(target: TicketReportFragment) {
        delegate.injectTicketReportFragment(target)
    }

    override fun injectLineSelectActivity(target: LineSelectActivity) {
        delegate.injectLineSelectActivity(target)
    }

    override fun injectWifiWarningFragment(target: WifiWarningFragment) {
        delegate.injectWifiWarningFragment(target)
    }

    override fun injectShortcutsReorderFragment(target: ShortcutReorderFragment) {
        delegate.injectShortcutsReorderFragment(target)
    }

    override fun injectWifiTestFragment(target: WifiTestFragment) {
        delegate.injectWifiTestFragment(target)
    }

    override fun injectMoreFragment(target: MoreFragment) {
        delegate.injectMoreFragment(target)
    }

    override fun injectModemLineCheckupFragment(target: ModemLineCheckupFragment) {
        delegate.injectModemLineCheckupFragment(target)
    }

    override fun injectUsbDetailsFragment(target: UsbDetailsFragment) {
        delegate.injectUsbDetailsFragment(target)
    }

    override fun injectImproveSuggestFragment(target: ImproveSuggestFragment) {
        delegate.injectImproveSuggestFragment(target)
    }

    /**
     * A getter, not a stored field: each read asks the wrapped component, so whether callers share
     * one UserPreferences depends on how that component provides it.
     */
    override val sessionStore: UserPreferences
        get() = delegate.sessionStore

    override fun injectLoginActivity(target: LoginActivity) {
        delegate.injectLoginActivity(target)
    }

    override fun injectChatbotWebViewActivity(target: ChatbotWebViewActivity) {
        delegate.injectChatbotWebViewActivity(target)
    }

    override fun injectCreateTicketFragment(target: CreateTicketFragment) {
        delegate.injectCreateTicketFragment(target)
    }

    override fun injectModemFragment(target: ModemFragment) {
        delegate.injectModemFragment(target)
    }

    /**
     * Forwards the EncryptedFileStore the same way; no value is cached here between reads.
     */
    override val networkClient: EncryptedFileStore
        get() = delegate.networkClient

    override fun injectAssistenzaFragment(target: AssistenzaFragment) {
        delegate.injectAssistenzaFragment(target)
    }

    override fun injectWifiBackupFragment(target: WifiBackupFragment) {
        delegate.injectWifiBackupFragment(target)
    }

    override fun injectMeshDetailFragment(target: MeshDetailFragment) {
        delegate.injectMeshDetailFragment(target)
    }

    override fun injectFwaIndoorTestFragment(target: TestFwaIndoorFragment) {
        delegate.injectFwaIndoorTestFragment(target)
    }

    /**
     * Forwards the messaging service exactly like the screens, so the service reaches the same
     * component as the UI does.
     */
    override fun injectFirebaseMessagingService(target: FirebaseMessagingService) {
        delegate.injectFirebaseMessagingService(target)
    }

    /**
     * Forwards the SessionManager. The property name comes from AppComponent, so renaming it here
     * alone would break the override.
     */
    override val analyticsTracker: SessionManager
        get() = delegate.analyticsTracker

    /**
     * Forwards any InjectionTarget as is. Handling the target's actual runtime type is left
     * entirely to the wrapped component.
     */
    override fun injectTarget(target: InjectionTarget) {
        delegate.injectTarget(target)
    }

    override fun injectWizardDevicesFragment(target: WizardDevicesFragment) {
        delegate.injectWizardDevicesFragment(target)
    }

    override fun injectWizardActivity(target: WizardActivity) {
        delegate.injectWizardActivity(target)
    }

    override fun injectUsbModemFragment(target: UsbModemFragment) {
        delegate.injectUsbModemFragment(target)
    }

    override fun injectDevicesTrafficFragment(target: DevicesTrafficFragment) {
        delegate.injectDevicesTrafficFragment(target)
    }

    override fun injectMoreVideoFragment(target: VideoFragment) {
        delegate.injectMoreVideoFragment(target)
    }

    override fun injectChangeKeyFragment(target: ChangeKeyFragment) {
        delegate.injectChangeKeyFragment(target)
    }

    override fun injectCoverageTestVsSimulationFragment(target: CoverageTestVsSimulationFragment) {
        delegate.injectCoverageTestVsSimulationFragment(target)
    }

    override fun injectMainActivity(target: MainActivity) {
        delegate.injectMainActivity(target)
    }

    override fun injectImproveOptimizeFragment(target: ImproveOptimizeFragment) {
        delegate.injectImproveOptimizeFragment(target)
    }

    /**
     * The wizard's RepeaterFragment goes through here; RepeaterDetailFragment has its own
     * forwarder further down.
     */
    override fun injectWizardRepeaterFragment(target: RepeaterFragment) {
        delegate.injectWizardRepeaterFragment(target)
    }

    override fun injectImproveWirelessFragment(target: ImproveWirelessFragment) {
        delegate.injectImproveWirelessFragment(target)
    }

    override fun injectQrScanResultFragment(target: QrcodeScanResultFragment) {
        delegate.injectQrScanResultFragment(target)
    }

    override fun injectHomeFragment(target: HomeFragment) {
        delegate.injectHomeFragment(target)
    }

    /**
     * Fully qualified to match the interface, since HomeLineStatus is not imported in this class
     * either.
     */
    override fun injectHomeLineStatus(target: it.ixdevex.centoottantasette.ui.home.section.HomeLineStatus) {
        delegate.injectHomeLineStatus(target)
    }

    /**
     * Fully qualified for the same reason; WizardGuestFragment is absent from the imports.
     */
    override fun injectWizardGuestFragment(target: it.ixdevex.centoottantasette.ui.wizard.guest.WizardGuestFragment) {
        delegate.injectWizardGuestFragment(target)
    }

    override fun injectWifiModemFragment(target: WifiModemFragment) {
        delegate.injectWifiModemFragment(target)
    }

    override fun injectCreateCoverageMapFragment(target: CreateCoverageMapFragment) {
        delegate.injectCreateCoverageMapFragment(target)
    }

    /**
     * Forwards the GoogleCloudKeyProvider on every read, like the other property getters.
     */
    override val appSettings: GoogleCloudKeyProvider
        get() = delegate.appSettings

    override fun injectChangeSsidFragment(target: ChangeSsidFragment) {
        delegate.injectChangeSsidFragment(target)
    }

    override fun injectWifiCoverageFragment(target: WifiCoverageFragment) {
        delegate.injectWifiCoverageFragment(target)
    }

    override fun injectStartupActivity(target: StartupActivity) {
        delegate.injectStartupActivity(target)
    }

    override fun injectSettingsActivity(target: SettingsActivity) {
        delegate.injectSettingsActivity(target)
    }

    override fun injectLineStatusModemFragment(target: LineStatusModemFragment) {
        delegate.injectLineStatusModemFragment(target)
    }

    override fun injectWizardWifiCoverageFragment(target: WizardWifiCoverageFragment) {
        delegate.injectWizardWifiCoverageFragment(target)
    }

    override fun injectTicketListFragment(target: TicketListFragment) {
        delegate.injectTicketListFragment(target)
    }

    override fun injectAssistenzaDiagnoseFragment(target: AssistenzaDiagnoseFragment) {
        delegate.injectAssistenzaDiagnoseFragment(target)
    }

    override fun injectEndDiagnoseFragment(target: EndDiagnoseFragment) {
        delegate.injectEndDiagnoseFragment(target)
    }

    override fun injectOpenTicketFragment(target: OpenTicketFragment) {
        delegate.injectOpenTicketFragment(target)
    }

    /**
     * LineStatusView is a view type rather than a screen, yet it is forwarded through the same
     * one-line path.
     */
    override fun injectLineStatusView(target: LineStatusView) {
        delegate.injectLineStatusView(target)
    }

    override fun injectPhoneModemFragment(target: PhoneModemFragment) {
        delegate.injectPhoneModemFragment(target)
    }

    override fun injectWifiTestResultFragment(target: WifiTestResultFragment) {
        delegate.injectWifiTestResultFragment(target)
    }

    override fun injectWebViewActivity(target: WebViewActivity) {
        delegate.injectWebViewActivity(target)
    }

    override fun injectTestInternetServicesActivity(target: TestInternetServicesActivity) {
        delegate.injectTestInternetServicesActivity(target)
    }

    override fun injectChannelSelectionFragment(target: ChannelSelectionFragment) {
        delegate.injectChannelSelectionFragment(target)
    }

    override fun injectAssistenzaSosPcFragment(target: AssistenzaSosPcFragment) {
        delegate.injectAssistenzaSosPcFragment(target)
    }

    override fun injectWifiNetworkDetailFragment(target: WifiNetworkDetailFragment) {
        delegate.injectWifiNetworkDetailFragment(target)
    }

    override fun injectCoverageMapActivity(target: CoverageMapActivity) {
        delegate.injectCoverageMapActivity(target)
    }

    override fun injectRepeaterDetailFragment(target: RepeaterDetailFragment) {
        delegate.injectRepeaterDetailFragment(target)
    }

    override fun injectDevicesModemFragment(target: DevicesModemFragment) {
        delegate.injectDevicesModemFragment(target)
    }

    /**
     * Forwards FwaAntennaFragment under the interface's injectModemSectionFragment name; the type,
     * not the name, decides what may be passed.
     */
    override fun injectModemSectionFragment(target: FwaAntennaFragment) {
        delegate.injectModemSectionFragment(target)
    }

    override fun injectInfoModemFragment(target: InfoModemFragment) {
        delegate.injectInfoModemFragment(target)
    }

    /**
     * Forwards the WifiStateMonitor that the interface exposes as uiPreferences.
     */
    override val uiPreferences: WifiStateMonitor
        get() = delegate.uiPreferences

    override fun injectWizardFwaFragment(target: WizardFwaFragment) {
        delegate.injectWizardFwaFragment(target)
    }

    override fun injectDeviceDetailModemFragment(target: DeviceDetailModemFragment) {
        delegate.injectDeviceDetailModemFragment(target)
    }

    /**
     * Last of the forwarders. No navigator override follows, so the interface default applies to
     * this class.
     */
    override fun injectImproveOptionsFragment(target: WifiImproveFragment) {
        delegate.injectImproveOptionsFragment(target)
    }

}
