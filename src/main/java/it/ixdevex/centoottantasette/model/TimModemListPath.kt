/*
 * Names list paths, each with its string path; PLANIMETRIA is the only constant.
 */
package it.ixdevex.centoottantasette.model

enum class TimModemListPath(val path: String) {
    PLANIMETRIA("planimetria");
}
