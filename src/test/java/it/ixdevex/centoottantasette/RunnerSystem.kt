package it.ixdevex.centoottantasette

import android.app.AlarmManager
import android.app.Application
import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ShortcutManager
import android.hardware.biometrics.BiometricManager
import android.net.Uri
import android.os.Bundle
import android.os.SystemClock
import app.api.StandIn
import app.dispatch2.DataState
import app.dispatch2.ModemStateStore
import it.ixdevex.centoottantasette.data.session.Session
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBiometricPrompt

/**
 * The start's system side (README, "Start"): what the phone does to the app from outside its screens. The
 * runner ([AppRunner]) hands it the commands below; [closeAll] ends every activity of the app, [launch]
 * starts an activity as the system does.
 *
 *   restart            the process ends and the launcher starts the app again with its stored data
 *   finger ok|no       the fingerprint sensor's answer to the app's biometric prompt
 *   link URL           a link, as a browser sends it
 *   shortcut NAME      one of the launcher's app shortcuts (id or label)
 *   push KEY=VALUE...  a data message handed to the manifest's messaging service, as Firebase does
 *   notifications      the posted notifications; open N sends the content intent of the N-th
 *   boot               the phone restarts: alarms lost, the boot broadcast, then the launcher
 *   update N PHONE DUE the app installed over the older one, whose invoice alert list (invoice N) it takes over
 *   clock +MIN         the clock moves on MIN minutes: the alarms due by then go off
 */
