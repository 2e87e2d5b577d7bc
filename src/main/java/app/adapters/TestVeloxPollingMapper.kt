/*
 * Builds one polling step from a poll count. It requests the test for fullNumber, maps the
 * response with the download direction, and attaches the count so the result can later be checked
 * against the attempt limit.
 */
package app.adapters

import io.reactivex.Single
import androidx.compose.ui.graphics.colorspace.RxMapperConsumerTestAdapter
import app.lambdas.CountPairLambda
import app.lambdas.RxFunctionAdapter
import it.ixdevex.centoottantasette.ui.modem.section.testvelox.TestVeloxViewModel

// Polling step: requests the test results and pairs them with the poll count
class TestVeloxPollingMapper(
    val viewModel: TestVeloxViewModel,
    val fullNumber: String,
    val download: Boolean
) : (Any?) -> Any? {

    override fun invoke(p0: Any?): Any? {
        // p0 must be a Long count; any other type throws ClassCastException before any request is
        // made.
        val count = p0 as Long
        val single = viewModel.repository.requestTest(fullNumber)
        val directionMapper = TestVeloxDirectionMapper(download, 0)
        val function = RxMapperConsumerTestAdapter(directionMapper, 2)
        val subscribeOn = io.reactivex.internal.operators.single.e_2(single, function).g(io.reactivex.schedulers.Schedulers.io())
        val pairMapper = CountPairLambda(count, 7)
        val adapter = RxFunctionAdapter(pairMapper, 2)
        return io.reactivex.internal.operators.single.i(subscribeOn, adapter)
    }
}
