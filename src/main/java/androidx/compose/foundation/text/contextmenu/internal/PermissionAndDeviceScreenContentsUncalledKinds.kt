package androidx.compose.foundation.text.contextmenu.internal

import androidx.compose.runtime.updateChangedFlags
import android.graphics.drawable.Icon
import android.location.LocationManager
import androidx.compose.material3.b1_2
import androidx.compose.material3.t5_2
import androidx.compose.runtime.Composer
import androidx.compose.runtime.i3_2
import androidx.compose.runtime.State
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import it.ixdevex.centoottantasette.ui.modem.section.devices.detail.ComposeViewAction
import it.ixdevex.centoottantasette.ui.modem.section.devices.detail.DeviceDetailModemFragment
import it.ixdevex.centoottantasette.ui.modem.section.devices.detail.DeviceDetailsScreen
import it.ixdevex.centoottantasette.ui.modem.section.devices.detail.DeviceDetailsViewModel
import it.ixdevex.centoottantasette.ui.modem.section.devices.detail.DeviceDetailsViewModelFactory
import it.ixdevex.centoottantasette.ui.modem.section.devices.detail.SelectionDialogLauncher
import it.ixdevex.centoottantasette.ui.modem.section.testInternetServices.TestInternetServicesViewModel
import it.ixdevex.centoottantasette.ui.modem.section.testInternetServices.ui.ServiceDetails
import it.ixdevex.centoottantasette.ui.modem.section.testfwaindoor.TestFwaIndoorViewModel
import it.ixdevex.centoottantasette.ui.modem.section.testfwaindoor.ui.PermissionScreen
import it.ixdevex.centoottantasette.ui.wizard.fwa.ui.NavigationSection

/**
 * Kinds of PermissionAndDeviceScreenContents that nothing in the tree constructs (library internals that R8 merged into the
 * class), moved here unchanged from its when; nothing calls them.
 */
object PermissionAndDeviceScreenContentsUncalledKinds {
    fun kinds(kind: Int): Any? = when (kind) {
            0 ->
                (target as TextClassificationIconBox).b(
                    extra as Icon,
                    (arg1 as Composer),
                    updateChangedFlags(49))
            1 ->
                (target as androidx.compose.foundation.text.contextmenu.provider.a_2)
                    .b((extra as Function0<Unit>), arg1 as Composer, updateChangedFlags(7))
            2 ->
                (target as b1_2).a(
                    (extra as androidx.compose.material3.x_2),
                    (arg1 as Composer),
                    updateChangedFlags(1))
            3 ->
                t5_2.c(
                    (target as Function2<Composer, Int, Unit>),
                    (extra as Function2<Composer, Int, Unit>),
                    (arg1 as Composer),
                    updateChangedFlags(1))
            6 -> (target as androidx.compose.ui.Modifier).ServiceDetails((extra as TestInternetServicesViewModel.ServiceDetailsData),
                (arg1 as Composer),
                updateChangedFlags(1))
        else -> null
    }
}
