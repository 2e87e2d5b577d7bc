package com.google.firebase.sessions

/**
 * Captures [captured] for the kind [kind]. Kind 9 is the application module of TimModemApplication's graph:
 * it holds the application, which the graph's factories read from [captured].
 */
class ApplicationModule(@JvmField val captured: Any?, @JvmField val kind: Int)
