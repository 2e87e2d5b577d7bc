package it.ixdevex.centoottantasette

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.PointF
import android.graphics.RectF
import android.os.Looper
import android.os.SystemClock
import android.view.InputDevice
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.test.core.app.ApplicationProvider
import backend.BackEndStandIn
import java.io.File
import java.time.Duration
import kotlin.system.exitProcess
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import app.api.StandIn
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowNetworkCapabilities
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.telephony.TelephonyCallback
import android.telephony.TelephonyManager
import standin.ModemStandIn
import standin.Vendor

/**
 * The start (README, "Start"): runs the app under Robolectric from the manifest's launcher activity and
 * lets a person drive it from standard input, with the stand-ins (stubs/server) running on loopback.
 * It does the host's part and no more: it launches the
 * activities that the app starts (and hands results back), finishes those that the app finishes, and
 * turns the commands below into taps, keys and text on the windows on screen.
 *
 *   tap TEXT|ID     click the view or Compose node showing TEXT (or with view id ID; [TEXT] a field showing TEXT) where it shows on the screen
 *   type TEXT       type TEXT into the focused field
 *   clear           empty the focused field
 *   swipe up|down|left|right [TEXT]  a finger swipes across TEXT's list, pager or strip (or the screen's middle)
 *   drag TEXT onto TEXT2  a finger drags TEXT's row by its handle onto TEXT2's row
 *   back            press Back
 *   wait [MS]       let the app run (default 2000 ms)
 *   texts           print the texts (and clickable ids) on screen
 *   network wifi|mobile  put the phone on the modem's Wi-Fi (as at the start) or on mobile data
 *   shot [FILE]     save a PNG of the screen (default target/screen-N.png)
 *   restart, finger ok|no, link URL, shortcut NAME, push KEY=VALUE..., notifications, open N, boot, clock +MIN, update N PHONE DUE:
 *                   the system's side, from outside the app's screens (RunnerSystem)
 *   page, fill NAME VALUE, submit [TEXT], follow TEXT   the topmost WebView's page (RunnerWebView)
 *   quit
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class AppRunner {
    private val app get() = ApplicationProvider.getApplicationContext<Application>()
    private val stack = ArrayList<Pair<ActivityController<out Activity>, Intent>>()
    private var shots = 0
    private var asked = emptyArray<String>()
    private val system by lazy { RunnerSystem(app, { while (stack.isNotEmpty()) stack.removeAt(stack.size - 1).first.pause().stop().destroy() }, ::launch) }
    private val web = RunnerWebView()

    @Test
    fun run() {
        drive(System.`in`.bufferedReader())
    }

    /** Runs [steps] as [drive] does, and gives what the runner printed. */
    fun transcript(steps: String): String {
        val out = java.io.ByteArrayOutputStream()
        val console = System.out
        System.setOut(java.io.PrintStream(out, true))
        try { drive(steps.reader().buffered()) } finally { System.setOut(console) }
        return out.toString()
    }

    /** Starts the app from its launcher, runs the commands of [input], and gives the top activity at their end. */
    fun drive(input: java.io.BufferedReader): Class<*>? {
        // Frames wait for the clock (as on a device), so an endless animation doesn't hold the looper's idle.
        ShadowChoreographer.setPaused(true)
        if (System.getProperty("app.log") != null) ShadowLog.stream = System.err
        standIns()
        // The phone's shared storage, one root as on a device: its public Downloads folder lies under it (FileProvider's external-path).
        java.nio.file.Files.createTempDirectory("sdcard").let { org.robolectric.shadows.ShadowEnvironment.setExternalStorageDirectory(it); org.robolectric.shadows.ShadowEnvironment.setExternalStoragePublicDirectory(it) }
        // The system's part at the process start: it creates the manifest's content providers (the app's context holder).
        // A library's provider keeps its process-wide state from an earlier start in this process (a test's): once.
        app.packageManager.getPackageInfo(app.packageName, android.content.pm.PackageManager.GET_PROVIDERS).providers
            ?.filter { it.name.startsWith("it.ixdevex.") || librariesStarted.add(it.name) }
            ?.forEach { Robolectric.setupContentProvider(Class.forName(it.name).asSubclass(android.content.ContentProvider::class.java)) }
        shadowOf(app.packageManager).setSystemFeature(android.content.pm.PackageManager.FEATURE_WEBVIEW, true) // a phone's WebView
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)
            ?: error("no LAUNCHER activity in the manifest")
        system // the phone's side set up before the app runs
        launch(intent)
        settle(2000)
        println("ready: ${top()?.javaClass?.name}; commands: tap, type, clear, swipe, drag, back, allow, wait, texts, network, shot, quit; restart, finger, link, shortcut, push, notifications, open, boot, clock, update; page, fill, submit, follow")
        while (true) {
            print("> "); System.out.flush()
            val line = input.readLine()?.trim() ?: break
            if (line.isEmpty()) continue
            val cmd = line.substringBefore(' ')
            val arg = line.substringAfter(' ', "").trim()
            try {
                when (cmd) {
                    "tap" -> println(tap(arg))
                    "type" -> println(if (type(arg)) "typed" else "no focused field")
                    "clear" -> println(if (type("", keep = false)) "cleared" else "no focused field")
                    "swipe" -> println(swipe(arg.substringBefore(' '), arg.substringAfter(' ', "")))
                    "drag" -> println(drag(arg.substringBefore(" onto "), arg.substringAfter(" onto ")))
                    "back" -> back()
                    "allow" -> allow()
                    "wait" -> settle(arg.toLongOrNull() ?: 2000)
                    "texts" -> texts().forEach { println("  $it") }
                    "network" -> { transport = if (arg == "mobile") NetworkCapabilities.TRANSPORT_CELLULAR else NetworkCapabilities.TRANSPORT_WIFI; toldWifi.clear() }
                    "shot" -> println("saved ${shot(arg.ifEmpty { "target/screen-${++shots}.png" })}")
                    "restart", "finger", "link", "shortcut", "push", "notifications", "open", "boot", "clock", "update" -> system.run(cmd, arg)
                    in web.commands -> web.command(cmd, arg, roots())
                    "quit" -> break
                    else -> println("unknown command: $cmd")
                }
                if (cmd != "wait" && cmd != "texts" && cmd != "shot" && cmd != "notifications") settle(1000)
            } catch (e: Throwable) {
                println("the app threw: $e")
                e.printStackTrace()
            }
            if (stack.isEmpty()) { println("the app has no activity left"); break }
        }
        val last = top()?.javaClass
        while (stack.isNotEmpty()) stack.removeAt(stack.size - 1).first.pause().stop().destroy()
        return last
    }

    private fun top(): Activity? = stack.lastOrNull()?.first?.get()

    /**
     * Runs the main looper (with its clock) for [millis] of app time, and the host's part in between. App time
     * keeps pace with real time, as on a device, so the app's timers keep step with its worker threads (the Wi-Fi
     * test's polls with its transfer).
     */
    private fun settle(millis: Long) {
        val looper = shadowOf(Looper.getMainLooper())
        var left = millis
        while (left > 0) {
            looper.idleFor(Duration.ofMillis(20))
            Thread.sleep(20)
            left -= 20
            host()
            web.host(roots()) // the WebViews load what the app handed them
        }
        // What the display does: the windows draw (Compose lays out what changed when it draws).
        roots().forEach { it.draw(Canvas(Bitmap.createBitmap(it.width.coerceAtLeast(1), it.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888))) }
    }

    /**
     * The user allows the permissions that the app asked for last: the system grants them, tells the activity
     * and resumes it (its dialog had paused it).
     */
    private fun allow() {
        val activity = top() ?: return
        shadowOf(app).grantPermissions(*asked)
        // Handed back as the system hands it (Activity.dispatchRequestPermissionsResult), which also ends the activity's request:
        // the activity takes no other request while one is open.
        org.robolectric.util.ReflectionHelpers.callInstanceMethod<Any>(activity, "dispatchRequestPermissionsResult",
            org.robolectric.util.ReflectionHelpers.ClassParameter.from(Int::class.javaPrimitiveType, shadowOf(activity).lastRequestedPermission?.requestCode ?: 0),
            org.robolectric.util.ReflectionHelpers.ClassParameter.from(Intent::class.java, Intent().putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", asked)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", IntArray(asked.size))))
        println("allowed ${asked.joinToString()}")
        asked = emptyArray()
        asking?.resume()
        asking = null
    }

    /** The activity that the system's permission dialog covers (paused while it asks). */
    private var asking: ActivityController<out Activity>? = null

    private val toldWifi = HashSet<Any>()
    private var transport = NetworkCapabilities.TRANSPORT_WIFI // the active network's (command `network`)
    private val toldData = HashMap<Any, Int>()
    private val toldCell = HashSet<Any>()
    /** The phone's LTE signal: RSRP -90 dBm, RSRQ -10 dB, SINR 15 dB. */
    private val cell by lazy { android.telephony.SignalStrength(android.telephony.CellSignalStrengthCdma(), android.telephony.CellSignalStrengthGsm(), android.telephony.CellSignalStrengthWcdma(),
        android.telephony.CellSignalStrengthTdscdma(), android.telephony.CellSignalStrengthLte(-60, -90, -10, 15, Int.MAX_VALUE, Int.MAX_VALUE), android.telephony.CellSignalStrengthNr()) }

    /** What the system does: start the activities asked for, close the finished ones. */
    private fun host() {
        // The phone is on the modem's Wi-Fi (or on mobile data: `network`): the active network has that transport,
        // and each network callback that the app registers (for Wi-Fi) is told so.
        val cm = app.getSystemService(ConnectivityManager::class.java)
        val wifi = ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addTransportType(transport) }
        // It joined the modem's 2.4 GHz network (channel 6, 2437 MHz), the band that the stand-ins broadcast: its SSID and
        // BSSID, received at -50 dBm.
        val joined = { org.robolectric.shadows.ShadowWifiInfo.newInstance().also { shadowOf(it).setFrequency(2437); shadowOf(it).setRssi(-50)
            shadowOf(it).setSSID(modemWifi("SSID")); shadowOf(it).setBSSID(modemWifi("BSSID")) } }
        shadowOf(wifi).setTransportInfo(joined())
        if (toldWifi.add(cm)) {
            shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, wifi)
            // Its Wi-Fi took its address from the modem's DHCP, so the DHCP gateway is the modem, and the Wi-Fi
            // holds the address that the phone reaches the modem from.
            val wifiManager = shadowOf(app.getSystemService(android.net.wifi.WifiManager::class.java))
            wifiManager.setDhcpInfo(android.net.DhcpInfo().apply { gateway = ipv4(modem()); ipAddress = ipv4(phone()) })
            wifiManager.setConnectionInfo(joined().also { shadowOf(it).setInetAddress(phone()) })
            // The modem's DHCP named it the Wi-Fi's DNS server too, as a home gateway does (mobile data names none here).
            shadowOf(cm).setLinkProperties(cm.activeNetwork, android.net.LinkProperties().apply { if (transport == NetworkCapabilities.TRANSPORT_WIFI) addDnsServer(modem()) })
            // Its scans find that network, at the same level.
            wifiManager.setScanResults(listOf(android.net.wifi.ScanResult().apply { SSID = modemWifi("SSID"); BSSID = modemWifi("BSSID"); frequency = 2437; level = -50 }))
        }
        shadowOf(cm).networkCallbacks.filter { toldWifi.add(it) }.forEach { callback ->
            if (transport != NetworkCapabilities.TRANSPORT_WIFI) return@forEach callback.onLost(cm.activeNetwork!!)
            callback.onAvailable(cm.activeNetwork!!)
            callback.onCapabilitiesChanged(cm.activeNetwork!!, wifi)
            // Its address, and no gateway: modem.address.
            callback.onLinkPropertiesChanged(cm.activeNetwork!!, android.net.LinkProperties().apply { addLinkAddress(android.net.LinkAddress(phone(), 24)) })
        }
        // On mobile data the phone's telephony tells the app's callbacks that its data connection is up (down again
        // back on Wi-Fi).
        val data = if (transport == NetworkCapabilities.TRANSPORT_CELLULAR) TelephonyManager.DATA_CONNECTED else TelephonyManager.DATA_DISCONNECTED
        (stack.mapNotNull { it.first.get() } + app).mapNotNull { shadowOf(it.getSystemService(TelephonyManager::class.java)).lastTelephonyCallback as? TelephonyCallback.DataConnectionStateListener }
            .filter { (toldData.put(it, data) ?: TelephonyManager.DATA_DISCONNECTED) != data }
            .forEach { it.onDataConnectionStateChanged(data, TelephonyManager.NETWORK_TYPE_LTE) }
        // Its SIM is in service on an LTE cell (the test network 001-01, band 3): as the system does, each
        // telephony manager tells a callback the service state and network type as it registers, then the signal.
        (stack.mapNotNull { it.first.get() } + app).map { shadowOf(it.getSystemService(TelephonyManager::class.java)) }.forEach { manager ->
            if (toldCell.add(manager)) {
                manager.setServiceState(android.telephony.ServiceState().apply { state = android.telephony.ServiceState.STATE_IN_SERVICE; setOperatorName("Acme Mobile", "Acme", "00101"); channelNumber = 1850 })
                manager.setTelephonyDisplayInfo(org.robolectric.shadows.ShadowTelephonyManager.createTelephonyDisplayInfo(TelephonyManager.NETWORK_TYPE_LTE, 0))
            }
            manager.lastTelephonyCallback?.takeIf { toldCell.add(it) }?.let { manager.setSignalStrength(cell) }
        }
        while (true) {
            val next = shadowOf(app).nextStartedActivity ?: break
            val info = app.packageManager.resolveActivity(next, 0)?.activityInfo
            val name = next.component?.className ?: info?.name
            if (next.action == "android.content.pm.action.REQUEST_PERMISSIONS") {
                asked = next.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES")?.map { it }.orEmpty().toTypedArray()
                println("(the system asks the user for ${asked.joinToString()}: allow answers)")
                if (asking == null) asking = stack.lastOrNull()?.first?.pause()
                continue
            }
            if (name == null || (next.component == null && info?.packageName != app.packageName)) {
                println("(outside the app: $next)")
                continue
            }
            val current = stack.lastOrNull()
            if (current != null && current.first.get().javaClass.name == name &&
                (info?.launchMode == android.content.pm.ActivityInfo.LAUNCH_SINGLE_TOP ||
                    next.flags and Intent.FLAG_ACTIVITY_SINGLE_TOP != 0)
            ) {
                current.first.newIntent(next)
            } else {
                launch(next.setClassName(app, name))
            }
        }
        while (stack.isNotEmpty() && stack.last().first.get().isFinishing) {
            val (done, request) = stack.removeAt(stack.size - 1)
            val child = shadowOf(done.get())
            // The result reaches the starter as the system carries it: a parcelled copy, taken as the activity finishes.
            val result = child.resultIntent?.let { intent ->
                android.os.Parcel.obtain().run {
                    intent.writeToParcel(this, 0); setDataPosition(0)
                    Intent.CREATOR.createFromParcel(this).also { recycle(); it.setExtrasClassLoader(app.classLoader) }
                }
            }
            // As the system finishes it: paused, the one below resumes, frames run while it is still started (its
            // compositions see that), and only then it stops and is destroyed.
            done.pause()
            stack.lastOrNull()?.let { (parent, _) ->
                shadowOf(parent.get()).receiveResult(request, child.resultCode, result)
                parent.restart().resume()
            }
            repeat(10) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)); Thread.sleep(20) }
            done.stop().destroy()
            println("(finished ${done.get().javaClass.simpleName}; now ${top()?.javaClass?.simpleName})")
        }
    }

    private fun modem() = java.net.InetAddress.getByName(System.getProperty("modem.address"))

    /** The [key] (SSID, BSSID) of the modem's first network, under the name that its vendor's stand-in keeps it by. */
    private fun modemWifi(key: String) = listOf("WLANConfiguration:1#New$key", "Device.WiFi.SSID.1.$key", "/BBF/WiFi/SSID/1/$key", key)
        .firstNotNullOfOrNull { Companion.modem?.state?.get(it) }.orEmpty()

    /** The phone's address on the modem's network: the one that it reaches the modem from. */
    private fun phone() = java.net.DatagramSocket().use { it.connect(modem(), 80); it.localAddress }

    private fun ipv4(address: java.net.InetAddress) =
        java.nio.ByteBuffer.wrap(address.address).order(java.nio.ByteOrder.LITTLE_ENDIAN).int

    private fun launch(intent: Intent) {
        val previous = stack.lastOrNull()?.first?.let { if (it === asking) it else it.pause() }
        asking = null
        @Suppress("UNCHECKED_CAST")
        val cls = runCatching { Class.forName(intent.component!!.className) }.getOrElse {
            error("${intent.component!!.className} is not in the build (README, Out of the build)")
        } as Class<out Activity>
        val created = Robolectric.buildActivity(cls, Intent(intent)).create() // the activity gets its own copy, as from the system
        // One that finishes in onCreate (MainActivity handing a link on) ends there, as on a device; the one below resumes.
        if (created.get().isFinishing) { created.destroy(); previous?.resume(); return println("(${cls.simpleName} finished as it started)") }
        previous?.stop()
        stack += created.start().postCreate(null).resume().visible() to intent
        println("(started ${cls.simpleName} ${intent.dataString ?: ""})")
    }

    /** The windows on screen, bottom first: the top activity's, then its dialogs and pop-ups. */
    private fun roots(): List<View> {
        val global = Class.forName("android.view.WindowManagerGlobal")
        val instance = global.getMethod("getInstance").invoke(null)
        val field = global.getDeclaredField("mViews").apply { isAccessible = true }
        @Suppress("UNCHECKED_CAST")
        val all = (field.get(instance) as List<View>).toList().filter { it.isShown }
        val decor = top()?.window?.decorView
        val from = all.indexOf(decor)
        return if (from >= 0) all.subList(from, all.size) else all
    }

    private fun views(v: View): Sequence<View> = sequence {
        if (!v.isShown) return@sequence
        yield(v)
        if (v is ViewGroup) for (i in 0 until v.childCount) yieldAll(views(v.getChildAt(i)))
    }

    private fun nodes(n: SemanticsNode): Sequence<SemanticsNode> = sequence {
        yield(n)
        n.children.forEach { yieldAll(nodes(it)) }
    }

    private fun composeNodes(root: View) = views(root).filterIsInstance<ViewRootForTest>()
        .flatMap { nodes(it.semanticsOwner.rootSemanticsNode) }

    private fun SemanticsNode.label(): String = listOfNotNull(
        config.getOrNull(SemanticsProperties.EditableText)?.text,
        config.getOrNull(SemanticsProperties.Text)?.joinToString(" ") { it.text },
        config.getOrNull(SemanticsProperties.ContentDescription)?.joinToString(" "),
    ).filter { it.isNotBlank() }.joinToString(" ")

    private fun idName(v: View): String? =
        if (v.id == View.NO_ID) null else runCatching { v.resources.getResourceEntryName(v.id) }.getOrNull()

    private fun texts(): List<String> = roots().flatMap { root ->
        views(root).mapNotNull { v ->
            val id = idName(v)?.let { "#$it" }
            when {
                v is EditText -> "[${v.text.ifEmpty { v.hint ?: "" }}] ${id ?: ""}".trim()
                v is TextView && v.text.isNotBlank() -> v.text.toString()
                v.isClickable && id != null -> id
                else -> null
            }
        } + composeNodes(root).mapNotNull { n ->
            val text = n.label()
            val clickable = n.config.getOrNull(SemanticsActions.OnClick) != null
            when {
                n.config.getOrNull(SemanticsActions.SetText) != null -> "[$text]"
                text.isNotBlank() -> if (clickable) "<$text>" else text
                else -> null
            }
        }
    }

    /** A finger's tap on what shows [what], where a part of it shows on the screen: a disabled view or node takes it and does nothing. */
    private fun tap(what: String): String {
        // `@X,Y`: a finger at that point of the screen (the pixels of `shot`'s picture), e.g. on a control that shows no text.
        Regex("@(\\d+),(\\d+)").matchEntire(what)?.destructured?.let { (x, y) ->
            val screen = roots().first(); val window = roots().last()
            val at = PointF(x.toFloat() - (screen.width - window.width) / 2f, y.toFloat() - (screen.height - window.height) / 2f)
            finger(window, listOf(at, at), 50)
            return "tapped $what"
        }
        // `[TEXT]`, as `texts` shows a field: the text field that shows TEXT (`[]` an empty one with no label).
        val field = what.takeIf { it.startsWith("[") && it.endsWith("]") }?.removeSurrounding("[", "]")
        for (root in roots().reversed()) {
            // Of the nodes and views that show it, the one on the screen first.
            val hosted = views(root).filterIsInstance<ViewRootForTest>().flatMap { h -> nodes(h.semanticsOwner.rootSemanticsNode).map { it to h.view } }.toList()
            val onScreen = { (n, host): Pair<SemanticsNode, View> -> seen(n, host) != null }
            val found = if (field != null) hosted.filter { (it, _) -> it.config.getOrNull(SemanticsActions.SetText) != null && it.label().equals(field, true) }.pick(onScreen)
            else hosted.filter { it.first.label().isNotBlank() }.let { all ->
                all.filter { it.first.label().equals(what, true) }.pick(onScreen) ?: all.filter { it.first.label().contains(what, true) }.pick(onScreen)
            }
            val cant = found?.let { (node, host) ->
                unreachable(what, node.positionInWindow.let { RectF(it.x, it.y, it.x + node.size.width, it.y + node.size.height) }, seen(node, host),
                    generateSequence(node.parent) { it.parent }.firstNotNullOfOrNull { seen(it, host) } ?: shown(host))
            }
            if (found != null && cant == null) {
                var n: SemanticsNode? = found.first
                while (n != null) {
                    n.config.getOrNull(SemanticsActions.OnClick)?.action?.let {
                        if (SemanticsProperties.Disabled in n!!.config) return "'$what' is disabled: the tap does nothing"
                        it(); return "tapped $what"
                    }
                    n = n.parent
                }
            }
            val all = views(root).toList()
            val view = if (field != null) all.filter { it is EditText && it.text.ifEmpty { it.hint ?: "" }.toString().equals(field, true) }.pick { seen(it) != null }
                else all.filter { idName(it) == what }.pick { seen(it) != null }
                ?: all.filter { it is TextView && it.text.toString().equals(what, true) }.pick { seen(it) != null }
                ?: all.filter { it is TextView && it.text.contains(what, true) }.pick { seen(it) != null }
                ?: all.filter { it is TextView && it.hint?.toString().equals(what, true) }.pick { seen(it) != null }
                ?: all.filter { it.contentDescription?.toString().equals(what, true) }.pick { seen(it) != null }
            // A finger reaches only what shows a part of itself on the screen.
            val off = view?.let { v -> unreachable(what, bounds(v), seen(v), shown(v)) }
            (off ?: cant.takeIf { view == null })?.let { return it }
            var v: View? = view
            while (v != null) {
                // A view that takes its touches itself (its own touch listener, no click): the finger's down and up reach it.
                if (!v.isClickable && shadowOf(v).onTouchListener != null) {
                    val down = SystemClock.uptimeMillis()
                    listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach { v!!.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), it, v!!.width / 2f, v!!.height / 2f, 0)) }
                    return "tapped $what"
                }
                if (v.isClickable || v is EditText) {
                    if (!v.isEnabled) return "'$what' is disabled: the tap does nothing"
                    if (v is EditText) v.requestFocus()
                    v.performClick()
                    return "tapped $what"
                }
                // A row of a list (a dialog's items): the list takes the tap on it.
                (v.parent as? android.widget.AdapterView<*>)?.takeIf { it !is android.widget.AbsSpinner }?.let { list ->
                    val at = list.getPositionForView(v)
                    if (!list.isEnabled || (list.adapter as? android.widget.ListAdapter)?.isEnabled(at) == false) return "'$what' is disabled: the tap does nothing"
                    list.performItemClick(v, at, list.getItemIdAtPosition(at))
                    return "tapped $what"
                }
                v = v.parent as? View
            }
            // A view that Compose hosts (an AndroidView, a Home card): the host's own clickable takes the finger on the view.
            if (view != null && generateSequence(view.parent as? View) { it.parent as? View }.any { it is ViewRootForTest }) {
                val at = seen(view)!!.let { PointF(it.centerX(), it.centerY()) }
                finger(root, listOf(at, at), 50)
                return "tapped $what"
            }
            // A dialog on top takes the finger: what lies under it can't be tapped.
            if (root !== top()?.window?.decorView && (root.layoutParams as? android.view.WindowManager.LayoutParams)?.flags
                    ?.and(android.view.WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL or android.view.WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE) == 0)
                return "nothing on the window on top shows '$what'"
        }
        return "nothing shows '$what'"
    }

    private fun <T> List<T>.pick(seen: (T) -> Boolean) = firstOrNull(seen) ?: firstOrNull()

    /** [v]'s bounds in its window. */
    private fun bounds(v: View): RectF {
        val at = IntArray(2).also { v.getLocationInWindow(it) }
        return RectF(at[0].toFloat(), at[1].toFloat(), at[0] + v.width.toFloat(), at[1] + v.height.toFloat())
    }

    /** The part of [v] that shows on the screen (window coordinates): clipped by its parents and its window; null if none. */
    private fun seen(v: View): RectF? = android.graphics.Rect().takeIf { v.getGlobalVisibleRect(it) }?.let(::RectF)

    /** The part of [n] (a node of [host]) that shows on the screen, clipped by its parents, its host's and its window; null if none. */
    private fun seen(n: SemanticsNode, host: View): RectF? =
        n.boundsInWindow.let { RectF(it.left, it.top, it.right, it.bottom) }.takeIf { b -> seen(host)?.let { b.intersect(it) } == true }

    /** What [v]'s nearest container that shows on the screen shows of itself. */
    private fun shown(v: View): RectF? = generateSequence(v.parent as? View) { it.parent as? View }.firstNotNullOfOrNull(::seen)

    /** Why a finger can't tap [what] at [bounds] (in its window), of which [seen] shows, in a container that shows [shown]; null: it can. */
    private fun unreachable(what: String, bounds: RectF, seen: RectF?, shown: RectF?): String? = when {
        bounds.isEmpty -> "'$what' has no size on the screen: a finger can't tap it"
        seen != null -> null
        shown != null && bounds.top >= shown.bottom -> "'$what' is not on the screen: swipe up to bring it up"
        shown != null && bounds.bottom <= shown.top -> "'$what' is not on the screen: swipe down to bring it down"
        shown != null && bounds.left >= shown.right -> "'$what' is not on the screen: swipe left to bring it in"
        shown != null && bounds.right <= shown.left -> "'$what' is not on the screen: swipe right to bring it in"
        else -> "'$what' is not on the screen: a finger can't tap it"
    }

    /** Types [text] into the focused field, after what it holds if [keep] (else in its place: `clear`). */
    private fun type(text: String, keep: Boolean = true): Boolean {
        for (root in roots().reversed()) {
            (root.findFocus() as? EditText)?.let { if (!keep) it.text.clear(); it.append(text); return true }
            composeNodes(root).firstOrNull {
                it.config.getOrNull(SemanticsProperties.Focused) == true &&
                    it.config.getOrNull(SemanticsActions.SetText) != null
            }?.let { n ->
                // A masked field shows dots: what it holds is its input text.
                val old = (n.config.getOrNull(SemanticsProperties.InputText) ?: n.config.getOrNull(SemanticsProperties.EditableText))?.text?.takeIf { keep } ?: ""
                n.config[SemanticsActions.SetText].action?.invoke(AnnotatedString(old + text))
                return true
            }
        }
        return false
    }

    /** The window and the bounds in it of what shows [what] (as `tap` finds it): a Compose node's row is its parent. */
    private fun spot(what: String): Triple<View, RectF, RectF>? {
        for (root in roots().reversed()) {
            fun RectF(b: androidx.compose.ui.geometry.Rect) = RectF(b.left, b.top, b.right, b.bottom)
            composeNodes(root).filter { it.label().isNotBlank() }.let { all ->
                all.firstOrNull { it.label().equals(what, true) } ?: all.firstOrNull { it.label().contains(what, true) }
            }?.let { return Triple(root, RectF(it.boundsInWindow), RectF((it.parent ?: it).boundsInWindow)) }
            views(root).firstOrNull { idName(it) == what || it is TextView && it.text.contains(what, true) }?.let { v ->
                val bounds = bounds(v)
                return Triple(root, bounds, bounds)
            }
        }
        return null
    }

    /** A finger swipes [way] (up shows what lies below, left what lies to the right) across [what], or the screen's middle. */
    private fun swipe(way: String, what: String): String {
        val (dx, dy) = when (way) {
            "up" -> 0f to -1f; "down" -> 0f to 1f; "left" -> -1f to 0f; "right" -> 1f to 0f
            else -> return "swipe up|down|left|right [TEXT]"
        }
        val root = roots().lastOrNull() ?: return "no window"
        val (window, at) = if (what.isEmpty()) root to RectF(0f, 0f, root.width.toFloat(), root.height.toFloat())
            else spot(what)?.let { it.first to it.second } ?: return "nothing shows '$what'"
        // A fast stroke over two fifths of the window: a list flings on, a pager turns a page.
        val length = 0.4f * if (dx != 0f) window.width else window.height
        val from = PointF((at.centerX() - dx * length / 2).coerceIn(1f, window.width - 1f), (at.centerY() - dy * length / 2).coerceIn(1f, window.height - 1f))
        finger(window, (0..10).map { PointF(from.x + dx * length * it / 10, from.y + dy * length * it / 10) }, 10)
        return "swiped $way"
    }

    /** A finger drags [what]'s row by its handle (between its text and the row's end) onto [onto]'s row. */
    private fun drag(what: String, onto: String): String {
        val (window, text, row) = spot(what) ?: return "nothing shows '$what'"
        val target = spot(onto)?.second ?: return "nothing shows '$onto'"
        val x = (text.right + row.right) / 2
        val path = (0..30).map { PointF(x, text.centerY() + (target.centerY() - text.centerY()) * it / 30) }
        finger(window, listOf(path.first()) + path + List(10) { path.last() }, 30)
        return "dragged $what onto $onto"
    }

    /** A finger's stroke on [window] along [path] (window coordinates), a point each [stepMillis] of app time. */
    private fun finger(window: View, path: List<PointF>, stepMillis: Long) {
        val looper = shadowOf(Looper.getMainLooper())
        val down = SystemClock.uptimeMillis()
        path.forEachIndexed { i, p ->
            val action = when (i) { 0 -> MotionEvent.ACTION_DOWN; path.size - 1 -> MotionEvent.ACTION_UP; else -> MotionEvent.ACTION_MOVE }
            val event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, p.x, p.y, 0)
            event.source = InputDevice.SOURCE_TOUCHSCREEN
            window.dispatchTouchEvent(event)
            event.recycle()
            looper.idleFor(Duration.ofMillis(stepMillis))
        }
    }

    private fun back() {
        val root = roots().lastOrNull()
        val activity = top()
        if (root != null && root !== activity?.window?.decorView) {
            root.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
            root.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))
        } else if (activity is ComponentActivity) {
            activity.onBackPressedDispatcher.onBackPressed()
        } else {
            @Suppress("DEPRECATION") activity?.onBackPressed()
        }
    }

    private fun shot(path: String): File {
        val roots = roots()
        val screen = roots.first()
        val bitmap = Bitmap.createBitmap(screen.width, screen.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        canvas.drawColor(Color.WHITE)
        for (root in roots) {
            canvas.save()
            if (root !== screen) {
                canvas.drawColor(0x66000000)
                canvas.translate((screen.width - root.width) / 2f, (screen.height - root.height) / 2f)
            }
            root.draw(canvas)
            canvas.restore()
        }
        val out = File(path).absoluteFile
        out.parentFile?.mkdirs()
        out.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return out
    }

    companion object {
        /** The start's onboarding as the README gives it: each agreement's text read and closed, then the config's download. */
        val onboarding = """
            tap Avanti
            tap End
            tap Leggi e accetta Termini e Condizioni di utilizzo per accedere e utilizzare l’App TIM Modem.
            tap Chiudi
            tap Leggi l’informativa Privacy per conoscere le modalità di gestione dei tuoi dati personali.
            tap Chiudi
            wait 3000
        """.trimIndent() + "\n"

        /** After the onboarding, the README's business sign-in: the login error's OK, the permissions, Settings' Login, no fingerprint. */
        val businessLogin = onboarding + """
            tap OK
            allow
            tap action_settings
            tap Login
            tap Login Acme Pro
            tap [Username]
            type mario.rossi
            tap [Password]
            type password
            tap ACCEDI
            tap Non ora
        """.trimIndent() + "\n"

        /** Robolectric's offline settings (as in the pom's surefire argLine), from the class path. */
        private fun robolectricDefaults() {
            val androidAll = System.getProperty("java.class.path").split(File.pathSeparator)
                .firstOrNull { File(it).name.startsWith("android-all-") } ?: return
            System.getProperties().putIfAbsent("robolectric.offline", "true")
            System.getProperties().putIfAbsent("robolectric.usePreinstrumentedJars", "false")
            System.getProperties().putIfAbsent("robolectric.dependency.dir", File(androidAll).parent)
        }

        /**
         * The stand-ins on loopback, and the settings that point the app at them: the back end (config
         * host, gateways, ESPLAT, monitoring) and a modem of the vendor named by -Dapp.modem (Fritzbox).
         */
        // Run inside the sandbox, as in the tests (the stand-ins use classes that android-all gives).
        /** The back end of the last start. */
        lateinit var backEnd: BackEndStandIn

        private var modem: ModemStandIn? = null
        private val librariesStarted = HashSet<String>()

        private fun standIns() {
            // The tests' back end: the screens of an earlier test's app stay subscribed to the app's static stores
            // and ask their own back end, so every test (and the start) runs on one.
            backEnd = StandIn.server
            val url = backEnd.baseUrl
            // The config that the app ships (assets/config/config.xml) names placeholder hosts, and the gateway
            // clients are built once from it, before the download: the back end's config stands for it.
            StandIn.pointAppAt(backEnd, signedIn = false)
            // A new process has one graph, this start's Application's: the delegate (a static) still forwards to an earlier start's.
            StandIn.useThisTestsGraph()
            // An address of odd length, whose USB share's list jfileserver reads right (UsbShare).
            // The same address on each start: an earlier start's modem (a test's) gives it up.
            modem?.close()
            val modem = ModemStandIn(Vendor.valueOf(System.getProperty("app.modem", "Fritzbox")), address = "127.44.44.5")
            Companion.modem = modem
            // The FRITZ!Box (and the Sagemcom) is provisioned for the back end's first line, the line that the login selects.
            modem.state.computeIfPresent("DeviceInfo:1#NewProvisioningCode") { _, _ -> "001-001-" + backEnd.lines.first().lineNumber }
            modem.state.computeIfPresent("Device.DeviceInfo.ProvisioningCode") { _, _ -> "001-001-" + backEnd.lines.first().lineNumber }
            // What the platform's analytics measured of the modem's hosts on that line (traffic, score, uptime): the Wi-Fi diagnosis's traffic row lists them.
            backEnd.connectedDevices[backEnd.lines.first().lineNumber] = modem.state.keys.filter { it.startsWith("host/") && it.endsWith("#MACAddress") }.sorted()
                .mapIndexed { i, key -> mapOf("MAC" to modem.state[key]!!, "Hostname" to modem.state[key.replace("#MACAddress", "#HostName")].orEmpty(),
                    "Traffic" to "${(i + 1) * 1572864}", "Score" to "${8 - i}", "Uptime" to "${(i + 1) * 3600}") }
            // The platform manages an H388X's or a Sagemcom's networks on that line (on/off, name, key: a Wi-Fi backup of the line saves them, a restore writes them back).
            modem.vendor.protocol.platformWifi(modem)?.let { backEnd.modemConfigurations[backEnd.lines.first().lineNumber.padStart(12, '0')] = it }
            // The platform reads the second line's modem too (off the modem's Wi-Fi): a user reads both lines and switches.
            backEnd.platformModems[backEnd.lines[1].lineNumber] = backend.PlatformModem("AGGPON", "Sagemcom", "SGM0000003", "1.0")
            // -Dapp.fault=MESSAGE: the first line has a fault now (the back end's multipleFaults reports it with that message).
            System.getProperty("app.fault")?.let { backEnd.faults[backEnd.lines.first().lineNumber] = it }
            modem.start().pointAppHere().shareUsb(mapOf("Documenti/leggimi.txt" to "Il disco USB del modem"))
            println("stand-ins: back end $url, modem ${modem.vendor} at ${modem.address}")
        }

        @JvmStatic
        fun main(args: Array<String>) {
            robolectricDefaults()
            // The system's part for bound services (the Wi-Fi test's): each is created and bound with the app's intent.
            System.getProperties().putIfAbsent("robolectric.bindRealServices", "true")
            val result = JUnitCore.runClasses(AppRunner::class.java)
            result.failures.forEach { System.err.println(it.trace) }
            exitProcess(if (result.wasSuccessful()) 0 else 1)
        }
    }
}
