package app.dispatch3

/** The Rx mapper of the push registration result (kind 7): the same adapter as callbacks.TransformWrapper. */
typealias FunctionWrapper = callbacks.TransformWrapper
