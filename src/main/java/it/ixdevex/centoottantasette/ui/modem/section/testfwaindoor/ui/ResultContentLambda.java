/*
 * Wraps ListOfRoomsResultKt.CameraCard as a Compose content callback. The constructor captures the
 * eleven values the card needs, and each invoke passes them in the same order together with the
 * composer and flags derived from a fixed constant.
 */
package it.ixdevex.centoottantasette.ui.modem.section.testfwaindoor.ui;

import androidx.compose.runtime.RecomposeScopeImplKt;

import it.ixdevex.centoottantasette.utils.Utils;

import java.util.List;

public final class ResultContentLambda implements kotlin.jvm.functions.Function2 {
    public final String $title;
    public final String $description;
    public final String $buttonLabel;
    public final String $hint;
    public final String $statusText;
    public final Utils.ResultStatus $status;
    public final int $strengthFilterId;
    public final Utils.NetworkTypeForSignalStrength $networkType;
    public final boolean $isRunning;
    public final kotlin.jvm.functions.Function0 $onClick;
    public final List $results;

    /**
     * The values are final and captured once, so to show a new title, status or result list the
     * caller must build a new instance.
     */
    public ResultContentLambda(String title, String description, String buttonLabel, String hint, String statusText, Utils.ResultStatus resultStatus, int strengthFilterId, Utils.NetworkTypeForSignalStrength networkType, boolean isRunning, kotlin.jvm.functions.Function0 onClick, List results, int i) {
        this.$title = title;
        this.$description = description;
        this.$buttonLabel = buttonLabel;
        this.$hint = hint;
        this.$statusText = statusText;
        this.$status = resultStatus;
        this.$strengthFilterId = strengthFilterId;
        this.$networkType = networkType;
        this.$isRunning = isRunning;
        this.$onClick = onClick;
        this.$results = results;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
        ((Integer) obj2).getClass();
        int changedInstance = RecomposeScopeImplKt.updateChangedFlags(100663297);
        // The field order matches the CameraCard argument order. Adding a card parameter therefore
        // means adding a field, a constructor argument and an edit to this call.
        ListOfRoomsResultKt.CameraCard(this.$title, this.$description, this.$buttonLabel, this.$hint, this.$statusText, this.$status, this.$strengthFilterId, this.$networkType, this.$isRunning, this.$onClick, this.$results, composer, changedInstance);
        return kotlin.Unit.INSTANCE;
    }
}
