package it.ixdevex.centoottantasette.ui.modem.section.devices.list

import common.tuples.Quadruple
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Function4
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import it.ixdevex.centoottantasette.data.repository.ModemRepository
import it.ixdevex.centoottantasette.data.session.Session
import it.ixdevex.centoottantasette.model.ModemLine
import it.ixdevex.centoottantasette.model.modem.ModemState
import app.modem.AppStrings
import it.ixdevex.centoottantasette.data.appfiles.ModemFiles
import it.ixdevex.centoottantasette.ui.base.BaseViewModel
import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.model.modem.AccessType
import app.helpers.DataUtils
import app.devicelist.DevicesGridAdapter.Item as GridDeviceItem
import app.devicelist.DeviceListMapper
import modem.devices.list.DevicesListAdapter.Item as ListDeviceItem
import modem.devices.list.DevicesListMapper
import it.ixdevex.centoottantasette.ui.accessstatus.LineStatusHeader

class DevicesModemViewModel(
  modemRepository: ModemRepository,
  columnCount: Int,
  private val userDeviceMacAddress: String,
  appStrings: AppStrings
) : BaseViewModel() {

  /**
   * The shape the screen and its factory build: the grid uses the 6 spans of
   * DevicesSpanSizeLookup; the grid's coverage map comes from modemFiles.
   */
  constructor(
    modemRepository: ModemRepository,
    userDeviceMacAddress: String,
    appStrings: AppStrings,
    modemFiles: ModemFiles
  ) : this(modemRepository, GRID_SPAN_COUNT, userDeviceMacAddress, appStrings) {
    this.modemFiles = modemFiles
  }

  /** Where the grid's coverage map (the rooms of the floor plan) is read from, for each line. */
  private var modemFiles: ModemFiles? = null

  companion object {
    const val GRID_SPAN_COUNT = 6
  }

  /**
   * Starts in list mode with the filter off, which lets combineLatest emit without waiting on the
   * view.
   */
  val modeSubject = BehaviorSubject.createDefault(Mode.List)
  private val onlyConnectedSubject = BehaviorSubject.createDefault(false)
  /**
   * Has no initial value, so subscribers get nothing until the first build finishes. After that,
   * each new subscriber immediately receives the latest state.
   */
  private val uiStateSubject = BehaviorSubject.create<UiState>()

  private val listItemsMaker =
    DevicesListMapper(appStrings)
  private val gridItemsMaker =
    DeviceListMapper()

  /** The chosen filter, for the top bar and the compose screen; starts with all devices. */
  val filterState = MutableStateFlow(DevicesStatus.All)
  val filterFlow: Flow<DevicesStatus> = filterState
  val filterSubject: BehaviorSubject<DevicesStatus> = BehaviorSubject.createDefault(DevicesStatus.All)
  val devicesFilterSubject: BehaviorSubject<DevicesStatus> get() = filterSubject

  /** The list builders' filter: the connected switch, else the filter chosen in the top bar. */
  private fun filterStatus(onlyConnected: Boolean): DevicesStatus =
    if (onlyConnected) DevicesStatus.Connected else filterSubject.value ?: DevicesStatus.All

  /** The line's header over the list: its number, how the modem was reached and when it was read. */
  private fun header(state: ModemState.Success, line: ModemLine) = LineStatusHeader(
    line.cliForUi,
    when (state.accessType) {
      AccessType.Saved -> R.drawable.ic_accesso_dati
      AccessType.Local -> R.drawable.ic_accesso_diretto
      AccessType.Remote -> R.drawable.ic_accesso_remoto
    },
    DataUtils.formatEpochSeconds(DataUtils.currentTimeSeconds())
  )

  /**
   * Item building runs on io, so observers are switched back to the main thread here.
   */
  val uiState: Observable<UiState> =
    uiStateSubject.observeOn(AndroidSchedulers.mainThread())

  init {
    // Nothing is emitted until all four sources have produced a value. The two subjects start with
    // defaults, so the first UiState waits only for the modem state and the current modem line.
    // After that, a change to any input rebuilds the whole item list on the io scheduler.
    Observable.combineLatest(
      modemRepository.modemState,
      modeSubject,
      onlyConnectedSubject,
      // The line again at each floor plan saved (Session.coverageMapStore), so the grid reads the map anew.
      Session.currentModemLine.observe().switchMap { line -> Session.coverageMapStore.observe().map { line } },
      DeviceStateCombiner()
    )
      .observeOn(Schedulers.io())
      .map { (state, mode, onlyConnected, modemLine) ->
        when (mode) {
          Mode.List -> UiState.ShowList(
            listItemsMaker.buildDeviceList(
              modemLine,
              state.response,
              state.accessType,
              filterStatus(onlyConnected),
              userDeviceMacAddress, true, null
            ).filterIsInstance<ListDeviceItem>(), onlyConnected, header = header(state, modemLine)
          )
          Mode.Grid -> UiState.ShowGrid(
            gridItemsMaker.buildDeviceList(
              modemLine,
              state.response,
              state.accessType,
              filterStatus(onlyConnected),
              userDeviceMacAddress, true, modemFiles?.loadCoverageMapData(modemLine.cli)
            ).filterIsInstance<GridDeviceItem>(), onlyConnected, header = header(state, modemLine)
          )
        }
      }
      .subscribe(this::notifyUi)
      .also { addDisposable(it) }
  }

  private fun notifyUi(state: UiState) {
    uiStateSubject.onNext(state)
  }

  sealed class UiState {
    /**
     * Lets callers read the filter flag without checking whether the state is a list or a grid.
     */
    abstract fun isOnlyConnected(): Boolean

    data class ShowList(
      val items: List<ListDeviceItem>,
      val showOnlyConnected: Boolean = false,
      val isLoading: Boolean = false,
      val header: LineStatusHeader = LineStatusHeader()
    ) : UiState() {
      override fun isOnlyConnected(): Boolean {
        return showOnlyConnected
      }
    }

    data class ShowGrid(
      val items: List<GridDeviceItem>,
      val showOnlyConnected: Boolean = false,
      val isLoading: Boolean = false,
      val header: LineStatusHeader = LineStatusHeader()
    ) : UiState() {
      override fun isOnlyConnected(): Boolean {
        return showOnlyConnected
      }
    }
  }

  enum class Mode {
    List, Grid
  }

  /** The devices the screen shows: all of them, only the connected ones, or the unknown ones. */
  enum class DevicesStatus {
    All, Connected, Unknown
  }


  init {
    // The connected filter turns on the list makers' only-connected flag; the others show all.
    addDisposable(filterSubject.subscribe { onlyConnectedSubject.onNext(it == DevicesStatus.Connected) })
  }

  fun filter(status: DevicesStatus) {
    filterState.value = status
    filterSubject.onNext(status)
  }

  // Bundles the latest modem state, display mode, filter flag and modem line into one value
  private class DeviceStateCombiner :
    Function4<ModemState.Success, Mode, Boolean, ModemLine, Quadruple<ModemState.Success, Mode, Boolean, ModemLine>> {
    override fun apply(
      t1: ModemState.Success,
      t2: Mode,
      t3: Boolean,
      t4: ModemLine
    ): Quadruple<ModemState.Success, Mode, Boolean, ModemLine> {
      return Quadruple(t1, t2, t3, t4)
    }
  }
}
