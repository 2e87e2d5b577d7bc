/*
 * Captures the thirteen inputs of the FWA antenna content. On invoke it forwards them unchanged to
 * ModemFwaSectionKt.FwaAntennaContent, followed by the Composer from the first argument and the
 * flags from updateChangedFlags(1). The second invoke argument is never read. All fields are final
 * and set only in the constructor, so one instance always replays the same inputs, and different
 * inputs need a new instance.
 */
package it.ixdevex.centoottantasette.ui.modem.section;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import linestatus.LineStatusHeader;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function0;

import kotlin.Unit;

public final class ModemSectionPopupContent implements Function2 {
    public final boolean content;
    public final LineStatusHeader $header;
    /**
     * $listItems holds a single ModemSectionState.ModemInfo, not a list, and is passed second.
     */
    public final ModemSectionState.ModemInfo $listItems;
    public final FwaLoadingState loadingState;
    public final ShowAntennaFwaErrorState message;
    public final Modifier $modifier;
    public final Function0 onCancel;
    public final Function0 $onConfirm;
    public final Function0 $onDismiss;
    public final Function0 onPopupAction;
    public final FwaShowPopupType $popupType;
    public final Function0 $retrievePlan;
    public final String popupText;

    /**
     * The trailing int is not stored. The boolean z becomes content and is passed seventh. Several
     * parameters share the Function0 type, so swapping two of them still compiles but wires
     * the wrong action.
     */
    public ModemSectionPopupContent(Modifier modifier, ModemSectionState.ModemInfo modemInfo, LineStatusHeader lineStatusHeader, FwaLoadingState fwaLoadingState, ShowAntennaFwaErrorState showAntennaFwaErrorState, Function0 zeroArgAction, boolean z, Function0 zeroArgAction2, Function0 zeroArgAction3, Function0 zeroArgAction4, String str, FwaShowPopupType fwaShowPopupType, Function0 zeroArgAction5, int i) {
        this.$modifier = modifier;
        this.$listItems = modemInfo;
        this.$header = lineStatusHeader;
        this.loadingState = fwaLoadingState;
        // The error state lands in the field named message and goes fifth to FwaAntennaContent.
        this.message = showAntennaFwaErrorState;
        this.$onDismiss = zeroArgAction;
        this.content = z;
        this.$onConfirm = zeroArgAction2;
        this.onCancel = zeroArgAction3;
        this.$retrievePlan = zeroArgAction4;
        this.popupText = str;
        this.$popupType = fwaShowPopupType;
        this.onPopupAction = zeroArgAction5;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The argument order here mirrors the constructor's parameter order. Adding or moving a
        // parameter of FwaAntennaContent means changing the constructor, the field assignments and
        // this call together.
        ModemFwaSectionKt.FwaAntennaContent(this.$modifier, this.$listItems, this.$header, this.loadingState, this.message, this.$onDismiss, this.content, this.$onConfirm, this.onCancel, this.$retrievePlan, this.popupText, this.$popupType, this.onPopupAction, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(1));
        return Unit.INSTANCE;
    }
}
