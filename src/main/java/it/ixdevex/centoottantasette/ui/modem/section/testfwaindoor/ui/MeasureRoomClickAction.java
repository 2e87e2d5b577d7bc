/*
 * Confirms the room of a pending measure: invoke hands the room of the CoverageFwaMeasure held in
 * $measureState to $onRoomSelected, then hides the dialog and clears the pending measure.
 */
package it.ixdevex.centoottantasette.ui.modem.section.testfwaindoor.ui;

import androidx.compose.runtime.MutableState;

import it.ixdevex.centoottantasette.model.modem.CoverageFwaMeasure;

public final class MeasureRoomClickAction implements kotlin.jvm.functions.Function0 {
    public final MutableState $measureState;
    public final kotlin.jvm.functions.Function1 $onRoomSelected;
    public final MutableState $dialogVisible;

    /**
     * The constructor takes the dialog state before the callback, unlike the field order.
     */
    public MeasureRoomClickAction(MutableState measureState, MutableState dialogVisible, kotlin.jvm.functions.Function1 onRoomSelected) {
        this.$measureState = measureState;
        this.$onRoomSelected = onRoomSelected;
        this.$dialogVisible = dialogVisible;
    }

    @Override
    public final Object invoke() {
        CoverageFwaMeasure coverageFwaMeasurePendingMeasure = (CoverageFwaMeasure) this.$measureState.getValue();
        if (coverageFwaMeasurePendingMeasure != null) {
            this.$onRoomSelected.invoke(coverageFwaMeasurePendingMeasure.getRoom());
        }
        // This reset runs even when no measure was pending, so the dialog always closes. The
        // measure was read above because it is cleared next.
        this.$dialogVisible.setValue(Boolean.FALSE);
        this.$measureState.setValue(null);
        return kotlin.Unit.INSTANCE;
    }
}
