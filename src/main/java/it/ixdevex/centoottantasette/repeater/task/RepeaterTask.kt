/*
 * Base for a task run against one RepeaterDevice; subclasses implement execute, which may throw
 * the nested AuthException or a JSONException.
 */
package it.ixdevex.centoottantasette.repeater.task

import it.ixdevex.centoottantasette.server.response.modem.model.RepeaterDevice
import org.json.JSONException

abstract class RepeaterTask(
    @JvmField val repeater: RepeaterDevice
) {
    @Throws(AuthException::class, JSONException::class)
    abstract fun execute()

    class AuthException : Exception()
}
