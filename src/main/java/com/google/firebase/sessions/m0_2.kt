package com.google.firebase.sessions

/**
 * Captures [e] for the kind [c]. Kind 9 is the application module of TimModemApplication's graph:
 * it holds the application, which the graph's factories read from [e].
 */
class m0_2(@JvmField val e: Any?, @JvmField val c: Int)
