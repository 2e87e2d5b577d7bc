/*
 * Fetches the repeater's page over HTTPS and wraps the outcome in a Result. On success it stores
 * the text after "Release " in softwareVersion and marks the repeater discovered. On failure it
 * only logs and leaves the repeater unchanged.
 */
package app.repeater.fetch

import it.ixdevex.centoottantasette.repeater.task.RepeaterTask
import it.ixdevex.centoottantasette.server.response.modem.model.RepeaterDevice
import it.ixdevex.centoottantasette.utils.Result2 as Result
import logging.Logger
import org.jsoup.Connection
import org.jsoup.Jsoup

/**
 * Reads the repeater's software version from the page served at [baseUrl].
 */
class FirmwareVersionTask(repeater: RepeaterDevice) : RepeaterTask(repeater) {

    private val baseUrl = "https://${repeater.ip}/"

    override fun execute() {
        val response = try {
            Result.Success(
                Jsoup.connect(baseUrl)
                    .method(Connection.Method.GET)
                    .get()
                    .html()
            )
        } catch (e: Exception) {
            Result.Failure(e)
        }

        when (response) {
            is Result.Failure -> {
                Logger.e("Failed to get response on $baseUrl")
                return
            }

            is Result.Success -> {
                with(response.value ?: "") {
                    // The lazy match stops at the first '<', so "Release 1.2.3</b>" yields
                    // "1.2.3". When there is no match, an empty string is stored, and the repeater
                    // is still marked discovered.
                    repeater.softwareVersion = Regex("(?<=Release ).+?(?=<)").find(this)?.value ?: ""
                    repeater.isAlreadyDiscovered = true
                }
            }
        }
    }
}
