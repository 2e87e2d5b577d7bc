/*
 * Turns each polling tick into one getTestVelox call for the stored cli, run on the io scheduler.
 * It pairs the result with the tick number so that PollingStateMapper can compare it with
 * model.timeout.
 */
package it.ixdevex.centoottantasette.ui.wizard.fragment

import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import it.ixdevex.centoottantasette.model.apigw.response.GetTestVeloxResponse
import result.Result2

internal class PollingCountMapper(val model: TestWizardViewModel, private val cli: String) : (Long) -> Single<Pair<Long, Result2<Throwable, GetTestVeloxResponse>>> {
    override fun invoke(count: Long): Single<Pair<Long, Result2<Throwable, GetTestVeloxResponse>>> =
        model.repository.getTestVelox(cli).subscribeOn(Schedulers.io()).map(PollingCountPairer(count))
}
