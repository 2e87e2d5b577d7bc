/*
 * Emits composable content from a two-argument Compose call, where each kind casts target and
 * extra to what its screen needs and draws that screen through the given Composer. Kinds 4 and 5
 * first ask composer.shouldExecute whether the group must run, based on the changed flags, and
 * skip to the group end when it need not. Kind 5 builds a device-details view model from the
 * fragment's state, collects its popup state and remembers four callbacks in slot order before
 * emitting DeviceDetailsScreen. The fallback kind emits NavigationSection with target as its
 * Modifier and extra as its callback.
 */
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package androidx.compose.foundation.text.contextmenu.internal

import androidx.compose.runtime.updateChangedFlags

import android.location.LocationManager
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.runtime.State
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner as VmOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import it.ixdevex.centoottantasette.ui.modem.section.devices.detail.ComposeViewAction
import it.ixdevex.centoottantasette.ui.modem.section.devices.detail.DeviceDetailModemFragment
import it.ixdevex.centoottantasette.ui.modem.section.devices.detail.DeviceDetailsScreen
import it.ixdevex.centoottantasette.ui.modem.section.devices.detail.DeviceDetailsViewModel
import it.ixdevex.centoottantasette.ui.modem.section.devices.detail.DeviceDetailsViewModelFactory
import it.ixdevex.centoottantasette.ui.modem.section.devices.detail.SelectionDialogLauncher
import it.ixdevex.centoottantasette.ui.modem.section.testfwaindoor.TestFwaIndoorViewModel
import it.ixdevex.centoottantasette.ui.modem.section.testfwaindoor.ui.PermissionScreen
import it.ixdevex.centoottantasette.ui.wizard.fwa.ui.NavigationSection

/**
 * Adapts a two-argument call to one of several composable calls chosen by kind. arg1 is always the
 * Composer. Only branches 4 and 5 read arg2 as the changed flags; the others pass a fixed value
 * from updateChangedFlags. The result is always Unit.
 */
