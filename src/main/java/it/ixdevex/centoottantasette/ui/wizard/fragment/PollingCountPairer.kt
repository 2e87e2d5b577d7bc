/*
 * Tags a getTestVelox result with the polling count given at construction, giving the pair that
 * PollingStateMapper consumes.
 */
package it.ixdevex.centoottantasette.ui.wizard.fragment

import it.ixdevex.centoottantasette.model.apigw.response.GetTestVeloxResponse
import result.Result2

class PollingCountPairer(val count: Long) : (Result2<Throwable, GetTestVeloxResponse>) -> Pair<Long, Result2<Throwable, GetTestVeloxResponse>> {
    override fun invoke(result: Result2<Throwable, GetTestVeloxResponse>): Pair<Long, Result2<Throwable, GetTestVeloxResponse>> = Pair(count, result)
}
