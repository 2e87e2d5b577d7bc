package it.ixdevex.centoottantasette.ui.wizard.fwa

import android.Manifest
import android.app.AlertDialog
import android.content.DialogInterface
import android.net.NetworkCapabilities
import android.telephony.ServiceState
import android.telephony.TelephonyCallback
import android.view.View
import android.telephony.TelephonyManager
import app.dispatch2.ModemStateStore
import app.helpers.AppLauncher
import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.model.config.response.Config
import it.ixdevex.centoottantasette.ui.main.MainActivity
import it.ixdevex.centoottantasette.ui.modem.ModemHome
import it.ixdevex.centoottantasette.ui.wizard.WizardActivity
import it.ixdevex.centoottantasette.utils.TelephonyInfoProvider
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowAlertDialog
import standin.ModemStandIn
import standin.Vendor

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
class WizardFwaSignalTest {
    @After fun finish() = ModemHome.finish()

    /** The FWA wizard as the app's link opens it, with the phone's two permissions allowed earlier (or, [asked], allowed when it asks). */
    private fun openWizard(main: MainActivity, asked: Boolean = false): WizardActivity {
        val permissions = arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_PHONE_STATE)
        if (!asked) shadowOf(main.application).grantPermissions(*permissions)
        AppLauncher.launch(main, "myapp://wizard_fwa")
        ModemHome.idle(1000)
        val wizard = Robolectric.buildActivity(WizardActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        ModemHome.idle(2000)
        if (asked) {
            // The user allows both: the system grants them and answers the wizard's request; the telephony callbacks
            // registered then hear the phone's LTE cell at once.
            shadowOf(main.application).grantPermissions(*permissions)
            wizard.onRequestPermissionsResult(shadowOf(wizard).lastRequestedPermission!!.requestCode, permissions, IntArray(2))
            val manager = TelephonyInfoProvider::class.java.getDeclaredField("telephonyManager").apply { isAccessible = true }.get(null)
            shadowOf(manager as TelephonyManager).setServiceState(ServiceState().apply { state = ServiceState.STATE_IN_SERVICE; setOperatorName("Acme Mobile", "Acme", "00101") })
            ModemHome.idle(1000)
        }
        return wizard
    }

    @Test
    fun signalTestShowsThePhonesMobileNetwork() {
        ModemHome.fritzbox(address = "127.44.44.81")
        val wizard = openWizard(ModemHome.connect())
        // The phone's mobile network, as the system tells the telephony callbacks (registered once per process, on
        // the manager of the first screen that registered them).
        val manager = TelephonyInfoProvider::class.java.getDeclaredField("telephonyManager").apply { isAccessible = true }.get(null)
        shadowOf(manager as TelephonyManager).setServiceState(ServiceState().apply {
            state = ServiceState.STATE_IN_SERVICE
            setOperatorName("TIM", "TIM", "22201")
        })
        ModemHome.idle(1000)
        ModemHome.tap(wizard, "Test segnale LTE/5G")
        ModemHome.idle(5000) { ModemHome.texts(wizard).any { it.startsWith("Rete") } }
        val texts = ModemHome.texts(wizard)
        assertTrue(texts.toString(), texts.any { it.startsWith("Rete") && it.endsWith("TIM") } && "MCC  222" in texts && "MNC  01" in texts)
    }

    @Test
    // An indoor FWA router (ZTE), its LTE signal as its local API reports it: RSRP -95 dBm, SINR 12 dB.
    fun simulationShowsTheJudgementOfTheModemsSignal() = ModemStandIn(Vendor.ZteFwa, "admin", "127.44.44.82").start().pointAppHere().use {
        val main = ModemHome.openModemTab()
        ModemHome.answerPassword("admin")
        // Its answer names no line: the user confirms it is on their line and gives the password again.
        (ShadowAlertDialog.getLatestAlertDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        ModemHome.idle(10000) { ShadowAlertDialog.getLatestAlertDialog()?.findViewById<View>(R.id.password_et) != null }
        ModemHome.answerPassword("admin")
        ModemHome.idle(20000) { ModemHome.connected(main) }
        val wizard = openWizard(main, asked = true)
        assertTrue(ModemHome.texts(wizard).none { it.startsWith("Segnale") })
        ModemHome.tap(wizard, "Test segnale LTE/5G")
        // The first tap after allowing: the modem's saved read judged, both values good.
        ModemHome.idle(10000) { "Segnale BUONO" in ModemHome.texts(wizard) }
        assertTrue(ModemHome.texts(wizard).toString(), "Segnale BUONO" in ModemHome.texts(wizard))
    }

    /**
     * The navigation test run on mobile data (the phone's telephony tells its data connection up), uploading to the
     * config's addresses or to [uploadUrls] (downloading from [downloadUrl]): its dialog's texts once pinged.
     */
    private fun runNavigationTest(uploadUrls: List<String>? = null, downloadUrl: String? = null): List<String> {
        val wizard = openWizard(ModemHome.openModemTab(NetworkCapabilities.TRANSPORT_CELLULAR))
        val navigation = (ModemStateStore.configState.get() as Config).modem.configWizardNavigazione
        val configUploadUrls = navigation.testUploadUrlList
        uploadUrls?.let { navigation.testUploadUrlList = it }
        val configDownloadUrl = navigation.testDownloadUrl
        downloadUrl?.let { navigation.testDownloadUrl = it }
        val manager = TelephonyInfoProvider::class.java.getDeclaredField("telephonyManager").apply { isAccessible = true }.get(null)
        val data = shadowOf(manager as TelephonyManager).lastTelephonyCallback as TelephonyCallback.DataConnectionStateListener
        data.onDataConnectionStateChanged(TelephonyManager.DATA_CONNECTED, TelephonyManager.NETWORK_TYPE_LTE)
        ModemHome.idle(1000)
        ModemHome.tap(wizard, "Test navigazione LTE/5G")
        ModemHome.idle(40000) { ModemHome.texts(wizard).any { it.startsWith("Ping ") && it != "Ping -" } }
        navigation.testUploadUrlList = configUploadUrls
        navigation.testDownloadUrl = configDownloadUrl
        return ModemHome.texts(wizard).also { data.onDataConnectionStateChanged(TelephonyManager.DATA_DISCONNECTED, TelephonyManager.NETWORK_TYPE_LTE) }
    }

    @Test
    fun navigationTestShowsItsDownloadUploadAndPing() {
        // The back end's test file downloaded and uploaded, then its ping target pinged.
        val texts = runNavigationTest()
        assertTrue(texts.toString(), listOf("Download [0-9.]+ Mbps", "Upload [0-9.]+ Mbps", "Ping [0-9.]+ ms").all { r -> texts.any { Regex(r).matches(it) } })
    }

    @Test
    fun navigationTestGoesOnAfterAFailedUpload() {
        // An upload address where nothing listens: the upload shows its error and the ping still runs.
        val texts = runNavigationTest(listOf("http://127.0.0.1:9/"))
        assertTrue(texts.toString(), "Upload ERROR" in texts && texts.any { Regex("Ping [0-9.]+ ms").matches(it) })
    }

    @Test
    fun navigationTestGoesOnAfterAFailedDownload() {
        // A download address where nothing listens: the download shows its error, and the test goes on to the next result.
        val texts = runNavigationTest(downloadUrl = "http://127.0.0.1:9/")
        assertTrue(texts.toString(), "Download ERROR" in texts && texts.any { Regex("(Upload [0-9.]+ Mbps)|(Ping [0-9.]+ ms)").matches(it) })
    }
}
