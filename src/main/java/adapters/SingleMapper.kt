package adapters

/** The Rx mapper of the ip2cli result (kind 5): the same adapter as callbacks.TransformWrapper. */
typealias SingleMapper = callbacks.TransformWrapper
