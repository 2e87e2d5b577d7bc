package app.dispatch3

/** The Rx map step over a Kotlin function: the same adapter as callbacks.TransformWrapper. */
typealias WrappedFunction = callbacks.TransformWrapper
