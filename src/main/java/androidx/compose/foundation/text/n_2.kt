/*
 * Packs nine unrelated two-argument callbacks into one Function2, where the Int c fixed at
 * construction selects a branch of invoke and e holds the single object that branch captured. The
 * branches cover a Long filter for a selection, a list-saving check, a modem location update that
 * rewrites cached repository state and saves a new host, a conditional repeater fetch, and several
 * composable bodies that forward to screen functions. Each call reads only c, e and its two
 * arguments, and no state is shared between instances.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package androidx.compose.foundation.text

import androidx.compose.runtime.updateChangedFlags

import androidx.compose.foundation.layout.g3_2
import androidx.compose.foundation.text.selection.i0_2
import androidx.compose.foundation.text.selection.j0_2
import androidx.compose.runtime.i3_2
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import input.ListUtils
import it.ixdevex.centoottantasette.server.response.modem.model.AGHostInfo
import it.ixdevex.centoottantasette.server.response.modem.model.Modems
import it.ixdevex.centoottantasette.ui.assistenza.sospc.SospcScreenKt
import it.ixdevex.centoottantasette.ui.modem.section.FwaAntennaFragment
import it.ixdevex.centoottantasette.ui.modem.section.ModemViewModel
import it.ixdevex.centoottantasette.ui.modem.section.wifi.repeater.RepeaterDetailFragment
import it.ixdevex.centoottantasette.ui.settings.SettingsActivity
import it.ixdevex.centoottantasette.ui.wizard.devices.WizardDevicesFragment
import it.ixdevex.centoottantasette.ui.wizard.fwa.ui.WizardFwaIntroKt
import lambdas.ComposableLambdas
import app.settings.nav.SettingsNavigationKt
import saving.SaveScope
import app.theme.ThemeProvider
import app.helpers.DataUtils
import app.helpers.RxExtensionsKt

class n_2 : Function2<Any?, Any?, Any?> {

    /**
     * Branch selector read by invoke: 0 to 7 each pick their own branch, and any other value,
     * negative or above 7, falls to the settings branch.
     */
    @JvmField
    val c: Int

    /**
     * Captured object that each branch casts to one fixed type, such as a ModemViewModel when c is
     * 4, so a mismatched pairing throws ClassCastException inside invoke.
     */
    @JvmField
    val e: Any?

    constructor(captured: ComposableLambdaImpl, unused: Int) {
        // The Int argument is ignored and the kind is fixed to 1; overload resolution prefers this
        // more specific signature, so any ComposableLambdaImpl passed first lands here whatever
        // number follows it.
        c = 1
        e = captured
    }

    constructor(captured: Any?, kind: Int) {
        c = kind
        e = captured
    }

    /**
     * The middle Int is ignored; only the third argument sets the branch.
     */
    constructor(captured: Any?, unused: Int, kind: Int) {
        c = kind
        e = captured
    }

    /**
     * p0 and p1 mean different things per branch: a Composer alone in branches 1, 3 and 7; a
     * Composer plus Int change flags in branch 6 and the default branch; a scope and value in
     * branch 2; and only p1 in branches 0, 4 and 5.
     */
    override fun invoke(p0: Any?, p1: Any?): Any? = when (c) {
        0 -> run {
            val selection = e as i0_2
            val value = p1 as Long
            // Returns the Long unchanged when j0_2.a accepts it for the captured selection,
            // otherwise null.
            if (j0_2.a(selection, value)) value else null
        }
        1 -> run {
            // The change flags come from updateChangedFlags on a fixed constant rather than from
            // p1, which this branch never reads.
            androidx.compose.material3.n_2.b(e as ComposableLambdaImpl, p0 as Composer, updateChangedFlags(439))
            Unit
        }
        2 -> run {
            val map = e as Function2<Any?, Any?, Any?>
            val scope = p0 as SaveScope
            // The captured function must return a List; any other result throws ClassCastException
            // here.
            val finalMapping = map.invoke(scope, p1) as List<*>
            for (i in 0 until finalMapping.size) {
                // Null items pass without consulting scope.canSave; only non-null items must be
                // saveable.
                if (finalMapping[i] != null) {
                    if (!scope.canSave(finalMapping[i])) {
                        // Fails on the first rejected item, so for [a, null, b] with only b
                        // rejected the message reads: item at index 2 can't be saved: b.
                        throw IllegalArgumentException(buildString {
                            append("item at index ")
                            append(i)
                            append(" can't be saved: ")
                            append(finalMapping[i])
                        })
                    }
                }
            }
            // An empty list becomes null instead of an empty ArrayList, and a non-empty one is
            // copied, so later changes to the mapped list don't reach the returned value.
            if (finalMapping.isEmpty()) null else ArrayList(finalMapping)
        }
        3 -> run {
            SospcScreenKt.AssistanceCard(e as () -> Unit, p0 as Composer, updateChangedFlags(1))
            Unit
        }
        4 -> run {
            val modemViewModel = e as ModemViewModel
            val location = p1 as String
            val companion = FwaAntennaFragment.Companion
            val locationFlow = modemViewModel.location
            // The new location is pushed through the location holder first and then written into
            // the current ModemInfo, which is assigned back to infoState.
            locationFlow.k(null, location)
            val infoFlow = modemViewModel.infoState
            val modemInfo = infoFlow.value
            (modemInfo as ModemViewModel.ModemInfo).location = location
            infoFlow.value = modemInfo
            val repo = modemViewModel.modemRepository
            val success = repo.getCurrentState()
            val response = success?.response
            // When a cached response exists, the location is copied into its ODU data, provided
            // the mobile line status and ODU data both exist, and the response is stored back
            // under its own CLI.
            if (response != null) {
                val ml = response.mobileLineStatus
                if (ml != null) {
                    val oduData = ml.getOduData()
                    if (oduData != null) {
                        oduData.setUbicazione(location)
                    }
                }
            }
            if (response != null) {
                val cli = response.getCLI()
                repo.updateStoredResponse(response, cli)
            }
            // The state is read again after that store so the host is built from the updated
            // response; without a current state, nothing more happens.
            val wrapper = repo.getCurrentState()
            if (wrapper != null) {
                val cli = wrapper.response.getCLI()
                val deviceInfo = wrapper.response.dev
                val detail = wrapper.response.mobileLineStatus.getOduData()
                // The host id joins the ODU's oui and serial number, so oui A1B2 and serial 77
                // give X_A1B2_77.
                val hostId = "X_${detail.oui}_${detail.serialNumber}"
                val newHost = AGHostInfo(hostId, false)
                // The host is initialised with the current time in seconds before its fixed
                // descriptive fields are set.
                newHost.initNewHost(DataUtils.currentTimeSeconds())
                newHost.setHostName("Antenna FWA")
                val traductor = Modems
                newHost.setAddressSource(traductor.getTraductorFieldInValue("HN", "Non disponibile"))
                newHost.setIPAddress("")
                newHost.setHostActive("Non connesso")
                newHost.setDeviceType("Networking")
                newHost.setInterfaceType("Ethernet")
                newHost.setInterfaceLink("Non disponibile")
                newHost.setTipoDeviceGestito("Antenna FWA")
                newHost.setModelName("")
                // Vendor, versions, serial number and first-access time all come from the ODU
                // data; only the location comes from the new value.
                newHost.setManufacturer(detail.vendor)
                newHost.setHardwareVersion(detail.hardwareVersion)
                newHost.setSoftwareVersion(detail.softwareVersion)
                newHost.setSerialNumber(detail.serialNumber)
                newHost.setFirstAccessed(detail.insertionTime)
                newHost.setUbicazione(location)
                val list = ListUtils.of(newHost)
                // The save goes through applySchedulers and is subscribed with no callbacks, so
                // invoke returns Unit without seeing its result.
                RxExtensionsKt.applySchedulers(repo.saveHosts(cli, deviceInfo, list)).subscribe()
            }
            Unit
        }
        5 -> run {
            val fragment = e as RepeaterDetailFragment
            val selected = p1 as String
            val viewModel = fragment.viewModel
            val saveResponse = viewModel.saveResponse
            // Only when the view model holds a saveResponse is the modem fetched by that
            // response's CLI, with c_2 built from the view model, the selected string and the
            // response; otherwise the selection is dropped.
            if (saveResponse != null) {
                val repository = viewModel.modemRepository
                val cli = saveResponse.getCLI()
                repository.fetchModem(cli, androidx.lifecycle.compose.c_2(viewModel, 1, selected, saveResponse))
            }
            Unit
        }
        6 -> run {
            val fragment = e as WizardDevicesFragment
            val composer = p0 as Composer
            val changed = p1 as Int
            // Skip check: with changed = 2 the first argument is false, letting the composer skip
            // to the group end, while changed = 0 or 3 passes true.
            if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                ThemeProvider.provideTheme(
                    null, null, null, null, null,
                    ComposableLambdas.rememberLambda(937226414, g3_2(fragment, 5), composer),
                    composer, 196608, 31,
                )
            } else {
                composer.skipToGroupEnd()
            }
            Unit
        }
        7 -> run {
            WizardFwaIntroKt.IntroContent(e as Modifier, p0 as Composer, updateChangedFlags(1))
            Unit
        }
        else -> run {
            val activity = e as SettingsActivity
            val composer = p0 as Composer
            val changed = p1 as Int
            // Same skip check as branch 6; when it passes, the nav host receives the activity's
            // token provider, API repository, encrypted file provider, prefs and logout manager.
            if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                SettingsNavigationKt.SettingsNavHost(
                    null,
                    activity.tokensProvider,
                    activity.generalApiRepository,
                    activity.encryptedFileProvider,
                    activity.prefs,
                    activity.logoutManager,
                    composer,
                    0,
                )
            } else {
                composer.skipToGroupEnd()
            }
            Unit
        }
    }
}
