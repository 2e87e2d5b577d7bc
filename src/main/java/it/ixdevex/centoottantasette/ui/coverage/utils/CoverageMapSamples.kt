package it.ixdevex.centoottantasette.ui.coverage.utils

import androidx.annotation.StringRes
import it.ixdevex.centoottantasette.R

/** The sources that the create screen's import popup offers for a map, each with its label. */
enum class CoverageMapSamples(@StringRes val title: Int) {
    /** A map shared earlier as a file of the app, picked from the device. */
    TIM_MODEM_FILE(R.string.coverage_map_import_sample_file)
}
