/*
 * Read-only line model in which every field is nullable except lineCli, lineValueImg, speedColor
 * and isInDefault.
 */
package it.ixdevex.centoottantasette.ui.wizard.testslowinternet

data class TestWizardLine(
    val lineCli: String,
    val lineValue: String?,
    val lineValueImg: Int,
    val lineTypeWarning: String?,
    val lineValueAlign: String?,
    val speed: String?,
    val speedColor: Int,
    val speedLineWarning: String?,
    val speedLineTypeWarning: String?,
    val isInDefault: Boolean
)
