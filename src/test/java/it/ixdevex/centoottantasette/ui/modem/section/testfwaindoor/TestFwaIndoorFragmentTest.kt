package it.ixdevex.centoottantasette.ui.modem.section.testfwaindoor

import android.Manifest
import android.app.Activity
import android.location.LocationManager
import it.ixdevex.centoottantasette.model.ui.Action
import it.ixdevex.centoottantasette.ui.modem.ModemFragment
import it.ixdevex.centoottantasette.ui.modem.ModemHome
import it.ixdevex.centoottantasette.utils.TelephonyInfoProvider
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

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
        tap(main, "Test segnale da smartphone")
        tap(main, "OK")
        val asked = arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_PHONE_STATE)
        shadowOf(main.application).grantPermissions(*asked)
        main.onRequestPermissionsResult(shadowOf(main).lastRequestedPermission!!.requestCode, asked, IntArray(2))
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

    private fun tap(main: Activity, text: String) {
        ModemHome.idle(15000) { ModemHome.texts(main).any { text in it } }
        check(ModemHome.texts(main).any { text in it }) { "no $text in ${ModemHome.texts(main)}" }
        ModemHome.tap(main, text)
    }
}
