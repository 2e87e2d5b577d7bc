/*
 * Decides what a tap on the start-measure control does by checking conditions in a fixed order and
 * acting on the first that matches. If the screen dialog is not shown, it calls its onDismiss. If
 * measures already exist, it opens the room dialog. Otherwise it checks GPS and then the
 * phone-state and fine-location permissions. Its only effects are that callback,
 * Utils.openLocationSettings, and the three MutableState flags it sets to true, never more than
 * one per call.
 */
package it.ixdevex.centoottantasette.ui.modem.section.testfwaindoor.ui;

import android.content.Context;
import android.location.LocationManager;

import androidx.compose.runtime.MutableState;

import app.helpers.AppLauncher;
import app.helpers.DataUtils;
import it.ixdevex.centoottantasette.model.modem.CoverageFwaMeasure;
import it.ixdevex.centoottantasette.ui.modem.section.testfwaindoor.TestFwaIndoorViewModel;
import it.ixdevex.centoottantasette.utils.Utils;

import java.util.ArrayList;

public final class MeasureStartAction implements kotlin.jvm.functions.Function0 {
    public final androidx.fragment.app.o_2 $activity;
    public final Context $context;
    public final LocationManager $locationManager;
    public final MutableState $showPermissionRationale;
    public final MutableState $showPermissionRequest;
    public final MutableState $showRoomDialog;
    public final ArrayList<CoverageFwaMeasure> $measures;
    public final TestFwaIndoorViewModel.ScreenState $viewModel;

    /**
     * Arguments must follow this order. The three MutableState parameters share one type, so
     * swapping them compiles but sets the wrong flag.
     */
    public MeasureStartAction(TestFwaIndoorViewModel.ScreenState screenState, ArrayList<CoverageFwaMeasure> measures, LocationManager locationManager, androidx.fragment.app.o_2 activity, Context context, MutableState showRoomDialog, MutableState showPermissionRationale, MutableState showPermissionRequest) {
        this.$viewModel = screenState;
        this.$measures = measures;
        this.$locationManager = locationManager;
        this.$activity = activity;
        this.$context = context;
        this.$showRoomDialog = showRoomDialog;
        this.$showPermissionRationale = showPermissionRationale;
        this.$showPermissionRequest = showPermissionRequest;
    }

    @Override
    public final Object invoke() {
        Boolean obj;
        TestFwaIndoorViewModel.ScreenState screenState = this.$viewModel;
        if (!screenState.dialogState.shown) {
            screenState.dialogState.onDismiss.invoke();
        } else if (!this.$measures.isEmpty()) {
            this.$showRoomDialog.setValue(Boolean.TRUE);
        } else {
            LocationManager locationManager = this.$locationManager;
            if (locationManager != null) {
                // A null LocationManager leaves obj null, which is handed to DataUtils.orFalse in
                // the same way as a provider result.
                obj = Boolean.valueOf(locationManager.isProviderEnabled("gps"));
            } else {
                obj = null;
            }
            // With GPS off the user is sent to the location settings first
            if (!DataUtils.orFalse(obj) && this.$activity != null) {
                Utils.openLocationSettings(this.$activity);
            } else if (this.$viewModel.dialogState.permission.phoneStateGranted && this.$viewModel.dialogState.permission.locationGranted) {
                String[] strArr = {"android.permission.READ_PHONE_STATE", "android.permission.ACCESS_FINE_LOCATION"};
                Context context = this.$context;
                // Permissions are checked again with AppLauncher.hasPermissions on the context; if
                // that returns false, nothing is set on this tap.
                if (AppLauncher.hasPermissions(context, strArr) && this.$viewModel.dialogState.permission.phoneStateGranted && this.$viewModel.dialogState.permission.locationGranted) {
                    this.$showPermissionRequest.setValue(Boolean.TRUE);
                }
            } else {
                // Reached when either permission flag in dialogState.permission is false. This
                // includes the case where GPS is off but the activity is null, since the settings
                // branch needs both.
                this.$showPermissionRationale.setValue(Boolean.TRUE);
            }
        }
        return kotlin.Unit.INSTANCE;
    }
}
