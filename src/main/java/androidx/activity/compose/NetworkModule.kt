package androidx.activity.compose

/** The network module of TimModemApplication's graph; its factories take it and hold no state of it. */
class NetworkModule
