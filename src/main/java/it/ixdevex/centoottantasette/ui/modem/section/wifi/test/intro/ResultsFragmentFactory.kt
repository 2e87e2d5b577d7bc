/*
 * Builds the Wi-Fi test results screen on demand. The class is itself a no-argument function
 * returning a Fragment, so an instance can be passed to WifiTestViewModel.showResults as the
 * ShowResults payload. Each call creates a new WifiTestResultFragment and packs the captured test
 * data, the view model's modemInfo and the current content of responseRef into its arguments.
 */
package it.ixdevex.centoottantasette.ui.modem.section.wifi.test.intro

import android.os.Bundle

import androidx.fragment.app.Fragment

import it.ixdevex.centoottantasette.server.response.modem.model.AGSaveResponse
import it.ixdevex.centoottantasette.server.response.modem.model.WifiBand

import java.util.Date

import kotlin.jvm.internal.Ref

import app.wifitest.result.WifiTestResultArgs
import app.wifitest.result.WifiTestResultFragment

class ResultsFragmentFactory(
    private val band: WifiBand,
    private val dates: ArrayList<Date>,
    private val values: ArrayList<FloatArray>,
    private val averages: ArrayList<FloatArray>,
    private val ranges: ArrayList<FloatArray>,
    private val channels: ArrayList<String>,
    private val viewModel: WifiTestViewModel,
    private val iperfAvailable: Boolean,
    private val responseRef: Ref.ObjectRef<AGSaveResponse?>
) : () -> Fragment {

    /**
     * modemInfo and responseRef.element are read when the fragment is built, not when the factory
     * is made, so a response stored into the ref later still reaches the fragment; a null response
     * is passed on as null.
     */
    override operator fun invoke(): Fragment = WifiTestResultFragment().apply {
        val args = WifiTestResultArgs(
            band = band,
            dates = dates,
            values = values,
            averages = averages,
            ranges = ranges,
            channels = channels,
            modemInfo = viewModel.modemInfo,
            iperfAvailable = iperfAvailable,
            wifiTestResponse = responseRef.element
        )
        arguments = Bundle().also(args::invoke)
    }
}
