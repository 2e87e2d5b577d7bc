/*
 * A room tile for a grid-based coverage map: the user can drag it and resize it, it snaps to the
 * container's grid squares and stops against other rooms, and it paints either a per-cell WiFi
 * signal grid or a suggested region for a repeater. The companion touch handlers read and write
 * the room's private drag state across DOWN, MOVE and UP, so DOWN must come first.
 * updateCoverageWifi fills a per-band signal grid through calculateRssi, and onDraw paints it once
 * setRoomDrawBasedOnWifiBand turns painting on. The host must set containerRect and the square
 * size before any touch or draw, since nearly all arithmetic snaps to or divides by it.
 */
package it.ixdevex.centoottantasette.ui.coverage.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Point
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.MotionEvent
import android.view.MotionEvent.ACTION_DOWN
import android.view.MotionEvent.ACTION_MOVE
import android.view.MotionEvent.ACTION_UP
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.lifecycle.MutableLiveData
import coverage.map.CoverageMapData
import app.helpers.hide
import app.helpers.setVisibleIf
import app.helpers.show
import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.model.config.response.ConfigModem
import it.ixdevex.centoottantasette.server.response.modem.model.WifiBand
import it.ixdevex.centoottantasette.ui.coverage.CoverageMapActivity
import it.ixdevex.centoottantasette.ui.coverage.ui.wallmap.WallCoverageMapFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.dispatch2.ModemStateStore
import app.wifi.WifiScanState
import java.util.Locale
import kotlin.math.log10
import kotlin.math.pow
import kotlin.math.sqrt

/**
 * The room is built from a Context only. Its size comes from the layout params set by
 * setContainerSquareDimenAndInitViewDimen or setInitialPositionAndDimenWithMapDataRoom, and its
 * screen rectangle comes from _viewRect.
 */
