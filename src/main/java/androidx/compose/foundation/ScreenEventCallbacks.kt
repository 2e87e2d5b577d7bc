/*
 * Implements one callable that picks one of four behaviours by an integer kind, taking its
 * receiver from the captured value and its argument from the single invoke parameter. Kind 9 fills
 * a modem response's mobile line status from a resource configuration and returns that status.
 * Kind 15 turns a test case chosen in a wizard fragment into navigation. Kind 16 closes out an FWA
 * speed test that has no result yet, and every other kind starts a link fetch for the home screen.
 * Nothing is kept between calls except the two constructor values, so one instance can be invoked
 * any number of times with the same kind.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package androidx.compose.foundation

import android.content.Context
import android.content.Intent

import kotlinx.coroutines.isActive

import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.model.apigw.response.GetResourceConfigurationResponse
import it.ixdevex.centoottantasette.model.apigw.response.getDevice
import it.ixdevex.centoottantasette.model.modem.WizardState
import it.ixdevex.centoottantasette.server.response.modem.model.AGSaveResponse
import it.ixdevex.centoottantasette.ui.home.HomeFragmentViewModel
import it.ixdevex.centoottantasette.ui.modem.section.testfwaindoor.TestFwaIndoorViewModel
import it.ixdevex.centoottantasette.ui.wizard.WizardActivity
import it.ixdevex.centoottantasette.ui.wizard.fwa.WizardFwaViewModel
import it.ixdevex.centoottantasette.ui.wizard.testslowinternet.NavigationTestCase
import it.ixdevex.centoottantasette.ui.wizard.testslowinternet.TestWizardFragment
import it.ixdevex.centoottantasette.utils.LinkUtils


import app.dispatch2.ModemStateStore
import logging.Logger
import it.ixdevex.centoottantasette.utils.MoneyConstants

import app.link.LinkCallback
import util.IntentUtils
import helpers.openExternalUrl

/**
 * Shared function object whose body is selected by [kind]; [captured] is the captured receiver.
 */
class ScreenEventCallbacks(
    val captured: Any?,
    val kind: Int,
) : (Any?) -> Any? {

    override fun invoke(p1: Any?): Any? {
        // Each branch casts captured and p1 to the types it expects, so a mismatched kind throws
        // ClassCastException. Branches with no result return Unit.
        when (kind) {









            // Marks the LTE session as active, then copies three entries keyed by name out of the
            // resource list, so each field holds whatever getDevice returns for that key.
            9 -> {
                val target = captured as AGSaveResponse
                val p1 = p1 as GetResourceConfigurationResponse
                target.mobileLineStatus.LteSession = (true)
                target.mobileLineStatus.oduData.accessTechnology = (
                    (
                        p1.resourceList).getDevice(
                        "AccessTechnology"
                    )
                )
                target.mobileLineStatus.SINR = (
                    (
                        p1.resourceList).getDevice(
                        "SINR"
                    )
                )
                target.mobileLineStatus.RSRP = (
                    (
                        p1.resourceList).getDevice(
                        "RSRP"
                    )
                )

                // The object reached through mobileLineStatus is returned after the writes above,
                // not the whole response, so only kind 9 yields something other than Unit.
                return target.mobileLineStatus
            }






            15 -> {
                val target = captured as TestWizardFragment
                // p1 may be null; a null value, or any case not listed below, falls into the empty
                // else branch and nothing happens.
                p1 as NavigationTestCase?
                when (p1) {
                    NavigationTestCase.DEVICES_WIZARD -> {
                        // requireContext and requireActivity throw if the fragment is not
                        // attached, so this branch needs a live fragment whenever it is invoked.
                        val intent = Intent(
                            target.requireContext(),
                            WizardActivity::class.java
                        )
                        intent.putExtra(
                            "wizard_state",
                            WizardState.DevicesWizard(true)
                        )
                        target.startActivity(intent)
                        target.requireActivity().finish()
                    }

                    NavigationTestCase.WIZARD_REPEATER -> {
                        target.requireActivity().finish()
                        val intent = Intent(
                            target.requireContext(),
                            WizardActivity::class.java
                        )
                        intent.putExtra(
                            "wizard_state",
                            WizardState.WizardRepeater
                        )
                        target.startActivity(intent)
                        target.requireActivity().finish()
                    }

                    // Both diagnosis variants share one deep link, as both line variants do below,
                    // and the host activity is finished once the URI has been handed to
                    // IntentUtils.openUri.
                    NavigationTestCase.WIFI_DIAGNOSIS_A, NavigationTestCase.WIFI_DIAGNOSIS_B -> {
                        IntentUtils.openUri(
                            target.requireContext(),
                            "myapp://open/modem/wifi/diagnosi"
                        )
                        target.requireActivity().finish()
                    }

                    NavigationTestCase.LINE_A, NavigationTestCase.LINE_B -> {
                        IntentUtils.openUri(
                            target.requireContext(),
                            "myapp://open/modem/linea"
                        )
                        target.requireActivity().finish()
                    }

                    // This case does not finish the host activity, and the URL is read from the
                    // current config state at the moment of the call.
                    NavigationTestCase.WEB_ARCHITECTURE -> {
                        openExternalUrl(
                            target.requireContext(),
                            ModemStateStore.configState.get().configUrls.webArchitectureUrl()
                        )
                    }

                    else -> {
                    }
                }
                return Unit
            }



            16 -> {
                val target = captured as WizardFwaViewModel
                // Nothing happens unless the view model's scope is still active.
                if (target.scope.isActive) {

                    // purge is true exactly when the current UI state already holds a result; for
                    // example, result = null gives purge = false and the error path below runs.
                    val purge =
                        (target.uiState.value as WizardFwaViewModel.UiState).result?.let {
                            true
                        } ?: false

                    if (!purge) {
                        target.setActualLoading(WizardFwaViewModel.TelephonySectionNavTestsActualLoading.NONE)
                        target.setSpeed(MoneyConstants.ERROR)
                        // onSpeedTestFinished runs 1500 ms later on the handler's thread, after
                        // the loading state has been set to NONE and the speed to ERROR.
                        target.handler.postDelayed(
                            {
                                target.onSpeedTestFinished()
                            }, 1500L
                        )
                    }
                }
                return Unit
            }

            else -> {
                // Any kind outside 0 to 17 lands here and expects a HomeFragmentViewModel with a
                // Context.
                val target = captured as HomeFragmentViewModel
                // Every kind other than 9, 15 and 16 reaches this branch, so p1 must be a Context
                // here or the cast throws.
                val context = p1 as Context
                // Loading is shown before the load starts. LinkCallback receives both the view
                // model and the context.
                target.showMessageRes(R.string.loading_generic, true)
                LinkUtils.LinkLoader.fetchLinkForUser(
                    target.apigwRepo,
                    LinkCallback(
                        target,
                        context
                    )
                )
                return Unit
            }
        }
    }
}
