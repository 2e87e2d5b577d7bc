/*
 * Reads the speed-test configuration for the view model's current line, as a function over a pair.
 * The repository's CBE flag picks one of two backends. The code builds a getConfiguration body for
 * the TESTVELOX resource, then pairs the request with the RxJava io scheduler. If there is no
 * current line, it returns before any request is built.
 */
package it.ixdevex.centoottantasette.ui.modem.section.testvelox

import app.api.GatewayApi
import app.api.GatewayService
import io.reactivex.internal.operators.single.SingleSubscribeOn
import io.reactivex.internal.operators.single.i
import it.ixdevex.centoottantasette.data.repository.GwRepository
import it.ixdevex.centoottantasette.model.apigw.request.GetBackuplistBody
import it.ixdevex.centoottantasette.model.apigw.toItaltelEitherSingle
import repositories.CbeRepository

class TestVeloxListReader(
    private val viewModel: TestVeloxViewModel
) : (Pair<*, *>) -> Any {

    override fun invoke(currentLineAndTest: Pair<*, *>): Any {
        // Without a current line there is no number to query, so nothing is sent.
        val currentLine = viewModel.currentLine ?: return io.reactivex.internal.operators.maybe.b_2.c
        val repository = viewModel.modemRepository
        val cli = currentLine.fullNumber
        // Both branches send this single "ALL" entry as the TESTVELOX resource list.
        val resources = listOf("ALL")
        // The configuration is read through the API gateway or through the CBE backend
        val single = if (!repository.isCbeEnabled()) {
            val api = repository.apiGwService.service as GatewayApi
            // The gateway branch pads the number with leading zeros, while the CBE branch formats
            // it through CbeRepository, so each backend gets the number in its own form.
            val body = GetBackuplistBody.body(GwRepository.padWithLeadingZeros(cli), "")
            body.addResource("TESTVELOX", resources)
            // Both branches end in toItaltelEitherSingle, so later steps handle the response the
            // same way whichever backend answered.
            api.getConfiguration("api/modemmngr/resource/getConfiguration", body).toItaltelEitherSingle()
        } else {
            val api = repository.cbeService.service as GatewayService
            val body = GetBackuplistBody.body(CbeRepository.formatCli(cli), "")
            body.addResource("TESTVELOX", resources)
            api.getConfiguration("cbe/bu/tim/modem/resource/getConfiguration", body).toItaltelEitherSingle()
        }

        // Schedulers.io() is RxJava's thread pool for blocking I/O, which keeps the network call
        // off the calling thread.
        val subscribed: SingleSubscribeOn<*> = single.g(io.reactivex.schedulers.Schedulers.io())
        val onTestsLoaded = loadTests(viewModel)
        val withTests = i(subscribed) { response -> onTestsLoaded(response) }
        val result = io.reactivex.internal.operators.single.j_2(withTests, androidx.camera.viewfinder.compose.j_2(1))
        if ((result as Any) is gf.a_2) {
            return (result as gf.a_2).a()
        }
        return io.reactivex.internal.operators.maybe.c_2(result)
    }

    private fun loadTests(viewModel: TestVeloxViewModel): (Any?) -> Unit =
        { _ ->
        }
}
