/*
 * Declares what the app's dependency component offers, as an interface carrying the javax.inject
 * Singleton scope annotation. A few read-only properties expose shared objects: a UserPreferences,
 * an EncryptedFileStore, a SessionManager, a GoogleCloudKeyProvider and a WifiStateMonitor. A long
 * set of Unit-returning methods each take one activity, fragment, view or service so the
 * implementing component can supply its dependencies. navigator is the only member with a body:
 * its default getter returns the AppLauncher object, so implementations such as
 * AppComponentDelegate inherit it without forwarding. Every inject method has its own name, so a
 * caller must pick the name whose parameter type matches its target.
 */
package app.di

import app.modem.wifi.ChannelSelectionFragment
import app.api.GoogleCloudKeyProvider
import app.cache.EncryptedFileStore
import app.preferences.UserPreferences
import app.session.SessionManager
import app.wifitest.result.WifiTestResultFragment
import injection.InjectionTarget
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

import javax.inject.Singleton
import app.helpers.AppLauncher

/**
 * Dependency injection component.
 */
@Singleton
interface AppComponent {
    /**
     * Exposes the component's UserPreferences object. AppComponentDelegate re-reads it from the
     * wrapped component on each access rather than holding a copy.
     */
    val sessionStore: UserPreferences
    /**
     * Like every inject method here, this returns nothing and acts on the object passed in, so the
     * target must already exist before its dependencies can be supplied.
     */
    fun injectLoginActivity(target: LoginActivity)

    fun injectChatbotWebViewActivity(target: ChatbotWebViewActivity)
    /**
     * CreateTicketFragment and OpenTicketFragment share the ticket.open package but are different
     * types, so each has its own method and neither call covers the other.
     */
    fun injectCreateTicketFragment(target: CreateTicketFragment)

    fun injectModemFragment(target: ModemFragment)

    /**
     * Typed EncryptedFileStore: callers get the store object itself, whatever the property name
     * says, and must use this name because it is fixed in the interface.
     */
    val networkClient: EncryptedFileStore
    fun injectAssistenzaFragment(target: AssistenzaFragment)
    fun injectWifiBackupFragment(target: WifiBackupFragment)
    fun injectMeshDetailFragment(target: MeshDetailFragment)
    /**
     * The method name orders its words differently from its parameter type, TestFwaIndoorFragment.
     * Search by either name when tracing callers.
     */
    fun injectFwaIndoorTestFragment(target: TestFwaIndoorFragment)
    /**
     * The parameter is the app's own FirebaseMessagingService class from its api package, so a
     * service, not only UI, is a target of this component.
     */
    fun injectFirebaseMessagingService(target: FirebaseMessagingService)
    /**
     * Returns the component's SessionManager under the name analyticsTracker. Callers must go by
     * the type, since the name is the only handle the interface gives.
     */
    val analyticsTracker: SessionManager
    /**
     * Generic entry point: anything implementing InjectionTarget can be passed here, so a type
     * without a dedicated method still has one signature to go through.
     */
    fun injectTarget(target: InjectionTarget)
    fun injectWizardDevicesFragment(target: WizardDevicesFragment)
    fun injectWizardActivity(target: WizardActivity)
    fun injectUsbModemFragment(target: UsbModemFragment)
    fun injectDevicesTrafficFragment(target: DevicesTrafficFragment)
    /**
     * The method name adds More to the parameter's type name, VideoFragment. No method named after
     * the type exists, so callers must use this exact name.
     */
    fun injectMoreVideoFragment(target: VideoFragment)
    fun injectChangeKeyFragment(target: ChangeKeyFragment)
    fun injectCoverageTestVsSimulationFragment(target: CoverageTestVsSimulationFragment)
    fun injectMainActivity(target: MainActivity)
    fun injectImproveOptimizeFragment(target: ImproveOptimizeFragment)
    /**
     * Takes the wizard package's RepeaterFragment. RepeaterDetailFragment from the Wi-Fi repeater
     * section has its own method further down.
     */
    fun injectWizardRepeaterFragment(target: RepeaterFragment)
    fun injectImproveWirelessFragment(target: ImproveWirelessFragment)
    /**
     * The parameter type is QrcodeScanResultFragment although the method is spelled QrScan, so
     * text searches for one spelling miss the other.
     */
    fun injectQrScanResultFragment(target: QrcodeScanResultFragment)
    fun injectHomeFragment(target: HomeFragment)

    /**
     * Written fully qualified because HomeLineStatus is not among the imports; it sits in the home
     * section package.
     */
    fun injectHomeLineStatus(target: it.ixdevex.centoottantasette.ui.home.section.HomeLineStatus)

