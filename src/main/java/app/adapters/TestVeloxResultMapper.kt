/*
 * Turns a (poll count, Either) pair into a TestVeloxResult. A success reads the newest test's
 * esito and yields Running, Completed or a tracked Failed. A failure yields a tracked Failed whose
 * error kind depends on the poll count.
 */
package app.adapters

import functional.Either
import app.tracking.Tracking
import app.utils.Extensions
import it.ixdevex.centoottantasette.extensions.TestVeloxErrorException
import it.ixdevex.centoottantasette.model.apigw.response.GetTestVeloxResponse
import it.ixdevex.centoottantasette.model.apigw.response.orTestVeloxData
import it.ixdevex.centoottantasette.tracking.Const.ErrorInfo.Error
import it.ixdevex.centoottantasette.tracking.Const.ErrorInfo.Service
import it.ixdevex.centoottantasette.ui.modem.section.testvelox.TestVeloxViewModel

// Maps a (poll count, response) pair to the test velox result, tracking failures
class TestVeloxResultMapper(
    val viewModel: TestVeloxViewModel,
    val download: Boolean
) : (Any?) -> Any? {

    override fun invoke(p0: Any?): Any? {
        val pair = p0 as Pair<*, *>
        val count = pair.component1() as Long
        val either = pair.component2() as Either<*, *>
        val longValue: Long = count
        val vm = viewModel
        if (either is Either.Success) {
            val response = either.value as GetTestVeloxResponse
            // Latest test by date
            val latest = response.testList.maxByOrNull { it.data }
            val esito = latest.orTestVeloxData().esito
            // RUNNING returns without any tracking call.
            if (esito == "RUNNING") {
                return TestVeloxViewModel.TestVeloxResult.Running
            }
            if (esito == "OK") {
                val data = response.testList.maxByOrNull { it.data }.orTestVeloxData()
                val formatted: String =
                    vm.outputDateFormat.format(Extensions.toLocalDate(vm.inputDateFormat.parse(data.data)))
                val isDownload = data.isDownload
                val result = data.risultato.toDouble()
                return TestVeloxViewModel.TestVeloxResult.Completed(formatted, isDownload, result)
            }
            // Any esito other than RUNNING or OK is tracked as a RESULT error with code KO for the
            // download or upload service.
            val errorInfo = Tracking.errorInfo
            errorInfo.setWithCode(
                if (download) Service.GET_TEST_VELOX_DOWNLOAD else Service.GET_TEST_VELOX_UPLOAD,
                Error.RESULT,
                "KO"
            )
            a2.i.g0(errorInfo)
            val exception = TestVeloxErrorException()
            return TestVeloxViewModel.TestVeloxResult.Failed(exception)
        }
        if (either !is Either.Failure) {
            throw NoWhenBranchMatchedException()
        }
        val error = either.error as Throwable
        val errorInfo = Tracking.errorInfo
        // Example: with maxAttempts = 10, a failure at count 10 is tracked as POLLING_TIMEOUT,
        // while one at count 3 is tracked as ERROR.
        errorInfo.set(
            if (download) Service.GET_TEST_VELOX_DOWNLOAD else Service.GET_TEST_VELOX_UPLOAD,
            if (longValue >= vm.pollingConfig.maxAttempts) Error.POLLING_TIMEOUT else Error.ERROR
        )
        a2.i.g0(errorInfo)
        return TestVeloxViewModel.TestVeloxResult.Failed(error)
    }
}
