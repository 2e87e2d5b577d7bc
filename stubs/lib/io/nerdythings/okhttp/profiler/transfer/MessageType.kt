// Stand-in for the okhttp-profiler library (io.nerdythings, not served by the registry): the kinds of
// entry that a profiled HTTP exchange is logged as. Own code written from the app's callers.
package io.nerdythings.okhttp.profiler.transfer

enum class MessageType(val tag: String) {
    REQUEST_URL("RQU"),
    REQUEST_TIME("RQT"),
    REQUEST_METHOD("RQM"),
    REQUEST_HEADER("RQH"),
    REQUEST_BODY("RQB"),
    RESPONSE_STATUS("RSS"),
    RESPONSE_HEADER("RSH"),
    RESPONSE_BODY("RSB"),
    RESPONSE_TIME("RST"),
    RESPONSE_ERROR("REE"),
    RESPONSE_END("RSD"),
}
