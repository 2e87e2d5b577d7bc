package app.dispatch3

/** The Rx error consumer of the HDM report failure (kind 5): the same adapter as callbacks.CallbackWrapper. */
typealias ErrorConsumerAdapter = callbacks.CallbackWrapper
