/*
 * Holds the coverage wizard's state: device locations, measures keyed by device, and a subject of
 * Content states that pair coverage measures with device locations. At construction it subscribes
 * to the repository's discovered modems, maps each emission through a CallbackDispatcher and hands
 * the results to a DelegatingAdapter. The subscription is registered through addDisposable.
 */
package it.ixdevex.centoottantasette.ui.wizard.coverage

import androidx.compose.foundation.lazy.layout.LogoutAndCoverageCallbacks
import androidx.compose.foundation.ViewModelCallbacks
import adapters2.DelegatingAdapter
import io.reactivex.internal.functions.Functions
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import it.ixdevex.centoottantasette.data.repository.ModemRepository
import it.ixdevex.centoottantasette.model.modem.CoverageMeasure
import it.ixdevex.centoottantasette.ui.base.BaseViewModel
import java.util.LinkedHashMap

class WizardCoverageViewModel(val modemRepository: ModemRepository) : BaseViewModel() {

  val deviceLocations = arrayListOf<DeviceLocation>()

  /**
   * A BehaviorSubject replays its latest Content to each new subscriber, and observedActions
   * delivers these states on the main thread.
   */
  val actionSubject: BehaviorSubject<CoverageState.Content> =
      BehaviorSubject.create()
  val observedActions: Observable<CoverageState.Content> = actionSubject
      .observeOn(AndroidSchedulers.mainThread())
  /**
   * LinkedHashMap keeps its entries in insertion order.
   */
  val measuresByDevice = LinkedHashMap<String, Any>()

  init {
    addDisposable(
        run {
          // Everything after this point, including the map step, runs on the io scheduler.
          val upstream = modemRepository.discoveredModems.observeOn(Schedulers.io())
          upstream.map(
              CallbackDispatcher(
                  ViewModelCallbacks(this, 15),
                  0))
        }.subscribe(
            DelegatingAdapter(
                LogoutAndCoverageCallbacks(this, 20), 16), Functions.ON_ERROR_MISSING,
            Functions.EMPTY_ACTION))
  }

  sealed class CoverageState {

    data class Content(val coverageMeasure: List<CoverageMeasure>, val deviceLocation: List<DeviceLocation>) :
        CoverageState()
  }
}
