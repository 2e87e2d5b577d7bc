package foreground

/** Whether one of the app's activities is in the foreground, as the base activities report it. */
object Foreground {
    @Volatile
    var isActive: Boolean = false
        private set

    fun setActive(active: Boolean) {
        isActive = active
    }
}
