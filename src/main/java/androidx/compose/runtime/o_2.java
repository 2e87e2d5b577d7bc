package androidx.compose.runtime;

import android.content.Context;
import android.content.Intent;

import collections.CollectionsKt___Collections;
import kotlin.Unit;
import app.tracking.LatencyTestTracking;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function0;
import it.ixdevex.centoottantasette.ui.coverage.view.ChessBoardView;
import it.ixdevex.centoottantasette.ui.home.HomeFragmentViewModel;
import it.ixdevex.centoottantasette.ui.lineselect.LineItem;
import it.ixdevex.centoottantasette.ui.modem.section.ModemFwaSectionKt;
import it.ixdevex.centoottantasette.ui.modem.section.devices.list.DevicesModemViewModel;
import it.ixdevex.centoottantasette.ui.modem.section.testInternetServices.TestInternetServicesActivity;
import it.ixdevex.centoottantasette.ui.modem.section.testInternetServices.TestInternetServicesViewModel;
import it.ixdevex.centoottantasette.ui.modem.section.testvelox.TestVeloxViewModel;
import it.ixdevex.centoottantasette.ui.wizard.coverage.WizardWifiCoverageViewModel;
import navigation.NavHandle;
import ui.settings.SettingsMenuViewModel;
import support.EventTracker;
import tracing.CompositionTrace;
import tracing.CompositionTracer;
import tracing.SlotLocation;
import tracing.TraceBuilder;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.EmptyList;

/**
 * c selects the action; e and k are cast to the types that kind expects, so a mismatched pair
 * fails with ClassCastException.
 */
public final class o_2 implements Function0 {
    public final Object e;
    public final Object k;
    public final int c;

    public o_2(int kind, Object target, Object argument) {
        this.c = kind;
        this.e = target;
        this.k = argument;
    }

    @Override
    public final Object invoke() {
        int kind = this.c;
        Object argument = this.k;
        Object target = this.e;

        switch (kind) {
            case 4: {
                ((Function1) target).invoke((LineItem) argument);
                return Unit.INSTANCE;
            }
            case 7: {
                TestVeloxViewModel.TestVeloxUiState state = (TestVeloxViewModel.TestVeloxUiState) target;
                Context context = (Context) argument;
                Function1 onBrandImageClick = state.onBrandImageClick;
                onBrandImageClick.invoke(context);
                return Unit.INSTANCE;
            }
            case 8: {
                WizardWifiCoverageViewModel viewModel = (WizardWifiCoverageViewModel) target;
                ChessBoardView view = (ChessBoardView) argument;
                // The second argument is always true on this path.
                viewModel.m(view, true);
                return Unit.INSTANCE;
            }
            case 9: {
                HomeFragmentViewModel viewModel = (HomeFragmentViewModel) target;
                Context context = (Context) argument;
                // The event is tracked before the activity starts, so it is recorded even if
                // startActivity throws.
                EventTracker.track(LatencyTestTracking.INSTANCE);
                Intent intent = new Intent(context, TestInternetServicesActivity.class);
                Intent intent2 = intent;
                context.startActivity(intent2);
                return Unit.INSTANCE;
            }
            default: {
                SettingsMenuViewModel.MenuItemData data = (SettingsMenuViewModel.MenuItemData) target;
                NavHandle context = (NavHandle) argument;
                Function1 onClick = data.onClick;
                onClick.invoke(context);
                return Unit.INSTANCE;
            }
        }
    }
}
