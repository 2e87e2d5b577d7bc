package it.ixdevex.centoottantasette.compose.ui;

import android.content.Context;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import it.ixdevex.centoottantasette.ui.modem.section.improve.WifiImproveFragment;
import it.ixdevex.centoottantasette.ui.modem.section.testfwaindoor.TestFwaIndoorViewModel;
import it.ixdevex.centoottantasette.ui.modem.section.testfwaindoor.ui.AlertMobileSignalKt;

import java.util.List;

import app.modem3.ModemRepository2;

/**
 * Kinds 0, 1 and 2 of QrcodeScanResultContent, which nothing in the tree constructs (its only
 * caller builds kind 3), moved here unchanged; nothing calls them.
 */
final class QrcodeScanResultContentUncalledKinds {
    static Object kinds(int kind, Object modifier, Object state, Object context, Object p1, Object o) {
        switch (kind) {
            case 0: {
                final Composer composer = (Composer)p1;
                ((Number)o).intValue();

                final List items = (List) context;
                final Modifier mod = (Modifier) modifier;
                final TabRowStyle style = (TabRowStyle) state;
                final int n = RecomposeScopeImplKt.updateChangedFlags(49);
                TabRowComposables.TabRow(mod, style, items, composer, n);
                return kotlin.Unit.INSTANCE;
            }
            case 1: {
                final Composer composer = (Composer)p1;
                ((Number)o).intValue();

                final WifiImproveFragment fragment = (WifiImproveFragment) modifier;
                final ModemRepository2 repository = (ModemRepository2) state;
                final Context ctx = (Context) context;
                final int n = RecomposeScopeImplKt.updateChangedFlags(1);
                fragment.composeContent(repository, ctx, composer, n);
                return kotlin.Unit.INSTANCE;
            }
            case 2: {
                final Composer composer = (Composer)p1;
                ((Number)o).intValue();
                final Modifier mod = (Modifier) modifier;
                final TestFwaIndoorViewModel.PermissionState permissionState = (TestFwaIndoorViewModel.PermissionState) state;
                final kotlin.jvm.functions.Function0 onAction = (kotlin.jvm.functions.Function0) context;
                final int n = RecomposeScopeImplKt.updateChangedFlags(385);
                AlertMobileSignalKt.StopTestButton(mod, permissionState, onAction, composer, n);
                return kotlin.Unit.INSTANCE;
            }
            default:
                return null;
        }
    }
}
