package it.ixdevex.centoottantasette.ui.more.qrcodescanwifi

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.wifi.WifiManager
import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.ui.modem.ModemHome
import it.ixdevex.centoottantasette.ui.more.main.MoreTab
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter

/** Joining a Wi-Fi network from a QR code: More, scan, the code's network shown and added on Connect. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
@Config(qualifiers = "w360dp-h2000dp")
class WifiConnectFragmentTest {
    @Test
    fun scannedCodeAddsItsNetwork() {
        val main = MoreTab.open()
        MoreTab.tap(main, main.getString(R.string.more_menu_qrcode_item))
        val scan = shadowOf(main).nextStartedActivityForResult
        assertEquals(QrScanActivity::class.java.name, scan.intent.component?.className)
        // The scanner hands back the code it read.
        shadowOf(main).receiveResult(scan.intent, Activity.RESULT_OK, Intent().putExtra("QRCODE", "WIFI:S:CasaMia;T:WPA;P:segreta1;;"))
        ModemHome.idle(1000)
        MoreTab.tap(main, main.getString(R.string.qr_item_connect))
        val wifi = main.getSystemService(WifiManager::class.java)
        ModemHome.idle(5000) { wifi.configuredNetworks.isNotEmpty() }
        assertTrue(wifi.configuredNetworks.any { it.SSID == "\"CasaMia\"" && it.preSharedKey == "\"segreta1\"" })
    }

    @Test
    fun deniedCameraShowsThePermissionPopup() {
        val main = MoreTab.open()
        MoreTab.tap(main, main.getString(R.string.more_menu_qrcode_item))
        val scan = Robolectric.buildActivity(QrScanActivity::class.java, shadowOf(main).nextStartedActivityForResult.intent).setup().get()
        ModemHome.idle(1000)
        // The user denies every permission that the scanner asks, as the system hands the answer back.
        val asked = shadowOf(scan).lastRequestedPermission
        ReflectionHelpers.callInstanceMethod<Any>(scan, "dispatchRequestPermissionsResult",
            ClassParameter.from(Int::class.javaPrimitiveType, asked.requestCode),
            ClassParameter.from(Intent::class.java, Intent().putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", asked.requestedPermissions)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", IntArray(asked.requestedPermissions.size) { PackageManager.PERMISSION_DENIED })))
        ModemHome.resumeComposeFrames()
        val warning = scan.getString(R.string.popup_camera_permission_warning_text)
        ModemHome.idle(10000) { warning in ModemHome.texts(scan) }

        assertTrue(warning in ModemHome.texts(scan))
    }
}
