/*
 * Backs the screen where the user lays out coverage-map rooms on a ChessBoardView grid, saves that
 * layout and imports one from a picked file. Room views are placed at grid coordinates times the
 * board's squareDimen, tracked in WifiScanState.roomViews, and turned back into grid coordinates
 * on save. A map comes in through importPlanimetriaFile or the activity's current data, is drawn
 * by restoreRooms, and is written out by saveRoomData. Hosts reported by the modem repository are
 * counted per location into roomSummaries. pickTimModemFile, and with it the sample popup, needs
 * registerPickTimModemFile assigned first.
 */
package it.ixdevex.centoottantasette.ui.coverage.ui.createmap

import app.util.ComponentFactory.trackEvent

import app.dispatch2.ModemStateStore
import app.dispatch2.ModemStateStore as GlobalState

import android.content.Intent
import android.graphics.Rect
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.widget.PopupWindow

import androidx.activity.result.ActivityResultLauncher
import androidx.databinding.ObservableBoolean
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.reflect.TypeToken

import app.helpers.orZero

import app.tracking.FloorPlanImportTracking

import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.data.appfiles.ModemFiles
import it.ixdevex.centoottantasette.data.repository.ModemRepository
import it.ixdevex.centoottantasette.model.TimModemListPath
import it.ixdevex.centoottantasette.model.TimModemSharedFile
import it.ixdevex.centoottantasette.model.ui.Popup
import it.ixdevex.centoottantasette.server.response.modem.model.AGHostInfo
import it.ixdevex.centoottantasette.server.response.modem.model.Devices
import it.ixdevex.centoottantasette.ui.base.BaseViewModel
import it.ixdevex.centoottantasette.ui.coverage.CoverageMapActivity
import it.ixdevex.centoottantasette.ui.coverage.utils.CoverageMapSamples
import it.ixdevex.centoottantasette.ui.coverage.view.ChessBoardView
import it.ixdevex.centoottantasette.ui.coverage.view.CoverageRoomView
import it.ixdevex.centoottantasette.ui.coverage.view.SimplePopupWindow

import kotlin.coroutines.EmptyCoroutineContext

import kotlinx.coroutines.runBlocking

import ui.popup.SampleContentAdapter

import coverage.map.CoverageMapData
import coverage.map.DevicesNumInRoom

import app.wifi.WifiScanState

import unnamed.WallMerger

import app.preferences.UserPreferences

/**
 * Builds and edits the room layout of the coverage map. Map state lives in
 * CoverageMapActivity.activeModemData, WifiScanState and ModemStateStore, and this class keeps all
 * three in step.
 */
/** The selected room's tag when no room is selected. */
const val NO_SELECTED_CAMERA = ""

