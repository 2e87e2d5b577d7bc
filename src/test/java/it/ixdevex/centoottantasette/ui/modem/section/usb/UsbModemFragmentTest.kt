package it.ixdevex.centoottantasette.ui.modem.section.usb

import android.view.View
import android.widget.TextView
import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.ui.main.MainActivity
import it.ixdevex.centoottantasette.ui.modem.section.samba.SambaAuthDialog
import it.ixdevex.centoottantasette.ui.modem.section.samba.SambaBrowserFragment
import it.ixdevex.centoottantasette.ui.modem.ModemHome
import java.io.File
import org.junit.Assert.assertEquals
import androidx.core.content.FileProvider
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowEnvironment

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
class UsbModemFragmentTest {
    @After fun finish() = ModemHome.finish()

    @Test
    fun usbSectionShowsTheStickAndDownloadsAFileOfItsShare() {
        // The phone's shared storage, one root as on a device (its public Downloads folder under it).
        val storage = java.nio.file.Files.createTempDirectory("sdcard")
        ShadowEnvironment.setExternalStorageDirectory(storage)
        ShadowEnvironment.setExternalStoragePublicDirectory(storage.also { it.resolve("Download").toFile().mkdirs() })
        // FileProvider keeps its roots for the process: an earlier test's storage would stand in them.
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as HashMap<*, *>).clear()
        ModemHome.fritzbox(address = "127.44.44.7").shareUsb(mapOf("Documenti/leggimi.txt" to "ciao dal modem")).use {
            val activity = ModemHome.connect()
            ModemHome.openSection(activity, "Modem home usb")
            // The stick that the FRITZ!Box's USB query lists; its row opens its details, whose share row browses the share.
            assertEquals("Chiavetta USB", activity.findViewById<TextView>(R.id.usb_name)!!.text.toString())
            tapRow(activity, "Chiavetta USB")
            activity.findViewById<View>(R.id.share_link)!!.performClick()
            ModemHome.idle(10000) { shown(activity, "usb") }
            tapRow(activity, "usb")
            ModemHome.idle(10000) { shown(activity, "Documenti") }
            tapRow(activity, "Documenti")
            ModemHome.idle(10000) { shown(activity, "leggimi.txt") }
            tapRow(activity, "leggimi.txt")
            val saved = File(storage.toFile(), "Download/leggimi.txt")
            ModemHome.idle(10000) { saved.length() > 0 }
            assertEquals("ciao dal modem", saved.readText())
            // The downloaded file opens: the chooser of its view intent, through the app's FileProvider.
            var opened: android.content.Intent? = null
            ModemHome.idle(10000) { (opened ?: org.robolectric.Shadows.shadowOf(activity).nextStartedActivity?.also { opened = it }) != null }
            assertEquals(android.content.Intent.ACTION_CHOOSER, opened?.action)
        }
    }

    @Test
    fun credentialsDialogRestoredFromSavedStateKeepsItsFolder() = ModemHome.fritzbox(address = "127.44.44.8").shareUsb(mapOf("Documenti/leggimi.txt" to "ciao dal modem")).use {
        val activity = ModemHome.connect()
        ModemHome.openSection(activity, "Modem home usb")
        tapRow(activity, "Chiavetta USB")
        activity.findViewById<View>(R.id.share_link)!!.performClick()
        ModemHome.idle(10000) { shown(activity, "usb") }
        // The browser asks for credentials for a folder of the share, as it does when the share refuses a guest.
        val browser = activity.supportFragmentManager.fragments.filterIsInstance<SambaBrowserFragment>().single()
        val folder = browser.requireArguments().getString("args_main_path")!!.trimEnd('/') + "/usb/Documenti/"
        SambaAuthDialog(folder).apply {
            setTargetFragment(browser, 234)
            show(browser.parentFragmentManager, "auth_dialog")
        }
        ModemHome.idle(1000)
        // The system ends the app in the background and then restores the activity, and the dialog with it, from the saved state.
        val restored = ModemHome.restore(activity)
        // The dialog is shown again and its confirm, with the credentials typed, browses the folder that asked for them.
        val dialog = restored.supportFragmentManager.findFragmentByTag("auth_dialog") as SambaAuthDialog
        assertEquals(folder, dialog.path)
        dialog.requireView().findViewById<TextView>(R.id.user_et).text = "guest"
        dialog.requireView().findViewById<View>(R.id.button_ok).performClick()
        ModemHome.idle(10000) { shown(restored, "leggimi.txt") }
    }

    private fun shown(activity: MainActivity, text: String) = ModemHome.texts(activity).any { it.startsWith(text) }

    /** Taps the clickable row whose text starts with [text] (the share lists a folder as "name/"). */
    private fun tapRow(activity: MainActivity, text: String) {
        var row: View = ModemHome.views(activity.window.decorView).first { it is TextView && it.text.startsWith(text) }
        while (!row.hasOnClickListeners()) row = row.parent as View
        row.performClick()
        ModemHome.idle(3000)
    }
}
