package app.callbacks

// Shared callback whose behaviour is selected by kind
class CallbackAdapter(
    val target: Any,
    val kind: Int
) {
}
