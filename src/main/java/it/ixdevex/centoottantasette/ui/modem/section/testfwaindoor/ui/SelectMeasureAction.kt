/*
 * Click action for a measure: marks it as selected, passes it with the whole list to ak.u_2.z0,
 * then sets the menu flag to true.
 */
package it.ixdevex.centoottantasette.ui.modem.section.testfwaindoor.ui

import androidx.compose.runtime.MutableState
import it.ixdevex.centoottantasette.model.modem.CoverageFwaMeasure

public class SelectMeasureAction(val measure: CoverageFwaMeasure, val measureList: List<CoverageFwaMeasure>, val selectedMeasure: MutableState<CoverageFwaMeasure>, val menuMeasure: MutableState<Boolean>)
    : () -> Unit {

    override fun invoke() {
        selectedMeasure.value = measure
        ak.u_2.z0(this.measure, this.measureList)
        menuMeasure.value = true
    }
}
