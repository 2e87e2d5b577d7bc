package it.ixdevex.centoottantasette.utils

/** The ping program that the ping tests run: the system property `app.ping`, the phone's own by default. */
object PingProgram {
    val path: String get() = System.getProperty("app.ping") ?: "/system/bin/ping"
}