@SuppressLint("ClickableViewAccessibility")
class CoverageRoomView @JvmOverloads constructor(
    context: Context
) : ConstraintLayout(context, null, 0) {

    /**
     * Holds whether area labels are shown and the total area that getMetersPerUnit spreads over
     * every room's cells. setRoomMeters leaves floor at its default of 0.
     */
    private data class RoomMeters(val enabled: Boolean = false, val totalMeters: Int = 0, val floor: Int = 0)

    /**
     * room is another room's stored screen rectangle. intersection is its overlap with this room,
     * filled by getIntersectedRoomsAndIntersections.
     */
    private data class IntersectedRoom(val room: Rect, val intersection: Rect)

    /**
     * Holds the room that last stopped the right edge (width) or the bottom edge (height) during a
     * resize. While one is set, handleResizeTouch holds that dimension until the finger moves back
     * and the field is cleared.
     */
    private data class IntersectedRoomForResize(var width: Rect? = null, var height: Rect? = null)

    private var roomMeters: RoomMeters = RoomMeters()
    private val intersectedRoomForResize: IntersectedRoomForResize = IntersectedRoomForResize()

    /**
     * Walls tied to this room. At ACTION_DOWN, handleResizeTouch removes them from
     * CoverageMapActivity.sectionList and clears the list; wallLinkedList exposes this same list
     * object.
     */
    private val linkedWalls = ArrayList<WallCoverageMapFragment.WallLinked>()
    val wallLinkedList: MutableList<WallCoverageMapFragment.WallLinked>
        get() = linkedWalls
    /**
     * Both LiveData fields are replaced by the host through setIsWallWarningVisible and
     * setIsMapChanged. The companion calls setValue on them from touch handling, which runs on the
     * main thread as LiveData.setValue requires.
     */
    private var isWallWarningVisibleLiveData = MutableLiveData<Boolean>()
    private var isMapChangedLiveData = MutableLiveData<Boolean>()

    /**
     * Position recorded at drag ACTION_DOWN. MOVE and UP compare the current x and y with it to
     * decide whether the map changed.
     */
    private var startX = x
    private var startY = y

    /**
     * Distances from the touch point to the room's edges, captured at ACTION_DOWN. Example: with
     * rawX 140 and x 100, left is 40; with a layout width of 160 and event.x of 40, right is 120.
     * On MOVE, rawX minus left gives the new left edge and rawX plus right gives the new right
     * edge.
     */
    private data class PositionEventDxDy(
        val left: Float,
        val top: Float,
        val right: Float,
        val bottom: Float
    )

    private var positionEventDxDy: PositionEventDxDy = PositionEventDxDy(0F, 0F, 0F, 0F)

    /**
     * Per-axis drag state. intersected is the room that blocked movement on this axis; the boolean
     * records which side of that room this one was placed on.
     */
    private data class IntersectedRoomForPositionX(
        var isIntersectedInLeft: Boolean = false,
        var intersected: Rect? = null
    )

    private data class IntersectedRoomForPositionY(
        var isIntersectedInTop: Boolean = false,
        var intersected: Rect? = null
    )

    private val intersectedRoomForPositionX: IntersectedRoomForPositionX =
        IntersectedRoomForPositionX()
    private val intersectedRoomForPositionY: IntersectedRoomForPositionY =
        IntersectedRoomForPositionY()

    /**
     * Inputs of the last updateCoverageWifi call, read by calculateRssi and onDraw. currentBand is
     * a var so that setRoomDrawBasedOnWifiBand can switch which grid onDraw reads.
     */
    private data class CoverageWifiData(
        var currentBand: WifiBand,
        val modemPosition: Point,
        val listOfRepeatersPoint: List<Point>,
        val listOfWalls: List<CoverageMapData.Floor.Wall>,
        val configSimulWifiData: ConfigModem.ConfigSimulWifi
    )

    /**
     * Inputs for the second onDraw branch. With an Ethernet repeater, every cell is white if the
     * modem or another repeater is inside, and the third color otherwise. Without one, a cell gets
     * the third color when its [column][row] value in listOf5GhzRssiResult lies within the
     * config's repeater thresholds.
     */
    private data class DrawSuggestedRegionForRepeater(
        val isRepeaterEthernet: Boolean,
        val isModemInside: Boolean,
        val isOtherRepeaterInside: Boolean,
        val listOf5GhzRssiResult: List<List<Int>>,
        val configSimulWifiData: ConfigModem.ConfigSimulWifi
    )

    /**
     * Chooses the onDraw branch. If both flags are true, the coverage grid wins, because it is
     * checked first.
     */
    private data class CanDrawSectionData(
        val canDrawWifiCoverageResult: Boolean,
        val canDrawSuggestedRegionForRepeater: Boolean
    )

    /**
     * Rooms used for collisions, for the cell total in getMetersPerUnit and for updateRoomMeters.
     * It is reloaded from WifiScanState.pendingRepeaters in initView and at each touch
     * ACTION_DOWN, and may include this room itself.
     */
    var allRooms: List<CoverageRoomView> = listOf()
    private var tagSelectedLiveData = MutableLiveData<String>()
    private var blockScrollLiveData = MutableLiveData<Boolean>()

    /**
     * The setter is renamed on the JVM because its default name, setContainerSquareDimen(int),
     * would clash with the explicit setContainerSquareDimen function below.
     */
    @set:JvmName("setContainerSquareDimenValue")
    var containerSquareDimen = 0
    /**
     * The map container's rectangle in screen coordinates. Rooms are kept inside it, and its left
     * and top convert between screen positions and the parent-relative x and y.
     */
    var containerRect = Rect(0, 0, 0, 0)
    /**
     * This room's screen rectangle, refreshed by getGlobalVisibleRect on each MOVE and by
     * refreshViewRect. Other rooms read it as last stored, so collision tests see each room's
     * position from its latest refresh.
     */
    lateinit var _viewRect: Rect

    val viewRect: Rect
        get() = _viewRect

    val roomTitle: String
        get() = findViewById<TextView>(R.id.room_title).text.toString()

    /**
     * Overlaps with other rooms, recomputed on each MOVE of either drag or resize.
     */
    private var intersectedRooms: List<IntersectedRoom> = listOf()

    private var coverageWifiData: CoverageWifiData =
        CoverageWifiData(WifiBand.GHz24, Point(0, 0), emptyList(), emptyList(), ConfigModem.ConfigSimulWifi())
    private var drawSuggestedRegionForRepeater: DrawSuggestedRegionForRepeater =
        DrawSuggestedRegionForRepeater(
            isRepeaterEthernet = false,
            isModemInside = false,
            isOtherRepeaterInside = false,
            listOf5GhzRssiResult = listOf(emptyList()),
            configSimulWifiData = ConfigModem.ConfigSimulWifi()
        )
    private var canDrawSectionData: CanDrawSectionData = CanDrawSectionData(false, false)
    private var wifiPaint: Paint = Paint()
    /**
     * Its 0.1-wide stroke is used only by calculateRssi, to turn line paths into thin filled
     * shapes.
     */
    private var strokePaint = Paint()
    /**
     * onDraw reads the first entry, indices 1 to 3 and the last entry, so the resource array needs
     * at least four colors.
     */
    private lateinit var listCoverageWifiColors: List<Int>
    /**
     * One grid per band, indexed [column][row]. Only the two bands are keys, so getValue with any
     * other WifiBand throws NoSuchElementException.
     */
    private val rssiByBand: MutableMap<WifiBand, MutableList<MutableList<Int>>> =
        linkedMapOf(
            WifiBand.GHz24 to mutableListOf(),
            WifiBand.GHz5 to mutableListOf()
        )

    init {
        // Inflates the layout first, because every later findViewById lookup depends on it.
        initView()
    }

    companion object {
        /**
         * Moves the room with the finger one axis at a time, x first and then y. Each axis is
         * either free, when no room is blocking it or nothing overlaps, or blocked, when the room
         * is pinned flush against a room it ran into. Positions snap to the grid, and the room is
         * clamped to the container's right and bottom margins.
         */
        fun handlePlanimetriaTouch(room: CoverageRoomView, event: MotionEvent?) {
            // performClick runs on every event, including each MOVE and the UP, before the null
            // check.
            room.performClick()
            event ?: return
            val intersectedRoomForX = room.intersectedRoomForPositionX
            val intersectedRoomForY = room.intersectedRoomForPositionY
            when (event.action) {
                ACTION_DOWN -> {
                    room.startX = room.x
                    room.startY = room.y
                    // The room list is reloaded here so that collisions during this drag use the
                    // current set of rooms.
                    room.allRooms = WifiScanState.pendingRepeaters
                    // This blocks the host's scrolling for the whole drag; ACTION_UP releases it.
                    room.blockScrollLiveData.setValue(true)
                    room.tagSelectedLiveData.setValue(room.tag.toString())
                    room.positionEventDxDy = PositionEventDxDy(
                        left = event.rawX - room.x,
                        top = event.rawY - room.y,
                        right = room.layoutParams.width - event.x,
                        bottom = room.layoutParams.height - event.y
                    )

                    return
                }

                ACTION_MOVE -> {
                    // viewRect is made current before overlap tests, because
                    // getIntersectedRoomsAndIntersections compares it against the other rooms'
                    // stored rectangles.
                    room.getGlobalVisibleRect(room.viewRect)
                    room.intersectedRooms = room.getIntersectedRoomsAndIntersections()
                    val intersectedRooms = room.intersectedRooms

                    // muovi in orizzontale
                    val newXPosition = when {
                        // This branch covers the free axis, or an axis still pinned to a blocking
                        // room, which is released only when the candidate spot is free and inside
                        // the container.
                        intersectedRoomForX.intersected != null || intersectedRooms.isEmpty() -> {
                            when {

                                //per valutare se sono arrivato al margine di destra
                                intersectedRoomForX.intersected == null && room.snapToGrid(event.rawX + room.positionEventDxDy.right) >= room.containerRect.right -> {
                                    (room.containerRect.width() - room.layoutParams.width).let {
                                        // A room wider than the container goes to 0. Otherwise the
                                        // room is placed at the largest grid multiple that keeps
                                        // it inside. Example: container width 310, room width 100,
                                        // square 20 gives 210, then 210 - 210 % 20 = 200.
                                        if (it < 0) {
                                            0f
                                        } else {
                                            (it - it % room.containerSquareDimen).toFloat()
                                        }
                                    }
                                }

                                //per valutare se sono arrivato al margine di sinistra
                                intersectedRoomForX.intersected == null -> room.snapToGrid(event.rawX - room.positionEventDxDy.left)
                                    .toFloat()

                                else -> {

                                    //nuove coordinate della view con dx o sx verso l'esterno in base al drag verso dx o sx. tutto sullo schermo
                                    val left =
                                        (room.containerRect.left + event.rawX - room.positionEventDxDy.left).toInt()
                                    // The candidate rectangle is built in screen coordinates. Here
                                    // width holds the new right edge, and height the bottom edge
                                    // taken from the current y.
                                    val top =
                                        (room.containerRect.top.toFloat() + room.y).toInt()
                                    val width =
                                        (event.rawX + room.positionEventDxDy.right).toInt()
                                    val height =
                                        room.containerRect.top.toFloat() + room.y + room.layoutParams.height
                                            .toInt()

                                    val newRect = Rect(left, top, width, height.toInt())
                                    val otherRooms =
                                        room.allRooms.filter { it != room }

                                    // Android's Rect.intersects does not count edges that only
                                    // touch, so a room placed flush against another does not stay
                                    // blocked by it.
                                    if (otherRooms.any { intersects(newRect, it.viewRect) }) {
                                        room.x
                                    }
                                    // se non c'è colissione all'interno del container la view si muove
                                    else if (room.containerRect.contains(newRect)) {
                                        // Once a free spot inside the container is found, the axis
                                        // is released from its blocking room and movement snaps to
                                        // the grid again.
                                        intersectedRoomForX.intersected = null
                                        room.snapToGrid(event.rawX - room.positionEventDxDy.left)
                                            .toFloat()
                                    } else room.x
                                }
                            }
                        }

                        else -> {
                            // Only overlaps at least as tall as they are wide count as horizontal
                            // contact. If the other room's left edge is the overlap's left edge,
                            // this room entered it from the left; if the right edges match, it
                            // entered from the right. Wider overlaps are left to the vertical
                            // pass.
                            val intersectedRoom = intersectedRooms.firstOrNull { div ->
                                if (div.intersection.height() >= div.intersection.width() && div.room.left == div.intersection.left) {
                                    intersectedRoomForX.isIntersectedInLeft = true
                                    true
                                } else if (div.intersection.height() >= div.intersection.width() && div.room.right == div.intersection.right) {
                                    intersectedRoomForX.isIntersectedInLeft = false
                                    true
                                } else {
                                    false
                                }
                            }

                            intersectedRoom?.let {
                                // Example: other room at screen left 300, container left 20, this
                                // room 120 wide. Entering from the left gives x = 300 - 20 - 120 =
                                // 160, so the right edge sits at screen 300. This flush position
                                // is not snapped to the grid.
                                intersectedRoomForX.intersected = intersectedRoom.room
                                val left: Int = if (intersectedRoomForX.isIntersectedInLeft) {
                                    intersectedRoom.room.left - room.containerRect.left - room.viewRect.width()
                                } else {
                                    intersectedRoom.room.right - room.containerRect.left
                                }
                                left.toFloat()
                            } ?: when {
                                // With no side contact, the room moves freely while its right edge
                                // stays before the container's right edge. Otherwise it snaps to
                                // the right margin the same way as above.
                                room.snapToGrid(event.rawX + room.positionEventDxDy.right) < room.containerRect.right -> {
                                    room.snapToGrid(event.rawX - room.positionEventDxDy.left)
                                        .toFloat()
                                }

                                // per valutare se sono arrivato al margine di destra
                                else -> (room.containerRect.width() - room.layoutParams.width).let {
                                    if (it < 0) {
                                        0f
                                    } else {
                                        (it - it % room.containerSquareDimen).toFloat()
                                    }
                                }
                            }

                        }
                    }
                    room.x = newXPosition

                    // muovi in verticale
                    val newYPosition = when {
                        // The vertical pass mirrors the horizontal one, using top and bottom
                        // edges, the view's height and y.
                        intersectedRoomForY.intersected != null || intersectedRooms.isEmpty() -> {

                            when {
                                // per valutare se sono arrivato al margine sotto
                                intersectedRoomForY.intersected == null && room.snapToGrid(event.rawY + room.positionEventDxDy.bottom) >= room.containerRect.bottom -> {
                                    (room.containerRect.height() - room.layoutParams.height).let {
                                        // Same clamp as for x: 0 if the room is taller than the
                                        // container, else the largest grid multiple that fits.
                                        if (it < 0) {
                                            0f
                                        } else {
                                            (it - it % room.containerSquareDimen).toFloat()
                                        }
                                    }
                                }

                                //per valutare se sono arrivato al margine sopra
                                intersectedRoomForY.intersected == null -> room.snapToGrid(event.rawY - room.positionEventDxDy.top)
                                    .toFloat()

                                else -> {
                                    // The candidate rectangle uses the x just applied above, so
                                    // the vertical test sees the room at its new horizontal
                                    // position.
                                    val left: Int
                                            = (room.containerRect.left.toFloat()
                                        + room.x).toInt()
                                    val top: Int = (room.containerRect.top + event.rawY - room.positionEventDxDy.top).toInt()
                                    val right: Int
                                            = (room.containerRect.left.toFloat()
                                        + room.x
                                            + room.layoutParams.width).toInt()
                                    val bottom: Int
                                            = (event.rawY + room.positionEventDxDy.bottom).toInt()

                                    val newRect = Rect(left, top, right, bottom)
                                    val otherRooms =
                                        room.allRooms.filter { it != room }

                                    if (otherRooms.any { intersects(newRect, it.viewRect) }) {
                                        room.y
                                    }
                                    // se non c'è colissione all'interno del container la view si muove
                                    else if (room.containerRect.contains(newRect)) {
                                        intersectedRoomForY.intersected = null
                                        room.snapToGrid(event.rawY - room.positionEventDxDy.top)
                                            .toFloat()
                                    } else room.y
                                }
                            }
                        }

                        else -> {
                            // Only overlaps at least as wide as they are tall count as vertical
                            // contact. If the bottom edges match, this room came from below and is
                            // placed under the other room. If the top edges match, it came from
                            // above and is placed over it.
                            val intersectedRoom = intersectedRooms.firstOrNull { div ->
                                if (div.intersection.width() >= div.intersection.height() && div.room.bottom == div.intersection.bottom) {
                                    intersectedRoomForY.isIntersectedInTop = true
                                    true
                                } else if (div.intersection.width() >= div.intersection.height() && div.room.top == div.intersection.top) {
                                    intersectedRoomForY.isIntersectedInTop = false
                                    true
                                } else {
                                    false
                                }
                            }

                            intersectedRoom?.let {
                                intersectedRoomForY.intersected = intersectedRoom.room
                                val top: Int = if (intersectedRoomForY.isIntersectedInTop) {
                                    // Example: other room bottom at screen 400 and container top
                                    // 50 give y = 350, flush under it. The other case subtracts
                                    // this room's height from the other room's top.
                                    intersectedRoom.room.bottom - room.containerRect.top
                                } else {
                                    intersectedRoom.room.top - room.containerRect.top - room.viewRect.height()
                                }
                                top.toFloat()
                            }
                                ?: when {
                                    room.snapToGrid(event.rawY + room.positionEventDxDy.bottom) < room.containerRect.bottom -> {
                                        room.snapToGrid(event.rawY - room.positionEventDxDy.top).toFloat()
                                    }

                                    // per valutare se sono arrivato al margine sotto
                                    else -> (room.containerRect.height() - room.layoutParams.height).let {
                                        if (it < 0) {
                                            0f
                                        } else {
                                            (it - it % room.containerSquareDimen).toFloat()
                                        }
                                    }
                                }
                        }
                    }

                    room.y = newYPosition
                    // Any shift from the DOWN position marks the map pending. The wall warning
                    // shows when the first floor has any wall whose type is neither of the two
                    // named types; first() requires at least one floor.
                    if (room.x != room.startX || room.y != room.startY) {// Mappa cambiata
                        CoverageMapActivity.pendingFlag = true
                        room.isWallWarningVisibleLiveData.setValue(
                            CoverageMapActivity.activeModemData.floors.first().walls.any {
                                it.type != "Muro Spesso" && it.type != "Muro Sottile"
                            })
                    }
                }

                ACTION_UP -> {
                    // A map-changed event is posted only if the drag ended away from where it
                    // started. Scrolling is released either way.
                    if (room.x != room.startX || room.y != room.startY) {// Mappa cambiata
                        room.isMapChangedLiveData.setValue(true)
                    }
                    room.blockScrollLiveData.setValue(false)
                }

            }
        }

        /**
         * Uses Android's strict test, so rectangles that only share an edge do not intersect;
         * neither argument is modified.
         */
        fun intersects(rect: Rect, other: Rect): Boolean {
            return rect.intersects(
                other.left,
                other.top,
                other.right,
                other.bottom
            )
        }

        /**
         * Resizes from the bottom-right resize button while the top-left corner stays fixed. Each
         * dimension is the finger's raw position minus the room's screen left or top, with a
         * minimum of five squares. The edge is clamped to the container and stops flush against a
         * room it runs into.
         */
        fun handleResizeTouch(room: CoverageRoomView, event: MotionEvent?) {
            room.performClick()
            event ?: return
            // This is the same list object as linkedWalls, so clearing it clears the room's linked
            // walls.
            val roomToChange = room.linkedWalls
            when (event.action) {
                ACTION_DOWN -> {
                    room.allRooms = WifiScanState.pendingRepeaters
                    // On DOWN, three things leave the shared section list: every section whose tag
                    // or room equals this room's tag, all sections linked to this room, and the
                    // first section whose stored rectangle overlaps this room's.
                    CoverageMapActivity.sectionList.apply {
                        val sectionListTemp = ArrayList<WallCoverageMapFragment.WallLinked>()
                        forEach { wall ->
                            if (wall.tag == room.tag || wall.room == room.tag) sectionListTemp.add(
                                wall
                            )
                        }
                        removeAll(sectionListTemp)
                        removeAll(roomToChange)
                        remove(firstOrNull { item -> intersects(room.viewRect, item.viewRect) })
                    }
                    // This clears the linked walls of the first room in the unfiltered allRooms
                    // whose stored rectangle overlaps this one's.
                    room.allRooms.firstOrNull { r: CoverageRoomView ->
                        intersects(
                            r.viewRect,
                            room.viewRect
                        )
                    }?.linkedWalls?.clear()//wall collegati a stanza
                    roomToChange.clear()
                    room.blockScrollLiveData.setValue(true)
                    return
                }

                ACTION_MOVE -> {
                    // Unlike dragging, every resize MOVE marks the map pending and re-evaluates
                    // the wall warning. The wall data here comes from ModemStateStore, and first()
                    // requires at least one floor.
                    CoverageMapActivity.pendingFlag = true // Mappa cambiata
                    room.isWallWarningVisibleLiveData.setValue(
                        ModemStateStore.coverageMapState.get().floors.first().walls.any {
                            it.type != "Muro Sottile" && it.type != "Muro Spesso"
                        })

                    val intersectedRoomForResize = room.intersectedRoomForResize
                    room.getGlobalVisibleRect(room.viewRect)
                    room.intersectedRooms = room.getIntersectedRoomsAndIntersections()
                    val intersectedRooms = room.intersectedRooms
                    val roomParams = room.layoutParams
                    // Example: square 20, screen left 100. A finger at rawX 190 gives 90, which is
                    // not above 100, so the width stays at 100. A finger at 257 gives 157, which
                    // snaps to 140.
                    roomParams.width = when {
                        event.rawX - room.viewRect.left > room.containerSquareDimen * 5 -> when {
                            intersectedRoomForResize.width != null || intersectedRooms.isEmpty() -> when {

                                // A finger past the container's right edge sets the width to reach
                                // exactly that edge, without snapping.
                                intersectedRoomForResize.width == null && event.rawX >= room.containerRect.right -> room.containerRect.right - room.viewRect.left

                                intersectedRoomForResize.width == null -> room.snapToGrid(event.rawX - room.viewRect.left)

                                // While blocked, the width is held as long as the finger stays at
                                // or beyond the current right edge and at or below the blocking
                                // room's top. Any other position releases the block and snaps to
                                // the finger.
                                event.rawX >= room.viewRect.right && event.rawY >= intersectedRoomForResize.width!!.top -> room.layoutParams.width

                                else -> {
                                    intersectedRoomForResize.width = null
                                    room.snapToGrid(event.rawX - room.viewRect.left)
                                }
                            }

                            else -> {
                                // Only the right edge moves, so the only contact checked is this
                                // room entering another from the left. The width is then cut to
                                // end flush at that room's left edge.
                                intersectedRooms.firstOrNull { div ->
                                    div.intersection.height() >= div.intersection.width() && div.room.left == div.intersection.left
                                }?.let { intersectedRoom ->
                                    intersectedRoomForResize.width = intersectedRoom.room
                                    intersectedRoom.room.left - room.viewRect.left
                                } ?: when {
                                    event.rawX >= room.containerRect.right -> room.containerRect.right - room.viewRect.left
                                    else -> room.snapToGrid(event.rawX - room.viewRect.left)
                                }
                            }
                        }

                        else -> room.containerSquareDimen * 5
                    }


                    roomParams.height = when {
                        event.rawY - room.viewRect.top > room.containerSquareDimen * 5 -> when {
                            intersectedRoomForResize.height != null || intersectedRooms.isEmpty() -> when {
                                // The height mirrors the width. A finger past the container's
                                // bottom makes the room reach exactly that edge.
                                intersectedRoomForResize.height == null && event.rawY >= room.containerRect.bottom -> room.containerRect.bottom - room.viewRect.top

                                intersectedRoomForResize.height == null -> room.snapToGrid(event.rawY - room.viewRect.top)

                                // While blocked, the height is held as long as the finger stays at
                                // or below the current bottom edge and at or right of the blocking
                                // room's left edge.
                                event.rawY >= room.viewRect.bottom && event.rawX >= intersectedRoomForResize.height!!.left -> room.layoutParams.height

                                else -> {
                                    intersectedRoomForResize.height = null
                                    room.snapToGrid(event.rawY - room.viewRect.top)
                                }
                            }

                            else -> {
                                // Only the bottom edge moves, so the contact checked is this room
                                // entering another from above. The height is then cut to end flush
                                // at that room's top.
                                intersectedRooms.firstOrNull { div ->
                                    div.intersection.width() >= div.intersection.height() && div.room.top == div.intersection.top
                                }?.let { intersectedRoom ->
                                    intersectedRoomForResize.height = intersectedRoom.room
                                    intersectedRoom.room.top - room.viewRect.top
                                } ?: when {
                                    event.rawY >= room.containerRect.bottom -> room.containerRect.bottom - room.viewRect.top
                                    else -> room.snapToGrid(event.rawY - room.viewRect.top)
                                }
                            }
                        }

                        else -> room.containerSquareDimen * 5
                    }

                    // requestLayout applies the new layout params. updateRoomMeters relabels every
                    // room, because the meters per square depend on the cell total over all rooms.
                    room.requestLayout()
                    room.updateRoomMeters()
                }

                ACTION_UP -> {
                    // A resize always reports a map change on UP, even if the size did not change.
                    room.isMapChangedLiveData.setValue(true)
                    room.blockScrollLiveData.setValue(false)
                    return
                }

                else -> return
            }
        }
    }

    fun initView() {
        inflate(context, R.layout.layout_room_coverage_map, this)
        // Rooms start from the shared pending list; touch ACTION_DOWN reloads it.
        allRooms = WifiScanState.pendingRepeaters

        isFocusable = true

        canDrawSectionData = CanDrawSectionData(false, false)
        _viewRect = Rect()
        listCoverageWifiColors = resources.getIntArray(R.array.coverage_map_wifi_rssi_color).asList()
        strokePaint.apply {
            strokeWidth = 0.1F
            style = Paint.Style.STROKE
        }
    }

    @SuppressLint("CheckResult")
    private fun getIntersectedRoomsAndIntersections(): List<IntersectedRoom> {
        val intersectedRooms = allRooms.filter { otherRoom ->
            otherRoom != this && intersects(viewRect, otherRoom.viewRect)
        }

        return intersectedRooms.map { otherRoom ->
            val otherRoomRect = otherRoom.viewRect
            val intersectionDiv = Rect().apply {
                setIntersect(viewRect, otherRoom.viewRect)
            }

            IntersectedRoom(otherRoomRect, intersectionDiv)
        }
    }

    /**
     * Returns a new outer list, but its rows are the same lists held in rssiByBand.
     */
    fun getRssiListForBand(wifiBand: WifiBand) = rssiByBand.getValue(wifiBand).toMutableList()

    fun hideRoomLines() {
        findViewById<View>(R.id.left_line).setVisibleIf(false)
        findViewById<View>(R.id.top_line).setVisibleIf(false)
        findViewById<View>(R.id.right_line).setVisibleIf(false)
        findViewById<View>(R.id.bottom_line).setVisibleIf(false)
    }

    /**
     * Each room must call this after layout so that other rooms' collision tests use its current
     * screen position.
     */
    fun refreshViewRect() {
        getGlobalVisibleRect(viewRect)
    }

    /**
     * Relabels every room in allRooms, not only this one, using this room's meters per square and
     * each room's own enabled flag. Example: 0.5 m per square and a 160 by 100 px room with square
     * 20 give 5 rows times 8 columns times 0.25, labelled 10.0. Integer division drops partial
     * squares.
     */
    fun updateRoomMeters() {
        allRooms.forEach {
            val roomMetersView = it.findViewById<TextView>(R.id.room_meters)
            if (it.roomMeters.enabled) {
                val meters = getMetersPerUnit()
                val area = meters * (it.height / containerSquareDimen) * ((it.width / containerSquareDimen) * meters)
                roomMetersView.text = roomMetersView.resources.getString(
                    R.string.coverage_map_room_single_meters_description,
                    String.format(Locale.ROOT, "%.1f", area)
                )
                roomMetersView.isVisible = true
            } else {
                roomMetersView.isVisible = false
            }
        }
    }

    /**
     * Stores the total area and the flag, then relabels all rooms at once.
     */
    fun setRoomMeters(totalMeters: Int, enabled: Boolean) {
        roomMeters = RoomMeters(enabled, totalMeters)
        updateRoomMeters()
    }

    /**
     * Stores the inputs and recomputes the grid for currentBand. The view must already be measured
     * and have its square size set, and the scope must outlive the computation for the result to
     * arrive.
     */
    fun updateCoverageWifi(
        currentBand: WifiBand,
        modemPosition: Point,
        listOfRepeatersPoint: List<Point>,
        listOfWalls: List<CoverageMapData.Floor.Wall>,
        configSimulWifiData: ConfigModem.ConfigSimulWifi,
        scope: CoroutineScope
    ) {
        canDrawSectionData = CanDrawSectionData(false, false)
        coverageWifiData = CoverageWifiData(
            currentBand, modemPosition, listOfRepeatersPoint, listOfWalls, configSimulWifiData
        )

        rssiByBand.getValue(currentBand).clear()
        // The current band's grid is cleared before this launch, filled column by column off the
        // main thread into a grid of its own, and handed over whole on the main thread, where
        // onDraw reads it. It is indexed [column][row], matching the reads in onDraw.
        // canDrawSectionData was reset just above, so the grid is not painted until
        // setRoomDrawBasedOnWifiBand.
        scope.launch(Dispatchers.IO) {
            val grid = mutableListOf<MutableList<Int>>()
            // Rows and columns are whole squares; a partial square at the right or bottom gets no
            // cell.
            val height = measuredHeight / containerSquareDimen
            val width = measuredWidth / containerSquareDimen

            // Measure the WiFi signal strength for each square
            for (i in 0 until width) {
                grid.add(mutableListOf())
                for (j in 0 until height) {
                    // Each cell is sampled at its top-left corner in board squares, the unit of the
                    // walls and of getMetersPerUnit. With a square size of 20 and the room at
                    // (100, 40), cell (2, 3) is sampled at (7, 5).
                    val cellX = (i + x / containerSquareDimen).toInt()
                    val cellY = (j + y / containerSquareDimen).toInt()
                    // The modem and repeater points are in board squares, the same unit as the
                    // cell coordinates.
                    val modemRssi = calculateRssi(
                        currentBand,
                        modemPosition.x,
                        modemPosition.y,
                        cellX,
                        cellY
                    )

                    val repeaterRssis = coverageWifiData.listOfRepeatersPoint.map { repeaterPosition ->
                        calculateRssi(
                            currentBand,
                            repeaterPosition.x,
                            repeaterPosition.y,
                            cellX,
                            cellY
                        )
                    }
                    // The strongest source wins for each cell. Example: modem -70 and a repeater
                    // -60 give -60.
                    val maxRssi = (repeaterRssis + modemRssi).maxOrNull() ?: modemRssi
                    grid[i].add(maxRssi)
                }
            }
            withContext(Dispatchers.Main) { rssiByBand[currentBand] = grid; invalidate() }
        }
    }

    /**
     * Spreads this room's totalMeters over every grid cell of all rooms and returns the side of
     * one cell in meters. Example: 40 m² over rooms of 100 and 60 cells gives 160 cells, 0.25 m²
     * each, so 0.5 m per square.
     */
    fun getMetersPerUnit(): Double {
        val totalArea = roomMeters.totalMeters.toDouble()

        val totalCellCount = allRooms.fold(0) { acc, cv ->
            val cellCountX = cv.width / containerSquareDimen
            val cellCountY = cv.height / containerSquareDimen
            acc + cellCountX * cellCountY
        }

        val areaPerCell = totalArea / totalCellCount
        val metersPerUnit = sqrt(areaPerCell)
        return metersPerUnit
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val wifiPaint = wifiPaint
        // The title goes back to black on each draw and turns white only over the coverage
        // overlay.
        findViewById<TextView>(R.id.room_title).setTextColor(Color.BLACK)
        if (canDrawSectionData.canDrawWifiCoverageResult) {
            foreground = context.getDrawable(R.drawable.bg_coverage_map_room_coverage_wifi)
            findViewById<TextView>(R.id.room_title).setTextColor(Color.WHITE)

            // The cells of the grid handed over so far (none while its fill is still running).
            for (i in rssiByBand.getValue(coverageWifiData.currentBand).indices) {
                for (j in rssiByBand.getValue(coverageWifiData.currentBand)[i].indices) {
                    // Cell rectangles are in the view's own coordinates, one square per grid
                    // entry.
                    val left = i.times(containerSquareDimen).toFloat()
                    val top = j.times(containerSquareDimen).toFloat()
                    val right = (i + 1).times(containerSquareDimen).toFloat()
                    val bottom = (j + 1).times(containerSquareDimen).toFloat()

                    val rssi = rssiByBand.getValue(coverageWifiData.currentBand)[i][j]
                    // The bands are checked top down, so a boundary value such as -55 takes the
                    // earlier color. Example: -70 fails the first two tests and falls in -77..-66,
                    // giving the third color; anything below -88 takes the last color.
                    val color = when {
                        rssi >= -55 -> listCoverageWifiColors.first()
                        rssi in -66..-55 -> listCoverageWifiColors[1]
                        rssi in -77..-66 -> listCoverageWifiColors[2]
                        rssi in -88..-77 -> listCoverageWifiColors[3]
                        else -> listCoverageWifiColors.last()
                    }
                    wifiPaint.color = color
                    canvas.drawRect(left, top, right, bottom, wifiPaint)
                }
            }
        } else if (canDrawSectionData.canDrawSuggestedRegionForRepeater) {
            foreground = context.getDrawable(R.drawable.bg_coverage_map_room_coverage_wifi)
            findViewById<TextView>(R.id.room_title).setTextColor(Color.BLACK)

            // This branch iterates over the measured size, not over the stored list, so
            // listOf5GhzRssiResult must hold at least that many columns and rows or indexing
            // throws.
            for (i in 0 until measuredWidth / containerSquareDimen) {
                for (j in 0 until measuredHeight / containerSquareDimen) {
                    val left = i.times(containerSquareDimen).toFloat()
                    val top = j.times(containerSquareDimen).toFloat()
                    val right = (i + 1).times(containerSquareDimen).toFloat()
                    val bottom = (j + 1).times(containerSquareDimen).toFloat()

                    val topColor =
                        if (drawSuggestedRegionForRepeater.isRepeaterEthernet) {
                            if (drawSuggestedRegionForRepeater.isModemInside || drawSuggestedRegionForRepeater.isOtherRepeaterInside) {
                                Color.WHITE
                            } else {
                                listCoverageWifiColors[2]
                            }
                        } else {
                            val minRssiRepeater =
                                drawSuggestedRegionForRepeater.configSimulWifiData.sogliaRSSI5GhzRptMin
                            val maxRssiRepeater =
                                drawSuggestedRegionForRepeater.configSimulWifiData.sogliaRSSI5GhzRptMax
                            if (drawSuggestedRegionForRepeater.listOf5GhzRssiResult[i][j] in minRssiRepeater..maxRssiRepeater) listCoverageWifiColors[2] else Color.WHITE

                        }

                    wifiPaint.color = topColor
                    canvas.drawRect(left, top, right, bottom, wifiPaint)
                }
            }
        }
    }

    /**
     * Truncates to an Int, clamps negatives to 0, then rounds down to a multiple of the square
     * size. Example: 157.8 with square 20 gives 157, then 140.
     */
    fun snapToGrid(value: Float): Int {
        val intValue = value.toInt()
        if (intValue < 0) return 0
        val mod = intValue % containerSquareDimen
        return intValue - mod
    }

    /**
     * Estimates the signal in dBm at (x2, y2) from a source at (x1, y1), both in board squares. It
     * subtracts a distance loss and the attenuation of the walls that the straight line between
     * the points crosses.
     */
    fun calculateRssi(
        currentBand: WifiBand,
        x1: Int,
        y1: Int,
        x2: Int,
        y2: Int
    ): Int {
        val line = Path().apply {
            moveTo(x1.toFloat(), y1.toFloat())
            lineTo(x2.toFloat(), y2.toFloat())
        }

        // The 0.1-square stroke turns each line into a thin filled outline, so Path.op INTERSECT can
        // give a non-empty area when two segments cross.
        strokePaint.getFillPath(line, line)
        // Collects every wall whose fattened path shares a non-empty area with the fattened line.
        // A wall that the line only grazes still counts.
        val thicknessTypeToAttenuate = coverageWifiData.listOfWalls.fold<CoverageMapData.Floor.Wall, MutableList<CoverageMapData.Floor.Wall>>(
            mutableListOf()
        ) { acc, wall ->

            val line2 = Path().apply {
                moveTo(
                    wall.start.posX - 0.1f,
                    wall.start.posY - 0.1f
                )
                lineTo(
                    wall.end.posX - 0.1f,
                    wall.end.posY - 0.1f
                )
            }

            strokePaint.getFillPath(line2, line2)
            val op = Path().let {
                // Path.op returns false if the operation fails, and such walls are not counted.
                if (it.op(line, line2, Path.Op.INTERSECT) && !it.isEmpty) {
                    acc.add(wall)
                }

                acc
            }
            op
        }

        // Find walls that are on the same plane and intersect the line
        val verticalWalls = thicknessTypeToAttenuate.filter { it.start.posX == it.end.posX }.toMutableList()
        val horizontalWalls = thicknessTypeToAttenuate.filter { it.start.posY == it.end.posY }.toMutableList()

        // Of two walls on the same line, keep only the more attenuating one
        verticalWalls.groupBy { it.start.posX }.forEach {
            // Only groups of exactly two walls on one line are reduced; single walls and groups of
            // three or more stay. When the two walls attenuate equally, the first is removed and
            // the last is kept.
            if (it.value.size == 2) {
                val wallThin = if (getWallAttenuation(
                        currentBand,
                        it.value.first().type
                    ) > getWallAttenuation(currentBand, it.value.last().type)
                ) {
                    it.value.last()
                } else it.value.first()

                verticalWalls.remove(wallThin)
            }
        }

        horizontalWalls.groupBy { it.start.posY }.forEach {
            if (it.value.size == 2) {
                val wallThin = if (getWallAttenuation(
                        currentBand,
                        it.value.first().type
                    ) > getWallAttenuation(currentBand, it.value.last().type)
                ) {
                    it.value.last()
                } else it.value.first()

                horizontalWalls.remove(wallThin)
            }
        }

        val lastThicknessTypeToAttenuate = verticalWalls + horizontalWalls

        // The distance is in board squares; getMetersPerUnit converts it to meters in the loss
        // term.
        val distance = sqrt(((x1 - x2).toDouble().pow(2.0) + (y1 - y2).toDouble().pow(2.0)))

        val signalStrength = coverageWifiData.configSimulWifiData.let {
            val pTTemp = if (currentBand == WifiBand.GHz24) it.rssiParam.pTx24Ghz else it.rssiParam.pTx5Ghz
            //WiFi Frequency for each band
            val frequencyBandTemp= if (currentBand == WifiBand.GHz24) 187.604 else 193.979
            val gainBandTx= if (currentBand == WifiBand.GHz24) it.rssiParam.gainTx24Ghz else it.rssiParam.gainTx5Ghz
            val gainBandRx= if (currentBand == WifiBand.GHz24) it.rssiParam.gainRx24Ghz else it.rssiParam.gainRx5Ghz

            // Example: 0.5 m per square and a distance of 20 squares give 10 m, so 20 * log10(10)
            // = 20 dB is subtracted. At distance 0, log10 gives negative infinity, the strength
            // becomes positive infinity, and toInt returns Int.MAX_VALUE, which falls in the top
            // color band.
            pTTemp + gainBandTx + gainBandRx - 20.0 * log10(getMetersPerUnit() * distance) - frequencyBandTemp + 147.558
        }

        // Each wall's attenuation is truncated to an Int before summing, so fractions are dropped
        // wall by wall.
        val wallAttenuation = lastThicknessTypeToAttenuate.map {
            getWallAttenuation(currentBand, it.type).toInt()
        }.sum()

        return (signalStrength - wallAttenuation).toInt()
    }

    /**
     * Maps the wall's type string through getExactValue and asks the config's attenPareti for that
     * type's attenuation on the given band.
     */
    fun getWallAttenuation(currentBand: WifiBand, wallTypeInCoverageMapData: String, ) =
        coverageWifiData.configSimulWifiData.attenPareti.getAttenuazione(
            ConfigModem.AttenPareti.WallTypeInCoverageMapData.getExactValue(
                wallTypeInCoverageMapData
            ), currentBand
        )

    fun setBackgroundsForPlanimetria(isSelected: Boolean) {
        // Selection switches the background and text colors. The resize button is shown only when
        // the room is selected, so resizing is reachable only then.
        background = context.getDrawable(
            if (isSelected) R.drawable.bg_coverage_map_room_selected else R.drawable.bg_coverage_map_room_default
        )
        val textColor = ContextCompat.getColor(
            context,
            if (isSelected) R.color.coverage_map_create_default_blue else R.color.coverage_map_room_unselected_black
        )
        findViewById<TextView>(R.id.room_title).setTextColor(textColor)
        findViewById<TextView>(R.id.room_meters).setTextColor(textColor)
        findViewById<View>(R.id.resize_button).isVisible = isSelected
    }

    fun setBlockScrollInCreate(blockScrollLiveData: MutableLiveData<Boolean>) {
        // The room shares the host's LiveData object, so touch handling posts straight to the
        // host.
        this.blockScrollLiveData = blockScrollLiveData
    }

    fun setContainerRectPosition(position: Rect) {
        containerRect = position
    }

    fun setContainerSquareDimen(squareDimen: Int) {
        containerSquareDimen = squareDimen
    }

    /**
     * A new room starts at 8 by 8 squares with a 3-square resize button. Its viewRect sits at the
     * origin with the same size until the first refresh.
     */
    fun setContainerSquareDimenAndInitViewDimen(squareDimen: Int) {
        containerSquareDimen = squareDimen
        layoutParams = ConstraintLayout.LayoutParams(
            containerSquareDimen * 8, containerSquareDimen * 8
        )
        _viewRect = Rect(
            0, 0, layoutParams.width, layoutParams.height
        )

        findViewById<View>(R.id.resize_button).apply {
            layoutParams.width = containerSquareDimen.times(3)
            layoutParams.height = containerSquareDimen.times(3)
        }
    }

    /**
     * Map data is in board squares and is converted to pixels. Example: start (2, 3), end (10, 7)
     * and square 20 give x 40, y 60 and a 160 by 80 size. containerSquareDimen must be set first.
     */
    fun setInitialPositionAndDimenWithMapDataRoom(room: CoverageMapData.Floor.Room) {
        x = (room.start.posX * containerSquareDimen).toFloat()
        y = (room.start.posY * containerSquareDimen).toFloat()
        val roomWidth = (room.end.posX * containerSquareDimen - x).toInt()
        val roomHeight = (room.end.posY * containerSquareDimen - y).toInt()
        layoutParams = ViewGroup.LayoutParams(
            roomWidth, roomHeight
        )
    }

    fun setIsMapChanged(isMapChangedLiveData: MutableLiveData<Boolean>) {
        this.isMapChangedLiveData = isMapChangedLiveData
    }

    fun setIsWallWarningVisible(wallSectionLiveData: MutableLiveData<Boolean>) {
        isWallWarningVisibleLiveData = wallSectionLiveData
    }

    /**
     * Turns on the coverage branch of onDraw and switches the band it reads. That band's grid must
     * already have been filled by updateCoverageWifi, or no cells are painted.
     */
    fun setRoomDrawBasedOnWifiBand(currentBand: WifiBand) {
        canDrawSectionData = CanDrawSectionData(true, false)
        coverageWifiData.currentBand = currentBand
        invalidate()
    }

    /**
     * A null resource hides the icon; any other value shows it with that image.
     */
    fun setRoomMeasure24GhzWifiImage(@DrawableRes image: Int?) {
        val wifi24Image = findViewById<ImageView>(R.id.room_info_measure_wifi_24_ghz)
        if (image == null) {
            wifi24Image.hide()
            return
        }

        wifi24Image.show()
        wifi24Image.setImageResource(image)
    }

    /**
     * A null resource hides the 5 GHz icon; any other value shows it with that image.
     */
    fun setRoomMeasure5GhzWifiImage(@DrawableRes image: Int?) {
        val wifi5Image = findViewById<ImageView>(R.id.room_info_measure_wifi_5_ghz)
        if (image == null) {
            wifi5Image.hide()
            return
        }

        wifi5Image.show()
        wifi5Image.setImageResource(image)
    }

    fun setRoomModemOrRepeaterDrawable(drawable: Drawable) {
        val iconImage = findViewById<ImageView>(R.id.room_modem_or_repeater_image)
        iconImage.setImageDrawable(drawable)
    }

    fun setRoomTitle(title: String) {
        val tv = findViewById<TextView>(R.id.room_title)
        tv.text = title
    }

    fun setRoomTitleVisible(visible: Boolean) {
        findViewById<View>(R.id.room_title).isVisible = visible
    }

    fun setTagSelectedRoom(selectedLiveData: MutableLiveData<String>) {
        tagSelectedLiveData = selectedLiveData
    }

    /**
     * Both listeners return true, consuming every event so that the view keeps receiving MOVE and
     * UP. Passing false installs null, which removes both listeners.
     */
    fun setOnTouchListenersForPlanimetria(enabled: Boolean) {
        val listener = if (enabled) View.OnTouchListener { _, event ->
            handlePlanimetriaTouch(this@CoverageRoomView, event)
            true
        } else null
        setOnTouchListener(listener)
        val buttonListener = if (enabled) View.OnTouchListener { _, event ->
            handleResizeTouch(this@CoverageRoomView, event)
            true
        } else null
        findViewById<View>(R.id.resize_button).setOnTouchListener(buttonListener)
    }
}
