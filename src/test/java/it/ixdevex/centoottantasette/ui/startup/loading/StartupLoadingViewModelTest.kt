package it.ixdevex.centoottantasette.ui.startup.loading

import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.api.StandIn
import app.dispatch2.ModemStateStore
import it.ixdevex.centoottantasette.TimModemApplication
import it.ixdevex.centoottantasette.model.config.response.Config
import it.ixdevex.centoottantasette.ui.startup.StartupActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The start downloads the app's config (ConfigUrlApi, appmodem_config.xml) from the config host, and its URLs become the app's. */
@RunWith(RobolectricTestRunner::class)
class StartupLoadingViewModelTest {
    private val backEnd = StandIn.backEnd()

    @After
    fun stop() = backEnd.stop()

    @Test
    fun downloadedConfigPointsTheAppAtTheBackEnd() {
        ModemStateStore.configState.set(Config.loadPreloaded())
        ModemStateStore.configLoaded = false
        val activity = StartupActivity()
        ApplicationProvider.getApplicationContext<TimModemApplication>().appComponent.injectStartupActivity(activity)

        with(activity) { StartupLoadingViewModel(contentStore, guideStore, prefs, modemFiles, true, modemSettings, gwRepository, tokensProvider) }
        repeat(200) { if (!ModemStateStore.configLoaded) { Thread.sleep(50); shadowOf(Looper.getMainLooper()).idle() } }

        assertEquals(backEnd.configUrls()["getDisserviziUrl"], ModemStateStore.configState.get().configUrls.disruptionUrl)
    }
}