    /**
     * Also fully qualified, since WizardGuestFragment is not imported like the other wizard
     * screens.
     */
    fun injectWizardGuestFragment(target: it.ixdevex.centoottantasette.ui.wizard.guest.WizardGuestFragment)
    fun injectWifiModemFragment(target: WifiModemFragment)
    fun injectCreateCoverageMapFragment(target: CreateCoverageMapFragment)

    /**
     * Typed GoogleCloudKeyProvider under the name appSettings. Like the other properties, it is
     * forwarded unchanged by AppComponentDelegate.
     */
    val appSettings: GoogleCloudKeyProvider

    /** Opens the target of a popup button (a link of the app or the web). */
    val navigator: AppLauncher get() = AppLauncher
    fun injectChangeSsidFragment(target: ChangeSsidFragment)
    fun injectWifiCoverageFragment(target: WifiCoverageFragment)
    fun injectStartupActivity(target: StartupActivity)
    fun injectSettingsActivity(target: SettingsActivity)
    fun injectLineStatusModemFragment(target: LineStatusModemFragment)
    fun injectWizardWifiCoverageFragment(target: WizardWifiCoverageFragment)

    fun injectTicketListFragment(target: TicketListFragment)
    /**
     * The assistance diagnosis screens, the ticket form after a diagnosis and the line status
     * widget: their repositories and managers come through these.
     */
    fun injectAssistenzaDiagnoseFragment(target: AssistenzaDiagnoseFragment)
    fun injectEndDiagnoseFragment(target: EndDiagnoseFragment)
    fun injectOpenTicketFragment(target: OpenTicketFragment)
    fun injectLineStatusView(target: LineStatusView)
    fun injectPhoneModemFragment(target: PhoneModemFragment)
    /**
     * WifiTestResultFragment and ChannelSelectionFragment come from the app package tree rather
     * than the ui tree of the other screens. Moving them changes only these imports.
     */
    fun injectWifiTestResultFragment(target: WifiTestResultFragment)
    fun injectWebViewActivity(target: WebViewActivity)
    fun injectTestInternetServicesActivity(target: TestInternetServicesActivity)
    fun injectChannelSelectionFragment(target: ChannelSelectionFragment)
    fun injectAssistenzaSosPcFragment(target: AssistenzaSosPcFragment)
    fun injectWifiNetworkDetailFragment(target: WifiNetworkDetailFragment)

    fun injectCoverageMapActivity(target: CoverageMapActivity)
    fun injectRepeaterDetailFragment(target: RepeaterDetailFragment)
    fun injectDevicesModemFragment(target: DevicesModemFragment)
    /**
     * Named for a modem section but accepts only FwaAntennaFragment. The other section fragments
     * each have their own methods.
     */
    fun injectModemSectionFragment(target: FwaAntennaFragment)
    fun injectInfoModemFragment(target: InfoModemFragment)

    /**
     * Exposes a WifiStateMonitor under the name uiPreferences. Holders of the component can read
     * it directly without being injected.
     */
    val uiPreferences: WifiStateMonitor
    fun injectWizardFwaFragment(target: WizardFwaFragment)
    fun injectDeviceDetailModemFragment(target: DeviceDetailModemFragment)

    fun injectImproveSuggestFragment(target: ImproveSuggestFragment)
    fun injectUsbDetailsFragment(target: UsbDetailsFragment)
    fun injectModemLineCheckupFragment(target: ModemLineCheckupFragment)
    /**
     * Accepts WifiImproveFragment despite the ImproveOptions name. ImproveOptimize, ImproveSuggest
     * and ImproveWireless each have separate methods with matching types.
     */
    fun injectImproveOptionsFragment(target: WifiImproveFragment)

    fun injectShortcutsReorderFragment(target: ShortcutReorderFragment)

    fun injectWifiWarningFragment(target: WifiWarningFragment)
    fun injectWifiTestFragment(target: WifiTestFragment)
    fun injectMoreFragment(target: MoreFragment)

    fun injectTestWizardFragment(target: TestWizardFragment)
    fun injectTestVeloxActivity(target: TestVeloxActivity)
    /**
     * Fully qualified like HomeLineStatus. AppComponentDelegate adds a shorter inject alias for
     * this same screen.
     */
    fun injectTestPingActivity(target: it.ixdevex.centoottantasette.ui.modem.section.testPing.TestPingActivity)
    fun injectTicketReportFragment(target: TicketReportFragment)
    fun injectLineSelectActivity(target: LineSelectActivity)
}
