/*
 * Replays either a detail text row or a settings menu item, chosen by the variant each constructor
 * fixes. Variant 0 calls DeviceDetailsContent.DetailTextRow with two strings, and 1 calls
 * SettingsScreenKt.SettingsMenuItem with a Route and a menu item. The Composer comes from the
 * first invoke argument, and the second is not read.
 */
package it.ixdevex.centoottantasette.ui.modem.section.devices.detail;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import ui.settings.SettingsMenuViewModel;
import app.ui.settings.SettingsScreenKt;

import kotlin.jvm.functions.Function2;

import navigation.Route;

import kotlin.Unit;

public final class DeviceDetailsTextContent implements Function2 {
    public final int variant;
    /**
     * $label holds a String for variant 0 and a Route for variant 1. $value holds a String or a
     * SettingsMenuViewModel.MenuItemData respectively. Each branch casts them back, so a wrong
     * pairing throws ClassCastException.
     */
    public final Object $label;
    public final Object $value;
    public final Modifier $modifier;

    public DeviceDetailsTextContent(int i, Modifier modifier, String str, String str2) {
        this.variant = 0;
        this.$label = str;
        this.$value = str2;
        this.$modifier = modifier;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 0:
                // DetailTextRow takes its arguments in a different order: the RecomposeScopeImplKt.updateChangedFlags(1) value and
                // composer first, then modifier, label and value.
                DeviceDetailsContent.DetailTextRow(RecomposeScopeImplKt.updateChangedFlags(1), (Composer) obj, this.$modifier, (String) this.$label, (String) this.$value);
                return Unit.INSTANCE;
            // The default branch runs only for variant 1, the sole other value a constructor sets.
            default:
                SettingsScreenKt.SettingsMenuItem(this.$modifier, (Route) this.$label, (SettingsMenuViewModel.MenuItemData) this.$value, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(1));
                return Unit.INSTANCE;
        }
    }

    public DeviceDetailsTextContent(Modifier modifier, Route route, SettingsMenuViewModel.MenuItemData menuItemData, int i) {
        this.variant = 1;
        this.$modifier = modifier;
        this.$label = route;
        this.$value = menuItemData;
    }
}
