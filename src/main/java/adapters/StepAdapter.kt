package adapters

/** The Rx filter step over a Kotlin function: the same adapter as callbacks.CallbackWrapper. */
typealias StepAdapter = callbacks.CallbackWrapper
