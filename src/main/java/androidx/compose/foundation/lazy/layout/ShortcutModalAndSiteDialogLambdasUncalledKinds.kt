package androidx.compose.foundation.lazy.layout

import android.widget.TextView
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.fragment.app.Fragment
import composables.ContentHost
import homesetup.HomeViewModelInitializer
import app.dispatch.ResultCallback
import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.ui.base.BaseViewModel
import it.ixdevex.centoottantasette.ui.home.HomeFragment
import it.ixdevex.centoottantasette.ui.home.HomeFragmentViewModel
import it.ixdevex.centoottantasette.ui.home.shortcuts.reorder.HomeShortcutModalViewModel
import it.ixdevex.centoottantasette.ui.home.ui.HomeScreen
import it.ixdevex.centoottantasette.ui.home.ui.ShortcutModal
import it.ixdevex.centoottantasette.ui.modem.dialog.SiteDialogAdapter
import it.ixdevex.centoottantasette.ui.modem.section.FwaAntennaFragment
import it.ixdevex.centoottantasette.ui.modem.section.wifi.network.detail.WifiNetworkDetailFragment
import kotlin.jvm.functions.Function2

/**
 * Kinds of ShortcutModalAndSiteDialogLambdas that nothing in the tree constructs (library internals that R8 merged into the
 * class), moved here unchanged from its when; nothing calls them.
 */
object ShortcutModalAndSiteDialogLambdasUncalledKinds {
    fun kinds(kind: Int): Any? = when (kind) {
            0 -> {
                val impl = captured as ComposableLambdaImpl
                val composer = p1 as Composer
                p2 as Int
                // The incoming flags are ignored; updateChangedFlags(7) supplies the value passed on.
                ContentHost.Host(impl, composer, updateChangedFlags(7))
                return Unit
            }
            1 -> {
                val fragment = captured as FwaAntennaFragment
                val composer = p1 as Composer
                val flags = p2 as Int
                if (composer.C(1 and flags, (flags and 3) != 2)) {
                    val repository = fragment.modemRepository
                    fragment.RenderContent(null, repository, composer, 0)
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            3 -> {
                val fragment = captured as HomeFragment
                val composer = p1 as Composer
                val flags = p2 as Int
                if (composer.shouldExecute((flags and 3) != 2, flags and 1)) {
                    val modemManager = fragment.modemManager
                    val apigwRepo = fragment.apigwRepo
                    val generalApiRepository = fragment.generalApiRepository
                    val modemRepository = fragment.modemRepository
                    val prefs = fragment.prefs
                    val tokensProvider = fragment.tokensProvider
                    val assistanceManager = fragment.assistanceManager
                    val layoutFlag = androidx.compose.foundation.gestures.snapping.e_2.v(composer)
                    val factoryBuilder = k5.c_2()
                    val initializer = HomeViewModelInitializer(
                        modemManager,
                        apigwRepo,
                        generalApiRepository,
                        modemRepository,
                        prefs,
                        tokensProvider,
                        assistanceManager,
                        layoutFlag,
                    )
                    factoryBuilder.a(HomeFragmentViewModel::class, initializer)
                    val factory = factoryBuilder.b()
                    // Composition fails here when no ViewModelStoreOwner is provided, before any
                    // view model is built.
                    val owner = l5.a_2.a(composer)
                        ?: throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
                    // Owners that expose default creation extras pass them on; any other owner
                    // gets the fixed default.
                    val extras = if (owner is androidx.lifecycle.h_2) {
                        owner.defaultViewModelCreationExtras
                    } else {
                        k5.a_2.a_3.b
                    }
                    val vm = l5.b_2.a(HomeFragmentViewModel::class, owner, factory, extras, composer) as HomeFragmentViewModel
                    val uiState = androidx.lifecycle.compose.a_2.a(vm.uiState, composer)
                    val promo = androidx.lifecycle.compose.a_2.a(vm.screenState, composer)
                    val snack = androidx.lifecycle.compose.a_2.a(vm.snackbarErrorHandler, composer)
                    val requestContract = f.c_2()
                    val vmChanged = composer.changed(vm)
                    var requestCallback = composer.rememberedValue()
                    val empty = Composer.Empty
                    // The callback is rebuilt when vm changes or nothing is remembered yet, so it
                    // never holds an older view model.
                    if (vmChanged || requestCallback === empty) {
                        requestCallback = ResultCallback(vm, 0)
                        composer.updateRememberedValue(requestCallback)
                    }
                    val request = kotlinx.coroutines.c0_2.t(requestContract, requestCallback as Function1<*, *>, composer)
                    val launcherContract = f.d_2()
                    // Using or rather than || makes both changed() calls run every time, keeping
                    // the same call sequence on each composition.
                    val changed = composer.changed(vm) or composer.changed(fragment)
                    var launcherCallback = composer.rememberedValue()
                    if (changed || launcherCallback === empty) {
                        // The launcher callback captures both vm and fragment, which is why either
                        // changing rebuilds it.
                        launcherCallback = androidx.compose.animation.core.ChannelAndTestLambdas(11, vm, fragment)
                        composer.updateRememberedValue(launcherCallback)
                    }
                    val launcher = kotlinx.coroutines.c0_2.t(launcherContract, launcherCallback as Function1<*, *>, composer)
                    // Both launchers are reassigned on every composition, so vm always holds the
                    // ones from the latest pass.
                    vm.launchOpenDeepLinkIntentOnSuccess = launcher
                    vm.launchOpenDeepLinkNativeIntentOnSuccess = request
                    // The casts assume uiState and screenState hold these types; another value
                    // throws ClassCastException.
                    val uiStateValue = uiState.value as HomeFragmentViewModel.UiState
                    val promoValue = promo.value as BaseViewModel.ScreenState
                    HomeScreen.Home(
                        null,
                        uiStateValue,
                        snack.value as BaseViewModel.ErrorState,
                        promoValue,
                        composer,
                        0,
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
        else -> null
    }
}
