/*
 * Turns the results of two asynchronous steps into values for TestWizardViewModel, with the branch
 * fixed by the kind given at construction. Kind 0 takes host-device info and returns the host
 * whose MAC matches the device's wifi MAC, or null. Any other kind takes a pair of a poll counter
 * and an Either result and returns a UiState. Every Error state is preceded by filling tr143Ko and
 * passing it to trackError.
 */
package it.ixdevex.centoottantasette.ui.wizard.testslowinternet

import app.tracking.Tr143TestTracking.tr143Ko
import it.ixdevex.centoottantasette.model.apigw.ApiGwException
import it.ixdevex.centoottantasette.model.apigw.response.GetTestVeloxResponse
import it.ixdevex.centoottantasette.server.coverage.HostDeviceInfo
import it.ixdevex.centoottantasette.tracking.Const.ErrorInfo.Error.ERROR
import it.ixdevex.centoottantasette.tracking.Const.ErrorInfo.Error.ERROR_CODE
import it.ixdevex.centoottantasette.tracking.Const.ErrorInfo.Error.HTTP_STATUS
import it.ixdevex.centoottantasette.tracking.Const.ErrorInfo.Error.POLLING_TIMEOUT
import it.ixdevex.centoottantasette.tracking.Const.ErrorInfo.Error.RESULT
import it.ixdevex.centoottantasette.tracking.Const.ErrorInfo.Service.GET_TEST_VELOX
import it.ixdevex.centoottantasette.tracking.Const.ErrorInfo.Service.GET_TEST_VELOX_DOWNLOAD
import it.ixdevex.centoottantasette.tracking.Const.Generic.KO
import it.ixdevex.centoottantasette.ui.wizard.testslowinternet.TestWizardViewModel.UiState
import java.util.Date
import analytics.trackError
import functional.Either

internal class TestWizardCallback(private val viewModel: TestWizardViewModel, private val kind: Int) : Function1<Any?, Any?> {

	override fun invoke(p0: Any?): Any? = when (kind) {

		0 -> {

			val result = p0 as HostDeviceInfo
			// The match ignores case, and a null host list also yields null.
			result.getHosts()?.find { it.macAddress.equals(viewModel.wifiInfoProvider.getMacAddress(), ignoreCase = true) }
		}

		else -> {

			// The Long is compared with maxPollingCount, so it acts as a poll count.
			val (testId, either) = p0 as Pair<Long, Either<*, *>>

			when (either) {

				is Either.Success<*> -> {

					val response = either.value as GetTestVeloxResponse

					// Only the entry with the greatest data value decides the outcome, and the
					// status match ignores case. An empty list gives null, which falls to the
					// error branch like any status other than RUNNING or OK.
					when (response.testList.maxByOrNull { it.data }?.esito?.uppercase()) {

						"RUNNING" -> UiState.Initial

						"OK" -> {

							val test = response.testList.maxByOrNull { it.data } ?: GetTestVeloxResponse.TestVeloxData()
							val date = viewModel.isoDateFormat.parse(test.data)
							// If parsing returns null, the current time is shown instead.
							val resultDate = viewModel.localDateFormat.format(date ?: Date())

							UiState.Success(resultDate, test.isDownload, test.risultato.toFloat())
						}

						else -> {

							tr143Ko.setErrorInfoWithValue(GET_TEST_VELOX_DOWNLOAD, RESULT, KO.value)
							trackError(tr143Ko)

							UiState.Error(Exception())
						}
					}
				}

				is Either.Failure<*> -> {

					val error = either.value as Throwable

					// An ApiGwException before the limit is not reported, and Initial keeps the
					// state pending. For example, with a maximum of 10, testId 3 gives Initial.
					if (error is ApiGwException && testId < viewModel.maxPollingCount) UiState.Initial
					else {

						if (testId >= viewModel.maxPollingCount) {

							// At or past the limit, the failure is logged as a polling timeout
							// whatever its type.
							tr143Ko.setErrorInfo(GET_TEST_VELOX, POLLING_TIMEOUT)
						} else {

							if (error is ApiGwException && error.code.isNotEmpty()) {

								tr143Ko.setErrorInfoWithValue(GET_TEST_VELOX_DOWNLOAD, ERROR_CODE, error.code)
							} else if (error is ApiGwException && error.httpCode < Int.MAX_VALUE) {

								tr143Ko.setErrorInfoWithValue(GET_TEST_VELOX_DOWNLOAD, HTTP_STATUS, error.httpCode.toString())
							} else tr143Ko.setErrorInfo(GET_TEST_VELOX_DOWNLOAD, ERROR)
						}

						trackError(tr143Ko)
						UiState.Error(error)
					}
				}
			}
		}
	}
}
