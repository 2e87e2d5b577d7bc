package it.ixdevex.centoottantasette

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.Looper
import android.view.KeyEvent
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
import standin.ModemStandIn
import standin.Vendor

/**
 * The start (README, "Start"): runs the app under Robolectric from the manifest's launcher activity and
 * lets a person drive it from standard input, with the stand-ins (stubs/server) running on loopback.
 * It does the host's part and no more: it launches the
 * activities that the app starts (and hands results back), finishes those that the app finishes, and
 * turns the commands below into taps, keys and text on the windows on screen.
 *
 *   tap TEXT|ID     click the view or Compose node showing TEXT (or with view id ID)
 *   type TEXT       type TEXT into the focused field
 *   back            press Back
 *   wait [MS]       let the app run (default 2000 ms)
 *   texts           print the texts (and clickable ids) on screen
 *   network wifi|mobile  put the phone on the modem's Wi-Fi (as at the start) or on mobile data
 *   shot [FILE]     save a PNG of the screen (default target/screen-N.png)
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

    @Test
    fun run() {
        drive(System.`in`.bufferedReader())
    }

    /** Starts the app from its launcher, runs the commands of [input], and gives the top activity at their end. */
    fun drive(input: java.io.BufferedReader): Class<*>? {
        // Frames wait for the clock (as on a device), so an endless animation doesn't hold the looper's idle.
        ShadowChoreographer.setPaused(true)
        if (System.getProperty("app.log") != null) ShadowLog.stream = System.err
        standIns()
        // The system's part at the process start: it creates the manifest's content providers (the app's context holder).
        app.packageManager.getPackageInfo(app.packageName, android.content.pm.PackageManager.GET_PROVIDERS).providers?.forEach { Robolectric.setupContentProvider(Class.forName(it.name).asSubclass(android.content.ContentProvider::class.java)) }
        shadowOf(app.packageManager).setSystemFeature(android.content.pm.PackageManager.FEATURE_WEBVIEW, true) // a phone's WebView
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)
            ?: error("no LAUNCHER activity in the manifest")
        launch(intent)
        settle(2000)
        println("ready: ${top()?.javaClass?.name}; commands: tap, type, back, allow, wait, texts, network, shot, quit")
        while (true) {
            print("> "); System.out.flush()
            val line = input.readLine()?.trim() ?: break
            if (line.isEmpty()) continue
            val cmd = line.substringBefore(' ')
            val arg = line.substringAfter(' ', "").trim()
            try {
                when (cmd) {
                    "tap" -> println(if (tap(arg)) "tapped $arg" else "nothing shows '$arg'")
                    "type" -> println(if (type(arg)) "typed" else "no focused field")
                    "back" -> back()
                    "allow" -> allow()
                    "wait" -> settle(arg.toLongOrNull() ?: 2000)
                    "texts" -> texts().forEach { println("  $it") }
                    "network" -> { transport = if (arg == "mobile") NetworkCapabilities.TRANSPORT_CELLULAR else NetworkCapabilities.TRANSPORT_WIFI; toldWifi.clear() }
                    "shot" -> println("saved ${shot(arg.ifEmpty { "target/screen-${++shots}.png" })}")
                    "quit" -> break
                    else -> println("unknown command: $cmd")
                }
                if (cmd != "wait" && cmd != "texts" && cmd != "shot") settle(1000)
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
        }
        // What the display does: the windows draw (Compose lays out what changed when it draws).
        roots().forEach { it.draw(Canvas(Bitmap.createBitmap(it.width.coerceAtLeast(1), it.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888))) }
    }

    /** The user allows the permissions that the app asked for last: the system grants them and tells the activity. */
    private fun allow() {
        val activity = top() ?: return
        shadowOf(app).grantPermissions(*asked)
        activity.onRequestPermissionsResult(shadowOf(activity).lastRequestedPermission?.requestCode ?: 0, asked, IntArray(asked.size))
        println("allowed ${asked.joinToString()}")
        asked = emptyArray()
    }

    private val toldWifi = HashSet<Any>()
    private var transport = NetworkCapabilities.TRANSPORT_WIFI // the active network's (command `network`)

    /** What the system does: start the activities asked for, close the finished ones. */
    private fun host() {
        // The phone is on the modem's Wi-Fi (or on mobile data: `network`): the active network has that transport,
        // and each network callback that the app registers (for Wi-Fi) is told so.
        val cm = app.getSystemService(ConnectivityManager::class.java)
        val wifi = ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addTransportType(transport) }
        if (toldWifi.add(cm)) {
            shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, wifi)
            // Its Wi-Fi took its address from the modem's DHCP, so the DHCP gateway is the modem.
            shadowOf(app.getSystemService(android.net.wifi.WifiManager::class.java)).setDhcpInfo(android.net.DhcpInfo().apply {
                gateway = java.nio.ByteBuffer.wrap(java.net.InetAddress.getByName(System.getProperty("modem.address")).address).order(java.nio.ByteOrder.LITTLE_ENDIAN).int })
        }
        shadowOf(cm).networkCallbacks.filter { toldWifi.add(it) }.forEach { callback ->
            if (transport != NetworkCapabilities.TRANSPORT_WIFI) return@forEach callback.onLost(cm.activeNetwork!!)
            callback.onAvailable(cm.activeNetwork!!)
            callback.onCapabilitiesChanged(cm.activeNetwork!!, wifi)
            callback.onLinkPropertiesChanged(cm.activeNetwork!!, android.net.LinkProperties()) // no gateway: modem.address
        }
        while (true) {
            val next = shadowOf(app).nextStartedActivity ?: break
            val info = app.packageManager.resolveActivity(next, 0)?.activityInfo
            val name = next.component?.className ?: info?.name
            if (next.action == "android.content.pm.action.REQUEST_PERMISSIONS") {
                asked = next.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES")?.map { it }.orEmpty().toTypedArray()
                println("(the system asks the user for ${asked.joinToString()}: allow answers)")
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
            done.pause().stop().destroy()
            stack.lastOrNull()?.let { (parent, _) ->
                shadowOf(parent.get()).receiveResult(request, child.resultCode, result)
                parent.restart().resume()
            }
            println("(finished ${done.get().javaClass.simpleName}; now ${top()?.javaClass?.simpleName})")
        }
    }

    private fun launch(intent: Intent) {
        stack.lastOrNull()?.first?.pause()?.stop()
        @Suppress("UNCHECKED_CAST")
        val cls = runCatching { Class.forName(intent.component!!.className) }.getOrElse {
            error("${intent.component!!.className} is not in the build (README, Out of the build)")
        } as Class<out Activity>
        stack += Robolectric.buildActivity(cls, intent).setup() to intent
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

    private fun tap(what: String): Boolean {
        for (root in roots().reversed()) {
            val node = composeNodes(root).filter { it.label().isNotBlank() }.let { all ->
                all.firstOrNull { it.label().equals(what, true) } ?: all.firstOrNull { it.label().contains(what, true) }
            }
            if (node != null) {
                var n: SemanticsNode? = node
                while (n != null) {
                    n.config.getOrNull(SemanticsActions.OnClick)?.action?.let { it(); return true }
                    n = n.parent
                }
            }
            val all = views(root).toList()
            val view = all.firstOrNull { idName(it) == what }
                ?: all.firstOrNull { it is TextView && it.text.toString().equals(what, true) }
                ?: all.firstOrNull { it is TextView && it.text.contains(what, true) }
                ?: all.firstOrNull { it is TextView && it.hint?.toString().equals(what, true) }
                ?: all.firstOrNull { it.contentDescription?.toString().equals(what, true) }
            var v: View? = view
            while (v != null) {
                if (v.isClickable || v is EditText) {
                    if (v is EditText) v.requestFocus()
                    v.performClick()
                    return true
                }
                v = v.parent as? View
            }
        }
        return false
    }

    private fun type(text: String): Boolean {
        for (root in roots().reversed()) {
            (root.findFocus() as? EditText)?.let { it.append(text); return true }
            composeNodes(root).firstOrNull {
                it.config.getOrNull(SemanticsProperties.Focused) == true &&
                    it.config.getOrNull(SemanticsActions.SetText) != null
            }?.let { n ->
                val old = n.config.getOrNull(SemanticsProperties.EditableText)?.text ?: ""
                n.config[SemanticsActions.SetText].action?.invoke(AnnotatedString(old + text))
                return true
            }
        }
        return false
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

        private fun standIns() {
            // The tests' back end: the screens of an earlier test's app stay subscribed to the app's static stores
            // and ask their own back end, so every test (and the start) runs on one.
            backEnd = StandIn.server
            val url = backEnd.baseUrl
            // The config that the app ships (assets/config/config.xml) names placeholder hosts, and the gateway
            // clients are built once from it, before the download: the back end's config stands for it.
            StandIn.pointAppAt(backEnd, signedIn = false)
            // An address of odd length, whose USB share's list jfileserver reads right (UsbShare).
            val modem = ModemStandIn(Vendor.valueOf(System.getProperty("app.modem", "Fritzbox")), address = "127.44.44.5")
            // The FRITZ!Box (and the Sagemcom) is provisioned for the back end's first line, the line that the login selects.
            modem.state.computeIfPresent("DeviceInfo:1#NewProvisioningCode") { _, _ -> "001-001-" + backEnd.lines.first().lineNumber }
            modem.state.computeIfPresent("Device.DeviceInfo.ProvisioningCode") { _, _ -> "001-001-" + backEnd.lines.first().lineNumber }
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
