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
