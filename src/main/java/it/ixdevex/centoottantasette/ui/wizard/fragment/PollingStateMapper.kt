/*
 * Maps one paired polling attempt to a UI state. A successful response is judged by its newest
 * test, the one with the largest data value. RUNNING yields Idle, OK yields Success, and anything
 * else yields Error with a KO analytics event. A failure yields Idle only for an ApiGwException
 * before the count reaches model.timeout. Otherwise an analytics event is tracked and Error
 * carries the throwable.
 */
package it.ixdevex.centoottantasette.ui.wizard.fragment

import analytics.Analytics
import it.ixdevex.centoottantasette.model.apigw.ApiGwException
import it.ixdevex.centoottantasette.model.apigw.response.GetTestVeloxResponse
import java.util.Date
import result.Result2
import utils.track

internal class PollingStateMapper(val model: TestWizardViewModel) :
    (Pair<Long, Result2<Throwable, GetTestVeloxResponse>>) -> TestWizardViewModel.UiState {
    override fun invoke(pair: Pair<Long, Result2<Throwable, GetTestVeloxResponse>>): TestWizardViewModel.UiState {
        val (count, state) = pair
        return when (state) {

            is Result2.Success -> {
                val downloadTest = state.a.testList.maxByOrNull { it.data }

                // The check ignores case through uppercase. An empty test list gives a null newest
                // test, which matches neither RUNNING nor OK and so ends as Error.
                if (downloadTest?.esito?.uppercase() == "RUNNING") TestWizardViewModel.UiState.Idle
                else {
                    if (state.a.testList.maxByOrNull { it.data }?.esito?.uppercase() == "OK") {

                        val successData =
                            state.a.testList.maxByOrNull { it.data } ?: GetTestVeloxResponse.TestVeloxData()

                        TestWizardViewModel.UiState.Success(
                            date = model.dateFormat.format(model.dateParser.parse(successData.data) ?: Date()),
                            download = successData.isDownload,
                            mbps = successData.risultato.toFloat(),
                        )
                    }

                    else {
                        val logEvent = Analytics.testVeloxEvent
                        logEvent.addParameter("getTestVeloxDownload", "esito", "KO")
                        logEvent.track()

                        TestWizardViewModel.UiState.Error(error = java.lang.Exception())
                    }
                }
            }

            is Result2.Failure -> when {
                // With a timeout of 10, an ApiGwException at count 3 gives Idle, so polling goes
                // on. The same error at count 10 gives Error, and so does any other throwable, at
                // once.
                state.a is ApiGwException && count < model.timeout -> TestWizardViewModel.UiState.Idle
                else -> {
                    val logEvent = Analytics.testVeloxEvent
                    logEvent.apply {
                        // The first match wins, so a timeout is reported as polling_timeout even
                        // when an error code is present. Otherwise the error code is recorded, or
                        // failing that the HTTP status.
                        when {
                            count >= model.timeout -> setAction("getTestVelox", "polling_timeout")
                            state.a is ApiGwException && (state.a as ApiGwException).code.isNotEmpty() ->
                                addParameter(
                                    "getTestVeloxDownload",
                                    "errorCode",
                                    (state.a as ApiGwException).code
                                )
                            state.a is ApiGwException && (state.a as ApiGwException).httpCode < Int.MAX_VALUE -> addParameter(
                                "getTestVeloxDownload",
                                "httpStatus",
                                "${(state.a as ApiGwException).httpCode}"
                            )
                            else -> setAction("getTestVeloxDownload", "errore")
                        }
                    }.track()

                    TestWizardViewModel.UiState.Error(error = state.a)
                }
            }
        }
    }
}
