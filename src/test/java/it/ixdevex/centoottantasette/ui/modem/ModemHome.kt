package it.ixdevex.centoottantasette.ui.modem

import android.app.AlertDialog
import android.app.Application
import android.content.DialogInterface
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.GridView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import app.api.StandIn
import app.di.AppComponentDelegate
import app.di.AppComponentImpl
import it.ixdevex.centoottantasette.utils.WifiStateMonitor
import app.dispatch2.ModemStateStore
import com.google.android.material.bottomnavigation.BottomNavigationView
import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.model.Line
import it.ixdevex.centoottantasette.model.ModemLine
import it.ixdevex.centoottantasette.model.User
import it.ixdevex.centoottantasette.model.modem.Modem
import it.ixdevex.centoottantasette.ui.main.MainActivity
import java.time.Duration
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowNetworkCapabilities
import standin.ModemStandIn
import standin.Vendor

/**
 * Test helper: the app as a logged-in user on the modem's Wi-Fi leaves it (the login's user and
 * favourite line, the system's Wi-Fi callbacks), MainActivity started and its Modem tab tapped.
 */
object ModemHome {
    const val CLI = "0612345678"

    /** A FRITZ!Box stand-in whose provisioning code names the line [CLI] (as the operator provisions it). */
    fun fritzbox(password: String = "admin", address: String = "127.44.44.44") = ModemStandIn(Vendor.Fritzbox, password, address).apply {
        state["DeviceInfo:1#NewProvisioningCode"] = "001-001-$CLI"
    }.start().pointAppHere()

