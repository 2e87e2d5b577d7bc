package it.ixdevex.centoottantasette.ui.wizard.coverage

/** The coverage screen's scanned-rooms list: a room renamed or chosen, by its name and position. */
interface TypeListStateContract {
    fun onItemUpdatedName(key: String, position: Int)

    fun onItemSelected(key: String, position: Int)
}

/** The coverage screen's dialogs: the error and warning closed, the measurement asked again. */
interface UIStateContract {
    fun onErrorCloseClicked()

    fun onWarningCloseClicked()

    fun onMeasurementRepeatClicked()
}
