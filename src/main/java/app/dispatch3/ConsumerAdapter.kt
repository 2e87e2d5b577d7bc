package app.dispatch3

/** The Rx consumer of the consents reload (kind 0) and HDM report (kind 3) results: the same adapter as callbacks.CallbackWrapper. */
typealias ConsumerAdapter = callbacks.CallbackWrapper