class PermissionAndDeviceScreenContents(
    private val kind: Int,
    private val target: Any,
    private val extra: Any?,
) : Function2<Any?, Any?, Any?> {
    // The second argument is not used.
    constructor(target: Any, ignored: Int, kind: Int, extra: Any?) : this(kind, target, extra)

    override fun invoke(arg1: Any?, arg2: Any?): Any {
        when (kind) {




            4 -> {
                val locationManager = target as LocationManager
                // extra must be a State whose value is a TestFwaIndoorViewModel.UiState; that
                // value is read at the moment the screen is emitted.
                val locationState = extra as State<*>
                val composer = arg1 as Composer
                // The first test treats low bits equal to 2 as "nothing changed". For example,
                // changed = 2 or 6 masks to 2, so the group may be skipped, while changed = 0 or 3
                // masks to something else and forces execution.
                val changed = arg2 as Int
                // When composer.shouldExecute returns false, the content is not emitted and composer.skipToGroupEnd() skips
                // this group instead.
                if (composer.shouldExecute(changed and 3 != 2, changed and 1)) {
                    (@Composable { PermissionScreen(
                        Modifier,
                        locationState.value as TestFwaIndoorViewModel.UiState,
                        locationManager,
                    ) } as Function2<Composer, Int, Any?>).invoke(composer, 0)
                } else {
                    composer.skipToGroupEnd()
                }
            }

            // The fragment supplies the repository, the MAC addresses and the back and dialog
            // callbacks, and the ComposeView supplies the navigate and launch callbacks.
            5 -> {
                val fragment = target as DeviceDetailModemFragment
                val composeView = extra as ComposeView
                val composer = arg1 as Composer
                val changed = arg2 as Int
                // Same skip check as branch 4: the screen is built only when composer.shouldExecute returns
                // true.
                if (composer.shouldExecute(changed and 3 != 2, changed and 1)) {
                    // Both MAC values are read on every execution, but viewModel() returns the
                    // instance already held in the owner's store, so the factory and these values
                    // only matter when the view model is first created.
                    val deviceMac = fragment.deviceMac.value
                    val defaultMac = fragment.wifiInfoProvider.getMacAddress()
                    val factory = DeviceDetailsViewModelFactory(fragment.modemRepository, deviceMac, defaultMac)
                    // Reads the nearest ViewModelStoreOwner from the composition, and the screen
                    // cannot be built without one, hence the exception.
                    val owner = (@Composable { LocalViewModelStoreOwner.current } as Function2<Composer, Int, VmOwner?>).invoke(composer, 0)
                        ?: throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
                    // Owners that supply default creation extras pass them on. Any other owner
                    // gets androidx.lifecycle.viewmodel.CreationExtras.Empty.
                    val creationExtras = when (owner) {
                        is HasDefaultViewModelProviderFactory -> owner.defaultViewModelCreationExtras
                        else -> androidx.lifecycle.viewmodel.CreationExtras.Empty
                    }
                    // The view model is scoped to owner, so later recompositions under the same
                    // owner get the same DeviceDetailsViewModel.
                    val vm = (@Composable { viewModel<DeviceDetailsViewModel>(
                        DeviceDetailsViewModel::class,
                        owner,
                        factory = factory,
                        extras = creationExtras,
                    ) } as Function2<Composer, Int, DeviceDetailsViewModel>).invoke(
                        composer, 0)
                    // Collection is lifecycle-aware, so updates arrive only while the lifecycle is
                    // at least STARTED. The cast means the flow must emit
                    // BaseViewModel.PopupState.
                    val popupState =
                        ((@Composable { vm.popupStateFlow.collectAsStateWithLifecycle() } as Function2<Composer, Int, Any?>).invoke(composer, 0) as State<*>).value as it.ixdevex.centoottantasette.ui.base.BaseViewModel.PopupState

                    // Callbacks are remembered and recreated only when their captured instance changes.
                    val fragmentChangedForBack = composer.changedInstance(fragment)
                    // rememberedValue reads the next slot in order, so the four blocks must keep
                    // this sequence of back, navigate, select and save. Reordering them would hand
                    // each callback another one's stored object. Composer.Empty marks a slot with
                    // nothing stored yet, as on first composition.
                    var onBack = composer.rememberedValue()
                    if (fragmentChangedForBack || onBack == Composer.Empty) {
                        onBack = androidx.camera.viewfinder.compose.b_2(fragment, 15)
                        composer.updateRememberedValue(onBack)
                    }
                    // The navigate and launch callbacks are rebuilt when a different composeView
                    // instance arrives, while the back and select callbacks follow the fragment.
                    val viewChangedForNavigate = composer.changedInstance(composeView)
                    var onNavigate = composer.rememberedValue()
                    if (viewChangedForNavigate || onNavigate == Composer.Empty) {
                        onNavigate = androidx.compose.foundation.gestures.StateUpdateCallbacks(composeView, 12)
                        composer.updateRememberedValue(onNavigate)
                    }
                    val fragmentChangedForSelect = composer.changedInstance(fragment)
                    var onSelect = composer.rememberedValue()
                    if (fragmentChangedForSelect || onSelect == Composer.Empty) {
                        onSelect = SelectionDialogLauncher(fragment)
                        composer.updateRememberedValue(onSelect)
                    }
                    val viewChangedForSave = composer.changedInstance(composeView)
                    var onSave = composer.rememberedValue()
                    if (viewChangedForSave || onSave == Composer.Empty) {
                        onSave = ComposeViewAction(composeView, 1)
                        composer.updateRememberedValue(onSave)
                    }
                    (@Composable { DeviceDetailsScreen(
                        model = vm,
                        onNavigateBack = onBack as Function0<Unit>,
                        onNavigateToRepeater = onNavigate as Function1<String, Unit>,
                        onShowDialog = onSelect as Function3<String, String, List<String>, Unit>,
                        onLaunchApp = onSave as Function1<String, Unit>,
                        popupState = popupState,
                    ) } as Function2<Composer, Int, Any?>).invoke(composer, 0)
                } else {
                    // Skipping keeps the previously emitted screen and its remembered callbacks in
                    // their slots unchanged.
                    composer.skipToGroupEnd()
                }
            }


            else -> (@Composable { NavigationSection((target as androidx.compose.ui.Modifier),
                (extra as Function1<Any?, Unit>)) } as Function2<Composer, Int, Any?>).invoke(
                (arg1 as Composer),
                updateChangedFlags(1))
        }
        return Unit
    }
}
