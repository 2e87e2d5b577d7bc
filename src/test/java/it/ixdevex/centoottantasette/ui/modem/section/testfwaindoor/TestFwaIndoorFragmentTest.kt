package it.ixdevex.centoottantasette.ui.modem.section.testfwaindoor

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.location.LocationManager
import it.ixdevex.centoottantasette.model.ui.Action
import it.ixdevex.centoottantasette.ui.modem.ModemFragment
import it.ixdevex.centoottantasette.ui.modem.ModemHome
import it.ixdevex.centoottantasette.utils.TelephonyInfoProvider
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
class TestFwaIndoorFragmentTest {
    @After fun finish() = ModemHome.finish()

    @Test
    fun phoneSignalTestRunsOnceTheUserAllowsItsPermissions() {
        ModemHome.fritzbox(address = "127.44.44.71")
        val main = ModemHome.connect()
        shadowOf(main.getSystemService(LocationManager::class.java)).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        // The Modem grid's FWA indoor button (an FWA modem's), as its tap hands its action to the Modem tab.
        val modemTab = main.supportFragmentManager.fragments.filterIsInstance<ModemFragment>().single()
        modemTab.accept(Action.OpenFragment { TestFwaIndoorFragment.newInstance() })
        // The start-up request (location, notifications) is still open: the user answers it first.
        answer(main, granted = false)
        tap(main, "Test segnale da smartphone")
        tap(main, "OK")
        val asked = arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_PHONE_STATE)
        assertTrue(shadowOf(main).lastRequestedPermission!!.requestedPermissions.toSet() == asked.toSet())
        shadowOf(main.application).grantPermissions(*asked)
        answer(main, granted = true)
        ModemHome.idle(2000)
        // The open screen keeps its first check of the permissions: the user opens the test again.
        main.onBackPressedDispatcher.onBackPressed()
        ModemHome.idle(2000)
        modemTab.accept(Action.OpenFragment { TestFwaIndoorFragment.newInstance() })
        tap(main, "Test segnale da smartphone")
        tap(main, "INIZIA")
        ModemHome.idle(3000) { ModemHome.texts(main).any { it.startsWith("RSRP") } }
        assertTrue(TelephonyInfoProvider.callbacksRegistered)
        val texts = ModemHome.texts(main)
        assertTrue(texts.toString(), texts.any { it.startsWith("RSRP") } && texts.any { it.startsWith("SINR") })
    }

    @Test
    fun anInterruptedPermissionRequestStartsNoReadings() {
        TelephonyInfoProvider.callbacksRegistered = false // an earlier test's readings stay for the process
        ModemHome.fritzbox(address = "127.44.44.72")
        val main = ModemHome.connect()
        val fwa = TestFwaIndoorFragment.newInstance()
        main.supportFragmentManager.fragments.filterIsInstance<ModemFragment>().single().accept(Action.OpenFragment { fwa })
        tap(main, "Test segnale da smartphone")
        tap(main, "OK")
        // The request's dialog is interrupted: the system answers with no permissions and no results.
        main.onRequestPermissionsResult(shadowOf(main).lastRequestedPermission!!.requestCode, arrayOf(), IntArray(0))
        ModemHome.idle(2000)
        assertFalse(TelephonyInfoProvider.callbacksRegistered)
        assertFalse(fwa.permissionGranted.value.get())
    }

    /** The user's answer to the activity's open permission request, handed back as the system does (which ends that request). */
    private fun answer(main: Activity, granted: Boolean) {
        val request = shadowOf(main).lastRequestedPermission!!
        val results = IntArray(request.requestedPermissions.size) { if (granted) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED }
        ReflectionHelpers.callInstanceMethod<Any>(main, "dispatchRequestPermissionsResult",
            ClassParameter.from(Int::class.javaPrimitiveType, request.requestCode),
            ClassParameter.from(Intent::class.java, Intent().putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", request.requestedPermissions)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results)))
        ModemHome.idle(1000)
    }

    private fun tap(main: Activity, text: String) {
        ModemHome.idle(15000) { ModemHome.texts(main).any { text in it } }
        check(ModemHome.texts(main).any { text in it }) { "no $text in ${ModemHome.texts(main)}" }
        ModemHome.tap(main, text)
    }
}
