// Stand-in of Adobe Experience Platform Mobile's MobileCore (not served by the registry). The real SDK
// sends the events to the analytics servers; this one keeps them, and posts each as JSON to the URL in
// the system property "app.analyticsUrl" when it is set (the back-end stand-in in runs and tests).
package com.adobe.marketing.mobile

import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executors

object MobileCore {
    @JvmField
    val dispatched = CopyOnWriteArrayList<Event>()

    private val sender = Executors.newSingleThreadExecutor { r -> Thread(r, "analytics").apply { isDaemon = true } }

    /** The application, the log level, the registered extensions and the app id, as set. */
    @JvmStatic
    var application: android.app.Application? = null
        private set

    @JvmStatic
    var logLevel: LoggingMode = LoggingMode.ERROR
        private set

    @JvmField
    val extensions = CopyOnWriteArrayList<Class<*>>()

    @JvmStatic
    var appId: String? = null
        private set

    @JvmStatic
    fun setApplication(app: android.app.Application) {
        application = app
    }

    @JvmStatic
    fun setLogLevel(mode: LoggingMode) {
        logLevel = mode
    }

    /** Registers the extensions, then calls back (with no value) as the SDK does once they are ready. */
    @JvmStatic
    fun registerExtensions(extensionClasses: List<Class<*>>, completionCallback: AdobeCallback<*>?) {
        extensions.addAllAbsent(extensionClasses)
        @Suppress("UNCHECKED_CAST")
        (completionCallback as AdobeCallback<Any?>?)?.call(null)
    }

    @JvmStatic
    fun configureWithAppID(id: String?) {
        appId = id
    }

    @JvmStatic
    fun dispatchEvent(event: Event) {
        dispatched.add(event)
        val url = System.getProperty("app.analyticsUrl") ?: return
        sender.execute {
            runCatching {
                val body = com.google.gson.Gson().toJson(mapOf("name" to event.name, "type" to event.type,
                    "source" to event.source, "data" to event.eventData))
                (URL(url).openConnection() as HttpURLConnection).run {
                    requestMethod = "POST"
                    doOutput = true
                    setRequestProperty("Content-Type", "application/json")
                    outputStream.use { it.write(body.toByteArray()) }
                    responseCode
                    disconnect()
                }
            }
        }
    }
}
