package adapters

/** The Rx item consumer over a Kotlin function: the same adapter as callbacks.CallbackWrapper. */
typealias NextCallback = callbacks.CallbackWrapper