class RunnerSystem(
    private val app: Application,
    private val closeAll: () -> Unit,
    private val launch: (Intent) -> Unit,
) {
    /** How far the clock was moved on (`clock`), in ms. */
    private var clockMoved = 0L

    init {
        // A phone with a fingerprint enrolled: the app may offer and ask for it.
        org.robolectric.shadow.api.Shadow.extract<org.robolectric.shadows.ShadowBiometricManager>(app.getSystemService(BiometricManager::class.java)).setCanAuthenticate(true)
    }

    fun run(cmd: String, arg: String) {
        when (cmd) {
            "restart" -> { closeAll(); dropMemory(); launcher() }
            "finger" -> finger(arg != "no")
            "link" -> outside(Intent(Intent.ACTION_VIEW, Uri.parse(arg)).addCategory(Intent.CATEGORY_BROWSABLE))
            "shortcut" -> shortcut(arg)
            "push" -> push(arg)
            "notifications" -> notifications().forEachIndexed { i, n ->
                println("  $i: ${n.extras.getCharSequence(Notification.EXTRA_TITLE)} | ${n.extras.getCharSequence(Notification.EXTRA_TEXT)}")
            }
            "open" -> open(arg.toIntOrNull() ?: 0)
            "boot" -> boot()
            "update" -> update(arg.split(" "))
            "clock" -> clock(arg.removePrefix("+").toLongOrNull() ?: 0)
        }
    }

    /** The launcher starts the app's launcher activity. */
    private fun launcher() =
        launch(app.packageManager.getLaunchIntentForPackage(app.packageName)!!.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))

    /**
     * A new process keeps only what the app stored (preferences, files, databases). Here the JVM stays: the
     * session's in-memory stores (ModemStateStore, Session) go back to empty, and the Application builds its
     * graph again (TimModemApplication.onCreate), whose singletons (tokens, repositories) read the stored data.
     */
    private fun dropMemory() {
        ModemStateStore::class.java.declaredFields.filter { DataState::class.java.isAssignableFrom(it.type) }
            .forEach { it.isAccessible = true; (it.get(ModemStateStore) as DataState<*>).release() }
        ModemStateStore.apply {
            cacheLoaded = false; initialized = false; lineLoaded = false; configLoaded = false; hintsLoaded = false
            wifiLoaded = false; checkupRunning = false; checkupDue = false; firstRun = true; lastCli = ""; cache.clear()
        }
        Session.apply {
            sessionActive = false; dataLoaded = false; refreshing = false; isBiometricHardwareAvailable = null
            biometricsRequired = false; onboarding = false; reauthentication = false; cli = ""
        }
        app.onCreate()
        StandIn.useThisTestsGraph()
        // The config that the app ships names placeholder hosts: the back end's stands for it, as at the start.
        StandIn.pointAppAt(AppRunner.backEnd, signedIn = false)
        println("(the app's process ended; the launcher starts it again)")
    }

    /** The sensor's answer to the prompt on screen: a recognised finger, or one not recognised. */
    private fun finger(recognised: Boolean) {
        if (ShadowBiometricPrompt.getCurrentPrompt() == null) return println("no fingerprint prompt shows")
        if (recognised) ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully()
        else ShadowBiometricPrompt.failCurrentSessionOnce()
        println("fingerprint ${if (recognised) "recognised" else "not recognised"}")
    }

    /** An intent from outside the app (a browser, the launcher, a notification): the system starts it. */
    private fun outside(intent: Intent) {
        if (app.packageManager.resolveActivity(intent, 0) == null) return println("no activity takes $intent")
        // A new task that clears the app's (the launcher's shortcuts): its activities end first.
        if (intent.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0) closeAll()
        app.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    /** The launcher starts a dynamic shortcut's intent with a new, cleared task, as ShortcutInfo documents. */
    private fun shortcut(name: String) {
        val all = app.getSystemService(ShortcutManager::class.java).dynamicShortcuts
        val shortcut = all.firstOrNull { it.id.equals(name, true) || it.shortLabel.toString().equals(name, true) }
            ?: return println("no shortcut '$name': ${all.joinToString { "${it.id} (${it.shortLabel})" }}")
        outside(Intent(shortcut.intent).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
    }

    /** Firebase hands a data message to the service that the manifest names for MESSAGING_EVENT. */
    private fun push(arg: String) {
        val event = Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.packageName)
        val info = app.packageManager.resolveService(event, 0)?.serviceInfo ?: return println("no messaging service")
        val data = Bundle().apply {
            Regex("""(\w+)=("[^"]*"|\S*)""").findAll(arg).forEach { putString(it.groupValues[1], it.groupValues[2].trim('"')) }
            putString("google.message_id", "runner-${SystemClock.uptimeMillis()}")
            putString("from", "fcm.example")
        }
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(info.name) as Class<out com.google.firebase.messaging.FirebaseMessagingService>
        val service = Robolectric.buildService(cls, event).create().get()
        // What the library's onStartCommand runs on its own thread with the message's intent (the GCM receive action).
        service.handleIntent(Intent("com.google.android.c2dm.intent.RECEIVE").putExtras(data))
        println("(push handed to ${cls.simpleName})")
    }

    private fun notifications(): List<Notification> =
        app.getSystemService(NotificationManager::class.java).activeNotifications.map { it.notification }

    /** The user opens a posted notification: its content intent is sent, and an auto-cancel one goes away. */
    private fun open(index: Int) {
        val manager = app.getSystemService(NotificationManager::class.java)
        val shown = manager.activeNotifications.getOrNull(index) ?: return println("no notification $index")
        if (shown.notification.flags and Notification.FLAG_AUTO_CANCEL != 0) manager.cancel(shown.tag, shown.id)
        shown.notification.contentIntent.send()
        println("(opened ${shown.notification.extras.getCharSequence(Notification.EXTRA_TITLE)})")
    }

    /** A reboot: the alarms that the system held are gone, the boot broadcast reaches the manifest's receivers. */
    private fun boot() {
        closeAll()
        val manager = app.getSystemService(AlarmManager::class.java)
        shadowOf(manager).scheduledAlarms.toList().forEach { it.operation?.let(manager::cancel) ?: manager.cancel(it.onAlarmListener) }
        dropMemory()
        app.sendBroadcast(Intent(Intent.ACTION_BOOT_COMPLETED).setPackage(app.packageName))
        shadowOf(android.os.Looper.getMainLooper()).idle()
        alarms()
        launcher()
    }

    /**
     * The app is installed over the older app, whose invoice alert list (alertInvoicesList.xml, under the key
     * that the app takes over) stays in its files: the update's broadcast reaches the manifest's receivers.
     */
    private fun update(invoice: List<String>) {
        it.ixdevex.centoottantasette.utils.AlertNotificationUtils.alertListStore.value.writeEncrypted("<invoices><conto><numeroFattura>" +
            "${invoice[0]}</numeroFattura><numeroTelefono>${invoice[1]}</numeroTelefono><dataScadenza>${invoice[2]}</dataScadenza></conto></invoices>", "alertInvoicesList.xml")
        app.sendBroadcast(Intent(Intent.ACTION_MY_PACKAGE_REPLACED).setPackage(app.packageName))
        shadowOf(android.os.Looper.getMainLooper()).idle()
        alarms()
    }

    private fun alarms() = shadowOf(app.getSystemService(AlarmManager::class.java)).scheduledAlarms.forEach {
        println("  alarm at ${java.util.Date(it.triggerAtMs)} for ${shadowOf(it.operation).savedIntent.component?.shortClassName}")
    }

    /** The clock moves on: AlarmManager delivers each alarm whose time has come, in their order. */
    private fun clock(minutes: Long) {
        clockMoved += minutes * 60_000
        val alarms = shadowOf(app.getSystemService(AlarmManager::class.java))
        val now = System.currentTimeMillis() + clockMoved
        val elapsed = SystemClock.elapsedRealtime() + clockMoved
        alarms.scheduledAlarms.sortedBy { it.triggerAtMs }.filter {
            it.triggerAtMs <= if (it.getType() == AlarmManager.RTC || it.getType() == AlarmManager.RTC_WAKEUP) now else elapsed
        }.forEach {
            println("(alarm of ${java.util.Date(it.triggerAtMs)} goes off)")
            alarms.fireAlarm(it)
        }
        println("clock at ${java.util.Date(now)}")
    }
}