    /**
     * Runs the app [ms] (the main looper's clock, with real time for its worker threads), or until [done]; a wait for
     * [done] also lasts [ms] of real time at least (the LAN discovery listens on the wall clock).
     */
    fun idle(ms: Long, done: (() -> Boolean)? = null) {
        val end = System.nanoTime() + ms * 1_000_000
        var i = 0L
        while (i++ < ms / 50 || done != null && System.nanoTime() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); Thread.sleep(20)
            if (done?.invoke() == true) return
        }
    }

    /**
     * Robolectric empties the main looper between tests, so a frame that Compose's main dispatcher (one a process)
     * asked for in an earlier test can be lost, and it asks for none again (no screen recomposes): its callback runs
     * now, as that frame would.
     */
    fun resumeComposeFrames() {
        val dispatcher = androidx.compose.ui.platform.AndroidUiDispatcher.Main[kotlin.coroutines.ContinuationInterceptor]!!
        val callback = dispatcher.javaClass.getDeclaredField("dispatchCallback").apply { isAccessible = true }.get(dispatcher)
        (callback as android.view.Choreographer.FrameCallback).doFrame(System.nanoTime())
    }

    /** The user logged in with the one line [CLI], as the login leaves them; gives the line. */
    fun logIn(): Line = Line(Line.Type.FTTC, 100000, 20000, "06", CLI.drop(2), CLI, false, false, false, true, false).also { line ->
        ModemStateStore.userState.set(User(userName = "mario.rossi", profile = User.Profile(User.Profile.Type.Full, false), lines = mutableListOf(line)))
    }

    /** The Modem tab opened with the phone on a network of [transport] (the modem's Wi-Fi unless told). */
    fun openModemTab(transport: Int = NetworkCapabilities.TRANSPORT_WIFI): MainActivity {
        resumeComposeFrames()
        ShadowChoreographer.setPaused(true)
        StandIn.useThisTestsGraph()
        // The back end's config (before anything injects the gateway clients), as the start downloads it.
        StandIn.pointAppAt()
        val line = logIn()
        ModemStateStore.lineState.set(ModemLine(CLI, line, Modem.Type.None, false))
        ModemStateStore.lineStatusState.release() // as the login's line selection does: an earlier test's status outlives it
        val cm = ApplicationProvider.getApplicationContext<Application>().getSystemService(ConnectivityManager::class.java)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, ShadowNetworkCapabilities.newInstance().also {
            shadowOf(it).addTransportType(transport)
        })
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The phone is on the modem's Wi-Fi, as the system's callbacks tell the app's monitor; no
        // gateway given: the app falls back to modem.address.
        val monitor = (AppComponentDelegate.instance.delegate as AppComponentImpl).utilsProvider.get()
        WifiStateMonitor.setConnected(monitor, transport == NetworkCapabilities.TRANSPORT_WIFI)
        WifiStateMonitor.updateAddresses(monitor, "", "")
        activity.findViewById<BottomNavigationView>(R.id.nav_view)!!.selectedItemId = R.id.navigation_modem
        idle(10000) { ShadowAlertDialog.getLatestAlertDialog()?.let { transport != NetworkCapabilities.TRANSPORT_WIFI || it.findViewById<View>(R.id.password_et) != null } == true }
        return activity
    }

    /** The password popup, answered with [password]; null when none shows. */
    fun answerPassword(password: String): AlertDialog? {
        val dialog = ShadowAlertDialog.getLatestAlertDialog() as? AlertDialog ?: return null
        (dialog.findViewById<TextView>(R.id.password_et) ?: return null).text = password
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle(10000) { ShadowAlertDialog.getLatestAlertDialog() != dialog || connected(activityOf(dialog)) }
        return dialog
    }

    /** The Modem tab connected to the modem with [password], as the user answers its popup. */
    fun connect(password: String = "admin"): MainActivity = openModemTab().also { activity ->
        answerPassword(password)
        idle(20000) { connected(activity) }
    }

    /** The system ends the app in the background and then restores [activity] from its saved state: the new activity. */
    fun restore(activity: MainActivity): MainActivity {
        val controller = org.robolectric.shadows.ShadowActivity::class.java.getDeclaredField("controller").apply { isAccessible = true }
            .get(shadowOf(activity)) as org.robolectric.android.controller.ActivityController<*>
        val saved = android.os.Bundle()
        controller.pause().stop().saveInstanceState(saved).destroy()
        return Robolectric.buildActivity(MainActivity::class.java).setup(saved).get()
    }

    /**
     * Ends a test's modem work: the Rx pools stop (their polls and in-flight requests with them) and
     * start again, and what they still posted runs now, before the next test's set-up would lay out
     * this test's windows.
     */
    fun finish() {
        io.reactivex.schedulers.Schedulers.shutdown()
        io.reactivex.schedulers.Schedulers.start()
        idle(1000)
    }

    /** Taps the grid's section whose title starts with [title]. */
    fun openSection(activity: MainActivity, title: String) {
        val grid = activity.findViewById<GridView>(R.id.modem_grid)!!
        val i = sections(activity).indexOfFirst { it.startsWith(title) }
        check(i >= 0) { "no section $title in ${sections(activity)}" }
        grid.adapter.getView(i, null, grid).performClick()
        idle(5000)
    }

    private fun activityOf(dialog: AlertDialog) = (dialog.ownerActivity ?: dialog.context.let {
        generateSequence(it) { c -> (c as? android.content.ContextWrapper)?.baseContext }.first { c -> c is MainActivity }
    }) as MainActivity

    /** The grid shows the modem's sections and no discovery runs. */
    fun connected(activity: MainActivity) = sections(activity).size > 3 &&
        activity.findViewById<View>(R.id.modem_loading)!!.visibility != View.VISIBLE

    /** The grid's section titles. */
    fun sections(activity: MainActivity): List<String> {
        val grid = activity.findViewById<GridView>(R.id.modem_grid)!!
        return (0 until grid.adapter.count).map { i ->
            grid.adapter.getView(i, null, grid).findViewById<TextView>(R.id.modem_grid_item_title)?.text.toString()
        }
    }

    /** Runs the app and draws its window, as the display does (Compose lays out when it draws). */
    fun frame(activity: android.app.Activity) {
        idle(1000)
        val root = activity.window.decorView
        root.draw(android.graphics.Canvas(android.graphics.Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), android.graphics.Bitmap.Config.ARGB_8888)))
    }

    fun views(v: View): Sequence<View> = sequence {
        if (!v.isShown) return@sequence
        yield(v)
        if (v is ViewGroup) for (i in 0 until v.childCount) yieldAll(views(v.getChildAt(i)))
    }

    private fun nodes(n: SemanticsNode): Sequence<SemanticsNode> = sequence { yield(n); n.children.forEach { yieldAll(nodes(it)) } }

    /** The shown dialogs' windows (topmost first), then the activity's. */
    private fun windows(activity: android.app.Activity) =
        org.robolectric.shadows.ShadowDialog.getShownDialogs().filter { it.isShowing }.reversed().map { it.window!!.decorView } + activity.window.decorView

    private fun composeNodes(activity: android.app.Activity) = windows(activity).asSequence().flatMap { views(it) }.filterIsInstance<ViewRootForTest>()
        .flatMap { nodes(it.semanticsOwner.rootSemanticsNode) }

    private fun SemanticsNode.label() = (config.getOrNull(SemanticsProperties.Text)?.joinToString(" ") { it.text }).orEmpty()

    /** The texts on screen: views' and Compose nodes' (laid out first, as a frame's draw pass would). */
    fun texts(activity: android.app.Activity): List<String> {
        windows(activity).flatMap { views(it) }.filterIsInstance<ViewRootForTest>().forEach { it.measureAndLayoutForTest() }
        return views(activity.window.decorView).filterIsInstance<TextView>().map { it.text.toString() }.toList() +
            composeNodes(activity).map { it.label() }.filter { it.isNotBlank() }
    }

    /** Clicks the Compose node showing [text] (or its clickable parent), as a tap would. */
    fun tap(activity: android.app.Activity, text: String) {
        var n: SemanticsNode? = composeNodes(activity).first { it.label().contains(text) }
        while (n != null) {
            n.config.getOrNull(SemanticsActions.OnClick)?.action?.let { it(); idle(3000); return }
            n = n.parent
        }
        error("nothing clickable shows $text")
    }
}
