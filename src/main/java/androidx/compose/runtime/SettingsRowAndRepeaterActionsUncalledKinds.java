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

// Kinds of SettingsRowAndRepeaterActions that nothing in the tree constructs, moved here unchanged from SettingsRowAndRepeaterActions.java.
final class SettingsRowAndRepeaterActionsUncalledKinds {
    static Object kinds(int kind, Object target, Object argument) {
        switch (kind) {
            case 0: {
                q_2 composer = (q_2) target;
                m1_2 changes = (m1_2) argument;
                composer.f0(changes.a, changes.g, changes.b);
                return Unit.INSTANCE;
            }
            case 1: {
                Function1 onDismiss = (Function1) target;
                androidx.compose.runtime.MutableState popupVisible$delegate = (androidx.compose.runtime.MutableState) argument;
                // Reports All before hiding the popup; case 5 hides first, then notifies.
                onDismiss.invoke(DevicesModemViewModel.DevicesStatus.All);
                popupVisible$delegate.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            }
            case 2: {
                CompositionTracer tracer = (CompositionTracer) target;
                q_2 composer = tracer.composer;
                z2_2 slots = composer.c;
                y2_2 reader = slots.f();
                SlotLocation location = null;
                // Find the first group, or slot within a group, that holds the argument.
                try {
                    // Matching is by identity, also accepting an r2_2 whose a field is the
                    // argument. Both breaks leave the outer loop, so the first group or slot found
                    // wins.
                    search:
                    for (int group = 0; group < slots.e; group++) {
                        if (reader.l(group)) {
                            Object node = reader.n(group);
                            if (node == argument || (node instanceof r2_2 ? ((r2_2) node).a : null) == argument) {
                                location = new SlotLocation(group, null);
                                break;
                            }
                        }
                        int slotStart = b3_2.c(reader.b, group);
                        int nextGroup = group + 1;
                        // Groups take 5 ints each, so the next group's slot start sits at index
                        // nextGroup * 5 + 4; e.g. group 3 reads index 24. The last group ends at
                        // reader.e instead.
                        int slotCount = (nextGroup < reader.c ? reader.b[(nextGroup * 5) + 4] : reader.e) - slotStart;
                        for (int slot = 0; slot < slotCount; slot++) {
                            Object slotValue = reader.h(group, slot);
                            if (slotValue == argument || (slotValue instanceof r2_2 ? ((r2_2) slotValue).a : null) == argument) {
                                location = new SlotLocation(group, slot);
                                break search;
                            }
                        }
                    }
                } finally {
                    // The reader is closed even if the search throws.
                    reader.c();
                }

                List list;
                if (location != null) {
                    int group = location.group;
                    Integer slot = location.slot;
                    // A fresh reader is opened because the search reader is already closed.
                    y2_2 reader2 = slots.f();
                    ArrayList trace;
                    try {
                        trace = TraceBuilder.build(reader2, group, slot);
                    } finally {
                        reader2.c();
                    }
                    // The group trace comes first, followed by the entries from h0.
                    list = CollectionsKt___Collections.plus(trace, composer.h0());
                } else {
                    // An argument not found anywhere yields an empty trace, not an error.
                    list = EmptyList.INSTANCE;
                }

                return new CompositionTrace(list);
            }
            case 3: {
                HomeFragmentViewModel.OnClickHandler onClick = (HomeFragmentViewModel.OnClickHandler) target;
                Context context = (Context) argument;
                ((HomeFragmentViewModel.UiState.Loaded) onClick.uiState).action.invoke(context);
                return Unit.INSTANCE;
            }
            case 4: {
                ((Function1) target).invoke((LineItem) argument);
                return Unit.INSTANCE;
            }
            case 5: {
                Function0 onDismiss = (Function0) target;
                androidx.compose.runtime.MutableState popupVisible$delegate = (androidx.compose.runtime.MutableState) argument;
                // The popup is hidden before onDismiss runs, so it is already hidden when the
                // callback executes.
                ModemFwaSectionKt.setPopupVisible(popupVisible$delegate, false);
                onDismiss.invoke();
                return Unit.INSTANCE;
            }
            case 6: {
                TestInternetServicesViewModel viewModel = (TestInternetServicesViewModel) target;
                String portableName = (String) argument;
                // Both boolean flags are passed as false here.
                viewModel.y(portableName, false, false);
                return Unit.INSTANCE;
            }
            case 7: {
                TestVeloxViewModel.TestVeloxUiState state = (TestVeloxViewModel.TestVeloxUiState) target;
                Context context = (Context) argument;
                Function1 onBrandImageClick = state.onBrandImageClick;
                onBrandImageClick.invoke(context);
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
        }
        return null;
    }
}
