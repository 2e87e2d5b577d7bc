package app.ui.lambdas;

import android.content.Context;
import android.os.Build;
import android.view.accessibility.AccessibilityManager;
import androidx.compose.animation.core.SyncTrackingLambdas;
import androidx.compose.runtime.MutableState;
import app.helpers.AppLauncher;
import app.state.ValueHolder;
import app.ui.compose.AccessibilityStateListener;
import app.ui.compose.ServicesStateListener;
import app.ui.compose.TouchExplorationListener;
import app.wifi2.WifiSignal;
import it.ixdevex.centoottantasette.server.response.modem.model.WifiBand;
import it.ixdevex.centoottantasette.ui.home.HomeFragmentViewModel;
import it.ixdevex.centoottantasette.ui.modem.section.devices.list.DevicesModemViewModel;
import it.ixdevex.centoottantasette.ui.modem.section.line.LineTestAvailability;
import it.ixdevex.centoottantasette.utils.WifiStateMonitor;
import kotlin.text.p_2;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;

// Kinds of MultiActionRunnable that nothing in the tree constructs, moved here unchanged from MultiActionRunnable.java.
final class MultiActionRunnableUncalledKinds {
    static Object kinds(int kind, Object target, Object argument) {
        switch (kind) {
            // Reports Connected to the callback before setting the state to false.
            case 0: {
                ((Function1)target).invoke(DevicesModemViewModel.DevicesStatus.Connected);
                ((MutableState)argument).setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            }
            case 1: {
                HomeFragmentViewModel.OnClickHandler handler = (HomeFragmentViewModel.OnClickHandler)target;
                Context context = (Context)argument;
                handler.onClick.invoke(context);
                return Unit.INSTANCE;
            }
            // Unlike the other cases, this returns an Integer icon instead of Unit.
            case 2: {
                String bandName = (String)target;
                WifiStateMonitor stateMonitor = (WifiStateMonitor)argument;
                WifiBand band = null;
                // The band name is matched against "2.4", "5" and "6" in that order. With a null
                // name or no match, the monitor's band is used.
                if (bandName != null) {
                    boolean startsWith = p_2.a0(bandName, "2.4", false);
                    if (startsWith) {
                        band = WifiBand.GHz24;
                    } else {
                        boolean startsWith2 = p_2.a0(bandName, "5", false);
                        if (startsWith2) {
                            band = WifiBand.GHz5;
                        } else {
                            boolean startsWith3 = p_2.a0(bandName, "6", false);
                            if (startsWith3) {
                                band = WifiBand.GHz6;
                            }
                        }
                    }
                }
                int rssi = stateMonitor.getRssi();
                if (band == null) {
                    band = stateMonitor.getWifiBand();
                }
                int level = WifiSignal.signalLevel(rssi);
                // Negative levels clamp to index 0, so -1 selects the first icon. The level must
                // stay below each icon array's length.
                int index = Math.max(level, 0);
                int ordinal = band.ordinal();
                Integer[] icons24 = LineTestAvailability.wifi24GhzIcons;
                int icon;
                // Ordinal 0 uses the 2.4 GHz icons, 1 the 5 GHz icons and 2 the 6 GHz icons.
                // Reordering WifiBand's constants changes the icon chosen, and any other ordinal
                // falls back to 2.4 GHz.
                switch (ordinal) {
                    case 0:
                        icon = icons24[index];
                        break;
                    case 1:
                        icon = LineTestAvailability.wifi5GhzIcons[index];
                        break;
                    case 2:
                        icon = LineTestAvailability.wifi6GhzIcons[index];
                        break;
                    default:
                        icon = icons24[index];
                }
                Integer result = icon;
                return result;
            }
            case 3: {
                AppLauncher.launch((Context)target, (String)argument);
                return Unit.INSTANCE;
            }
            case 4: {
                ((SyncTrackingLambdas)target).invoke(((ValueHolder)((net.mm2d.upnp.internal.impl.f_2)argument).i.getValue()).value());
                return Unit.INSTANCE;
            }
            // Removes the main listener and then each optional companion that is present.
            case 5: {
                AccessibilityStateListener listener = (AccessibilityStateListener)target;
                AccessibilityManager manager = (AccessibilityManager)argument;
                manager.removeAccessibilityStateChangeListener(listener);
                TouchExplorationListener touchListener = listener.touchExplorationListener;
                if (touchListener != null) {
                    manager.removeTouchExplorationStateChangeListener(touchListener);
                }
                // The services-state listener is removed only on API 33 and later, where that
                // AccessibilityManager call exists.
                if (Build.VERSION.SDK_INT >= 33) {
                    ServicesStateListener servicesListener = listener.servicesStateListener;
                    if (servicesListener != null) {
                        AccessibilityStateListener.Api33.removeServicesStateListener(manager, androidx.compose.foundation.text.input.internal.h_2.c(servicesListener));
                    }
                }
                return Unit.INSTANCE;
            }
            default:
                return null;
        }
    }
}