class CreateCoverageMapViewModel(
    modemRepository: ModemRepository,
    val modemFiles: ModemFiles,
    private val prefs: UserPreferences
) : BaseViewModel() {

    /**
     * Must be assigned before pickTimModemFile runs; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var registerPickTimModemFile: ActivityResultLauncher<Intent>
    /**
     * Latest map pushed by ModemStateStore.coverageMapState, kept current by loadCoverageData.
     */
    var mapData: CoverageMapData? = null

    /**
     * Floor area as text; restoreRooms shows an area of 0 as an empty string, and saveRoomData
     * reads it back as an Int.
     */
    val totalMeters = MutableLiveData<String>()
    val isLoading = MutableLiveData<Boolean>()
    /**
     * Passed to every room view, together with blockScrollInCreate and isMapChanged, so those
     * views read and write the same LiveData as this class.
     */
    val tagSelectedRoom = MutableLiveData<String>()
    val isMapEdited = MutableLiveData<Boolean>()
    /**
     * True only while the latest host list holds at least one AGHostInfo.
     */
    val isSaveVisible = MutableLiveData<Boolean>()
    val hasRooms = MutableLiveData<Boolean>()
    val blockScrollInCreate = MutableLiveData<Boolean>()
    val isMapChanged = MutableLiveData<Boolean>()
    val isEditing = MutableLiveData<Boolean>()
    /** Whether the rooms show the warning about the map's walls (a wall other than a thick or thin one). */
    val isWallWarningVisible = MutableLiveData<Boolean>()
    /** Whether the create screen offers to reset the selected room. */
    val showResetRoomButton = ObservableBoolean()
    /** Whether the map has changes the user has not saved yet (follows [isMapChanged]). */
    val isTermsChangeFlag = ObservableBoolean()
    /** The map whose walls the wall screen edits: the activity's current map. */
    val walls: CoverageMapData get() = CoverageMapActivity.activeModemData
    /**
     * One entry per location with its device count; the init block fills it with zero counts until
     * mapHostsToRooms replaces it.
     */
    val roomSummaries = ArrayList<DevicesNumInRoom>()

    init {
        isMapChanged.value = false
        tagSelectedRoom.value = ""
        totalMeters.value = ""
        isLoading.value = false
        hasRooms.value = false
        blockScrollInCreate.value = false
        isEditing.value = CoverageMapActivity.activeModemData.enteredInWallSection
        CoverageMapActivity.isMapSaved = false

        // Subscribes before anything else, so mapData and isMapEdited follow the store from the
        // start.
        loadCoverageData()

        // "Abitazione" is left out here and in mapHostsToRooms, so it never appears among the
        // summaries.
        val filteredLocations = Devices.LOCATIONS.filter{ it != "Abitazione" }
        val rooms = filteredLocations.map { DevicesNumInRoom(it, 0) }.toCollection(ArrayList())
        roomSummaries.addAll(rooms)

        val observable = modemRepository.hostsInfo
            .map { it.hosts }
            .map { hosts -> hosts.filterIsInstance<AGHostInfo>() }

        // doOnNext runs before subscribe, so isSaveVisible is updated before roomSummaries is
        // rebuilt for the same host list.
        addDisposable(
            observable.doOnNext { isSaveVisible.value = it.isNotEmpty() }
                .subscribe { mapHostsToRooms(it) })
    }

    /**
     * Builds a view from stored grid coordinates without adding it to the board. Example with
     * squareDimen 30, start (2,3) and end (6,5): x = 60, y = 90, width = 180 - 60 = 120, height =
     * 150 - 90 = 60.
     */
    fun createRoomView(chessBoardView: ChessBoardView, room: CoverageMapData.Floor.Room): CoverageRoomView {
        val context = chessBoardView.context
        val roomViewValues = CoverageRoomView(context).apply {
            tag = room.name

            val rect = Rect()
            chessBoardView.getGlobalVisibleRect(rect)
            setContainerRectPosition(rect)
            setContainerSquareDimenAndInitViewDimen(chessBoardView.squareDimen);
            setBackgroundsForPlanimetria(false)
            setOnTouchListenersForPlanimetria(true);
            setRoomTitle(room.name)
            setTagSelectedRoom(tagSelectedRoom)
            setBlockScrollInCreate(blockScrollInCreate)
            setIsMapChanged(isMapChanged)
            x = (room.start.posX * chessBoardView.squareDimen).toFloat()
            y = (room.start.posY * chessBoardView.squareDimen).toFloat()

            val lp = layoutParams
            lp.width = ((room.end.posX * chessBoardView.squareDimen) - x).toInt()
            lp.height = ((room.end.posY * chessBoardView.squareDimen) - y).toInt()
            layoutParams = lp
        }
        return roomViewValues
    }

    /**
     * Creates a view named room, adds it to the board, then looks for a free spot; if none is
     * found the view is removed again and a popup reports that there is no room.
     */
    fun addRoom(chessBoardView: ChessBoardView, room: String) {
        val context = chessBoardView.context
        val roomViewValues = CoverageRoomView(context).apply {
            tag = room

            val rect = Rect()
            chessBoardView.getGlobalVisibleRect(rect)
            setContainerRectPosition(rect)
            setContainerSquareDimenAndInitViewDimen(chessBoardView.squareDimen);
            setBackgroundsForPlanimetria(true)
            setOnTouchListenersForPlanimetria(true);
            setRoomTitle(room)
            setTagSelectedRoom(tagSelectedRoom)
            setBlockScrollInCreate(blockScrollInCreate)
            setIsMapChanged(isMapChanged)

            chessBoardView.addView(this)
        }

        // Tries each candidate in list order, using column as left and row as top with the view's
        // layout size, and takes the first that overlaps no view in allRooms and whose bottom and
        // right stay strictly inside the container. With no rooms it places the view at once, e.g.
        // containerSquareDimen 30 and width 120 give x = 600 - 60 = 540.
        fun getInsertPositionWithoutCollision(listOfPointsChessboard: List<ChessBoardView.PositionRowColumn>, roomViewValues: CoverageRoomView): Boolean {
            if(roomViewValues.allRooms.isEmpty().not()){
                for (insertPosition in listOfPointsChessboard) {
                    val colToAdd = insertPosition.column
                    val rowToAdd = insertPosition.row
                    val newColToAdd = colToAdd + roomViewValues.layoutParams.width
                    val newRowToAdd = rowToAdd + roomViewValues.layoutParams.height

                    // Stores each candidate rectangle on the view, so after a failed search
                    // _viewRect holds the last one tried.
                    roomViewValues._viewRect = Rect(colToAdd, rowToAdd, newColToAdd, newRowToAdd)

                    var collisionDetected = false
                    for (item in roomViewValues.allRooms) {
                        val iRect = Rect()
                        item.getHitRect(iRect)
                        // A candidate counts as a collision if it either contains the existing
                        // room's hit rectangle or intersects it.
                        if (roomViewValues._viewRect.contains(iRect) || CoverageRoomView.intersects(roomViewValues._viewRect, iRect)) {
                            collisionDetected = true
                            break
                        }
                    }

                    if (!collisionDetected && roomViewValues._viewRect.bottom < roomViewValues.containerRect.height() && roomViewValues._viewRect.right < roomViewValues.containerRect.width()) {
                        roomViewValues.x = roomViewValues._viewRect.left.toFloat()
                        roomViewValues.y = roomViewValues._viewRect.top.toFloat()
                        return true
                    }
                }
            }else{

                // SETTO POSIZIONE AL CENTRO DEL CONTAINER
                roomViewValues.x = ((roomViewValues.containerSquareDimen * 20) - (roomViewValues.layoutParams.width / 2)).toFloat()
                roomViewValues.y = ((roomViewValues.containerSquareDimen * 18) - (roomViewValues.layoutParams.height / 2)).toFloat()

                // Nessuna stanza presente quindi mi prendo la posizione del container (il centro)
                return true
            }

            return false
        }

        val posizioni = chessBoardView.positionRowColumn
        if (getInsertPositionWithoutCollision(posizioni, roomViewValues)) {
            // Registration and hasRooms are posted to the view's queue, so they happen after this
            // call returns, not inside it.
            roomViewValues.post {
                WifiScanState.roomViews.add(roomViewValues)
                hasRooms.value = true
            }
        } else {
            chessBoardView.removeView(roomViewValues)
            val message = chessBoardView.context.getString(R.string.coverage_map_add_room_no_space)
            showPopup(Popup.single(message), false)
        }
    }

    /**
     * Clears the board and WifiScanState.roomViews, then rebuilds both from
     * CoverageMapActivity.activeModemData.
     */
    fun restoreRooms(parent: ChessBoardView) {
        WifiScanState.roomViews.clear()
        parent.removeAllViews()

        for (floor in CoverageMapActivity.activeModemData.floors) {
            // Set once per floor, so with several floors hasRooms and totalMeters end up
            // describing the last one.
            hasRooms.value = floor.rooms.isNotEmpty()

            for (room in floor.rooms) {
                val createdRoom = createRoomView(parent, room)
                parent.addView(createdRoom)
                WifiScanState.roomViews.add(createdRoom)


            }

            totalMeters.value = if (floor.metriQuadri == 0) "" else floor.metriQuadri.toString()
        }

        // The flag is cleared before the walls are rebuilt, so the rebuild runs once per time the
        // flag is set. The new walls go to the first floor of the stored state.
        if (prefs.ruRegistrationDone) {
            prefs.ruRegistrationDone = false

            val userState = ModemStateStore.coverageMapState.get()
            userState.floors.first().walls =
                WallMerger.buildWallObjects(WallMerger.computeWalls(parent.squareDimen), parent.squareDimen)
            ModemStateStore.coverageMapState.set(userState)
        }

        if (WifiScanState.roomViews.isNotEmpty()) {
            // Calls initializeStateMap on the board 4000 ms later, and only when at least one room
            // view was rebuilt.
            Handler(Looper.getMainLooper()).postDelayed({ parent.initializeStateMap() }, 4000L)
        }
    }

    /**
     * Opens the list of CoverageMapSamples next to the anchor, and picking any entry dismisses the
     * popup and opens the file picker.
     */
    fun showImportSamplesPopup(parent: ChessBoardView, importSamplesAnchor: View) {
        val context = parent.context

        val layout = LayoutInflater.from(context).inflate(R.layout.layout_coverage_map_import_samples_popup, null)
        val width = context.resources.getDimensionPixelSize(R.dimen.coverage_map_import_samples_popup_width)
        val height = context.resources.getDimensionPixelSize(R.dimen.coverage_map_import_samples_popup_height)

        val popup: PopupWindow = SimplePopupWindow(layout, width, height, true).apply {
            elevation = contentView.resources.getDimension(R.dimen.coverage_map_tooltip_add_room_popup_elevation)
        }

        // Does not use the sample it receives; every entry leads to the same picker.
        fun onSampleClick(sample: CoverageMapSamples) {
            popup.dismiss()
            pickTimModemFile()
        }

        val listView = popup.contentView.findViewById<RecyclerView>(R.id.layout_coverage_map_import_samples_popup_list)
        val adapter = SampleContentAdapter(::onSampleClick).apply {
            samples = CoverageMapSamples.entries
        }

        listView.adapter = adapter

        val xOffset = importSamplesAnchor.width / 2
        val importButtonSizeHalf= importSamplesAnchor.resources.getDimensionPixelSize(R.dimen.coverage_map_import_samples_popup_height)
        // Negative, so the popup is lifted: an anchor 100 px tall with a 200 px dimension gives
        // yOffset = -(50 + 200) = -250.
        val yOffset = -(importSamplesAnchor.height / 2 + importButtonSizeHalf)
        popup.showAsDropDown(importSamplesAnchor, xOffset, yOffset)
    }

    /**
     * Validates the parsed file fully before touching any state; each failed check throws to the
     * caller, leaving the current map, views and store unchanged.
     */
    fun importPlanimetriaFile(json: JsonElement, chessBoardView: ChessBoardView) {
        val sharedFile = Gson().fromJson(json, TimModemSharedFile::class.java)
            ?: throw NullPointerException("TimModemSharedFile is null")

        if (sharedFile.path != TimModemListPath.PLANIMETRIA.path) {
            throw IllegalArgumentException("Tipo path non inerente alla sezione planimetria")
        }

        // data is converted back to a JSON tree and parsed again so that the untyped payload
        // becomes a CoverageMapData.
        val planimetriaFile = Gson().fromJson(Gson().toJsonTree(sharedFile.data), TypeToken.get(CoverageMapData::class.java))
            ?: throw NullPointerException("CoverageMapData is null")

        if (planimetriaFile.floors.isEmpty()) {
            throw IllegalArgumentException("Dati contenuti nel file non validi")
        }
        // Every room and wall coordinate on every floor must lie in 0..40 inclusive; a single
        // value such as end.posX = 41 rejects the whole file.
        planimetriaFile.floors.forEach {
            val rooms1 = it.rooms.all {
                it.end.posX in 0..40 &&
                        it.end.posY in 0..40 &&
                        it.start.posX in 0..40 &&
                        it.start.posY in 0..40
            }
            val rooms = rooms1 || it.rooms.isEmpty()

            val walls1 = it.walls.all {
                it.end.posX in 0..40 &&
                        it.end.posY in 0..40 &&
                        it.start.posX in 0..40 &&
                        it.start.posY in 0..40
            }

            val walls = walls1 || it.walls.isEmpty()

            if(!rooms || !walls){
                throw IllegalArgumentException("Dati contenuti nel file non validi")
            }
        }

        // Runs only after validation has passed. restoreRooms comes last because it rebuilds the
        // views from the activeModemData assigned just above.
        fun saveData(){
            isEditing.value = false
            planimetriaFile.enteredInWallSection = false
            CoverageMapActivity.activeModemData = planimetriaFile
            WifiScanState.walls = planimetriaFile.floors.first().walls
            ModemStateStore.coverageMapState.set(planimetriaFile)
            restoreRooms(chessBoardView)
        }

        saveData()

        // Recorded only when the import got this far without throwing.
        trackEvent(FloorPlanImportTracking.floorPlanImportOk)
    }

    /**
     * Occupied locations come first, in the order their first host appears, followed by the
     * remaining locations with 0. Example: hosts in A, A and B give [A 2, B 1] followed by every
     * other location at 0. The default gateway is not counted.
     */
    fun mapHostsToRooms(hosts: List<AGHostInfo>) {
        roomSummaries.clear()

        val devicesInRoom = hosts.filterNot { it.isDefaultGateway || it.ubicazione == "Abitazione" }.groupBy { it.ubicazione }
            .entries.map {
                DevicesNumInRoom(
                    it.key,
                    it.value.size
                )
            }

        roomSummaries.addAll(devicesInRoom)

        // Locations already counted are skipped, so each location appears at most once unless
        // hosts report one outside Devices.LOCATIONS.
        val roomsEmpty = Devices.LOCATIONS.filter { it !in devicesInRoom.map { it.room } && it != "Abitazione" }.map{
            DevicesNumInRoom(it, 0)
        }.toCollection(ArrayList())

        roomSummaries.addAll(roomsEmpty)
    }

    /**
     * Writes only the first floor: its rooms are rebuilt from the current views, then the whole
     * map is saved to modemFiles and the store, in that order.
     */
    fun saveRoomData(parent: ChessBoardView){
        fun saveData() {
            CoverageMapActivity.activeModemData.cli = ModemStateStore.lineState.get().cli
            CoverageMapActivity.activeModemData.floors.first().rooms.clear()
            // Empty or non-numeric text gives null from toIntOrNull, which is then passed through
            // orZero.
            CoverageMapActivity.activeModemData.floors.first().metriQuadri = (totalMeters.value ?: "").toIntOrNull().orZero()

            for (item in WifiScanState.roomViews) {
                // Pixels go back to grid squares by truncating division. With squareDimen 30, a
                // view at x 60 and 120 wide gives start 2 and end 6, and x 65 would also give 2.
                CoverageMapActivity.activeModemData.floors.first().rooms.add(
                    CoverageMapData.Floor.Room(
                        item.roomTitle,
                        CoverageMapData.Floor.Room.RoomStart(
                            (item.x / parent.squareDimen).toInt(),
                            (item.y / parent.squareDimen).toInt()
                        ),
                        CoverageMapData.Floor.Room.RoomEnd(
                            ((item.x + item.width) / parent.squareDimen).toInt(),
                            ((item.y + item.height) / parent.squareDimen).toInt()
                        ))
                )
            }

            // Walls come from WifiScanState.walls, not from the views, so the wall screen's edits
            // are saved here.
            CoverageMapActivity.activeModemData.floors.first().walls = WifiScanState.walls
        }

        fun saveOnLocalAndRemote() {
            // runBlocking holds the calling thread until saveCoverageMapData returns, and only
            // then updates the store.
            runBlocking(EmptyCoroutineContext) {
                modemFiles.saveCoverageMapData(CoverageMapActivity.activeModemData, ModemStateStore.lineState.get().cli)
                ModemStateStore.coverageMapState.set(CoverageMapActivity.activeModemData)
            }
        }

        saveData()
        saveOnLocalAndRemote()
    }

    fun loadCoverageData() {
        addDisposable(
            ModemStateStore.coverageMapState.observe()
            .subscribe {
                mapData = it
                // A map counts as edited as soon as it has at least one floor.
                isMapEdited.value = it.floors.isNotEmpty()
            }
        )
    }

    /**
     * Every room view gets the same parsed area; text that does not parse goes through orZero.
     * isLoading simply mirrors isVisible.
     */
    fun updateTotalMeters(totalMeters: String, isVisible: Boolean) {
        WifiScanState.roomViews.forEach { roomView ->
            roomView.setRoomMeters(totalMeters.toIntOrNull().orZero(), isVisible)
        }
        isLoading.value = isVisible
    }

    fun pickTimModemFile() {
        trackEvent(FloorPlanImportTracking.floorPlanImport)
        val picker = registerPickTimModemFile

        val mediaChooser = Intent(Intent.ACTION_GET_CONTENT)
        mediaChooser.type = "*/*"
        picker.launch(mediaChooser)
    }

    class Factory(
        private val modemRepository: ModemRepository,
        private val modemFiles: ModemFiles,
        private val prefs: UserPreferences
    ) : ViewModelProvider.Factory {
        /**
         * The cast is unchecked, so whatever modelClass is asked for, the result is a
         * CreateCoverageMapViewModel built from these three dependencies.
         */
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T =
            CreateCoverageMapViewModel(modemRepository, modemFiles, prefs) as T
    }
}
