package it.ixdevex.centoottantasette.extensions

// No-op callback used when an alert needs no action.
internal object ShowAlertEmptyAction : (String, Any?) -> Unit {
    override fun invoke(key: String, value: Any?) {
    }
}
