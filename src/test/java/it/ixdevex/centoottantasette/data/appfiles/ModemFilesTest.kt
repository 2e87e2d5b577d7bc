package it.ixdevex.centoottantasette.data.appfiles

import androidx.test.core.app.ApplicationProvider
import it.ixdevex.centoottantasette.TimModemApplication
import it.ixdevex.centoottantasette.server.response.modem.model.AGSaveResponse
import it.ixdevex.centoottantasette.utils.Result2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A modem saved by the app is stored encrypted and read back the same after the app starts again. */
@RunWith(RobolectricTestRunner::class)
class ModemFilesTest {
    private val app = ApplicationProvider.getApplicationContext<TimModemApplication>()

    @Test
    fun savedModemSurvivesARestart() {
        val saved = AGSaveResponse().apply { dev.cli = "0612345678"; dev.serialNumber = "SGM0000001" }
        app.appComponent.modemFilesProvider.get().storeSaveResponse(saved)
        assertFalse(app.appComponent.networkClient.fileInFilesDir("modem_0612345678.json").readText().contains("SGM0000001"))

        app.onCreate() // a new graph: a new crypter, file store and modem files over the same files
        val loaded = app.appComponent.modemFilesProvider.get().loadSaveResponse("0612345678")

        assertEquals("SGM0000001", (loaded as Result2.Success).value.dev.serialNumber)
    }
}
