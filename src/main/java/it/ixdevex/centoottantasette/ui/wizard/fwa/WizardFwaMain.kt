/*
 * Builds the FWA wizard screen by getting a WizardFwaViewModel from the current view-model store
 * owner. It passes two of the model's values, its monitoringRepository and a cancel callback to
 * WizardFwaContent. The model's factory comes from one initializer that captures the modem
 * repository, the monitoring repository and the modem manager. The function opens a restart group
 * and, on closing it, registers itself so that a recomposition reruns it with the resolved
 * modifier.
 */
package it.ixdevex.centoottantasette.ui.wizard.fwa

import androidx.compose.runtime.B0_2
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import it.ixdevex.centoottantasette.data.modem.ModemManager
import it.ixdevex.centoottantasette.data.repository.ModemRepository
import it.ixdevex.centoottantasette.data.repository.DimonMonitoringRepository
import it.ixdevex.centoottantasette.ui.wizard.fwa.ui.WizardFwaContent
import java.util.ArrayList

fun WizardFwaMain(
    modifier: Modifier?,
    modemRepository: ModemRepository,
    dimonMonitoringRepository: DimonMonitoringRepository,
    modemManager: ModemManager,
    openPath: (String) -> Unit,
    composer: Composer,
    changed: Int,
    changedDefault: Int,
) {
    val restartComposer = composer.startRestartGroup(-1261375203)

    // Bit 0 of changedDefault selects the default modifier.
    val resolvedModifier = if ((changedDefault and 1) != 0) Modifier else modifier

    // One entry pairs the WizardFwaViewModel class with the initializer, and the list is spread as
    // an array into x1.b_2.
    val initializers = ArrayList<x1.d_2<*>>()
    val initializer = WizardFwaViewModelFactoryInitializer(
        modemRepository = modemRepository,
        dimonMonitoringRepository = dimonMonitoringRepository,
        modemManager = modemManager,
    )
    val modelClass = WizardFwaViewModel::class
    initializers.add(x1.d_2(modelClass.java, initializer))
    val factory = x1.b_2(*initializers.toTypedArray())

    restartComposer.startReplaceableGroup(1729797275)
    // checkNotNull throws IllegalStateException with this message when no owner is provided.
    val owner = checkNotNull(LocalViewModelStoreOwner.a(restartComposer)) {
        "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
    }
    // Owners that are androidx.lifecycle.i_2 supply their own default creation extras; any other
    // owner falls back to x1.a_2.a_3.b.
    val extras = if (owner is androidx.lifecycle.i_2) owner.defaultViewModelCreationExtras else x1.a_2.a_3.b
    val viewModel: WizardFwaViewModel =
        y1.a_2.a(WizardFwaViewModel::class.java, owner, factory, extras, restartComposer)
    restartComposer.endReplaceableGroup()

    val loadingAndErrorState = androidx.lifecycle.compose.a_2.a(viewModel.loadingAndErrorState, restartComposer)

    val simulationDataState = androidx.lifecycle.compose.a_2.a(viewModel.simulationData, restartComposer)

    // With the 4672 that WizardFwaContentLambda passes, changed and 14 is 0 and the shifted part
    // masks to 0, so 4608 is sent.
    WizardFwaContent(
        modifier = resolvedModifier,
        loadingAndErrorState = loadingAndErrorState.value,
        simulationData = simulationDataState.value,
        startRegistrationSimulation = viewModel.monitoringRepository,
        onCancelWizard = { viewModel.cancelWizard() },
        openPath = openPath,
        composer = restartComposer,
        changed = (changed and 14) or 4608 or ((changed shl 3) and 458752),
        changedDefault = 0,
    )

    // Lets the runtime call this function again when the scope recomposes.
    restartComposer.endRestartGroup()?.updateScope { nextComposer, _ ->
        WizardFwaMain(
            resolvedModifier,
            modemRepository,
            dimonMonitoringRepository,
            modemManager,
            openPath,
            nextComposer,
            B0_2.d(changed or 1),
            changedDefault,
        )
    }
}
